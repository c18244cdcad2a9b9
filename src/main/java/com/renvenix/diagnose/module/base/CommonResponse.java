package com.renvenix.diagnose.module.base;

/**
 * The server's answer to a call that returns no data: its code (0 done) and message.
 */
public class CommonResponse {
    private int code;
    private String msg;

    /**
     * Only code 0 counts as done. A code never set is 0 and so also counts as done.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
