package com.evratix.common.comment;

/**
 * The automatic download of a device's software, as the rest of the app reaches it.
 */
public interface IAutoDownload {
    /**
     * Reached through ApplicationConfig.autoDownload, which is null until its manager is made.
     */
    void pauseAllRequest();

    void pauseOtherRequest(String tag);

    void startAllRequest();

    void startUpgrade(String sn, String softLists);
}
