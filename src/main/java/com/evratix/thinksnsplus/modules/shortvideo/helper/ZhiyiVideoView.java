package com.evratix.thinksnsplus.modules.shortvideo.helper;

/**
 * The app's video views.
 */
public class ZhiyiVideoView {
    /** Whether the page of videos is the one in front: videos play only then. */
    public static boolean videoPageActive;
}
