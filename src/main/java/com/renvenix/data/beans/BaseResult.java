package com.renvenix.data.beans;

/**
 * The shop server's answer: code 0 is success, msg tells why not, data the answer.
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Read data only when code is 0; otherwise msg holds the reason.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
