package com.renvenix.diagnose.module.upgrade.model;

/**
 * The server's latest diagnosis software versions (SoftDetailFragment only names it).
 */
public class LatestDiagSoftsResponse {
}
