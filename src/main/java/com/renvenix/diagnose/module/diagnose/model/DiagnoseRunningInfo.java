package com.renvenix.diagnose.module.diagnose.model;

/**
 * What a diagnosis runs with: the app's version.
 */
public class DiagnoseRunningInfo {
    private String appVersion;

    /**
     * appVersion is the only field, and in this class it is only ever written.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
