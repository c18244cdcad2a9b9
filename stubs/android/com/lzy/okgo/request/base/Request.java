package com.lzy.okgo.request.base;

import java.io.Serializable;

/**
 * Stand-in for OkGo's Request (com.lzy.net:okgo, not served): the GET of a download's address.
 */
public class Request implements Serializable {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
