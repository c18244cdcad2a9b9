package com.renvenix.framework.network.http;

/**
 * A server call that failed.
 */
public class HttpException extends Exception {
    /**
     * Carries only a message, with no cause and no status code.
     */
    public HttpException(String message) {
        super(message);
    }
}
