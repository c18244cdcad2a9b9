package com.renvenix.diagnosemodule.utils;

/**
 * Stand-in for the diagnosis engine's shared state (the engine can't be had): whether the
 * device is connected, whether a maintenance function runs.
 */
public class DiagnoseConstants {
    public static boolean driviceConnStatus;
    /** a maintenance function is being run */
    public static boolean IS_MAINTENANCE_DIAGNOSE;
    public static final String DIALOG_CONTENT_PRINT = "dialog_content_print";
}
