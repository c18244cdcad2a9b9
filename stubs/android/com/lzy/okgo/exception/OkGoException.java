package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's OkGoException (com.lzy.net:okgo, not served): a download that cannot go on
 * from its partial file (the server refused or answered nothing to fetch).
 */
public class OkGoException extends Exception {
    public OkGoException(String message) {
        super(message);
    }
}
