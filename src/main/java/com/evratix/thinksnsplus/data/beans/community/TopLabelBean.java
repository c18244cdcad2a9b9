package com.evratix.thinksnsplus.data.beans.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A topic (topic_name) or a label (name) a post can carry.
 */
public class TopLabelBean implements Parcelable {
    public int id;
    public String topic_name;
    public String name;
    public boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TopLabelBean> CREATOR = new Creator<TopLabelBean>() {
        @Override
        public TopLabelBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TopLabelBean.class);
        }

        @Override
        public TopLabelBean[] newArray(int size) {
            return new TopLabelBean[size];
        }
    };
}
