package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo's Progress (com.lzy.net:okgo, not served): the state of one download, by tag.
 */
public class Progress implements Serializable {
    public static final int FINISH = 5;
    public String tag;
    public int status;
    public String url;
}
