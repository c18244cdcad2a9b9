package com.renvenix.diagnose.module.upgrade.model;

/**
 * The server's latest diagnosis software versions (SoftDetailFragment2 only names it).
 */
public class LatestDiagSoftsResponse {
}
