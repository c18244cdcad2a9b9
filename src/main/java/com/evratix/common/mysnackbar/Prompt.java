package com.evratix.common.mysnackbar;

/**
 * The kind of a message bar.
 */
public enum Prompt {
    SUCCESS, ERROR, DONE, WARNING
}
