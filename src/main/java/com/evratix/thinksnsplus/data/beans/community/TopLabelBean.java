package com.evratix.thinksnsplus.data.beans.community;

import com.evratix.thinksnsplus.data.beans.JsonParcelable;

/**
 * A topic (topic_name) or a label (name) a post can carry.
 */
public class TopLabelBean extends JsonParcelable {
    public int id;
    public String topic_name;
    public String name;
    /**
     * A selection flag for the screen; it is written into the JSON too when parcelled.
     */
    public boolean isSelect;

    public static final Creator<TopLabelBean> CREATOR = creator(TopLabelBean.class);
}
