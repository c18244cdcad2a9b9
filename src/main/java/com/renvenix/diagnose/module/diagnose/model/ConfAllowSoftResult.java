package com.renvenix.diagnose.module.diagnose.model;

/**
 * The server's list of software a configuration allows (SoftDetailFragment only names it).
 */
public class ConfAllowSoftResult {
}
