package com.evratix.thinksnsplus.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * A bean that crosses a Parcel as its JSON, as the server gives it.
 */
public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean goes as one string, so createFromParcel reads exactly one string back.
        dest.writeString(new Gson().toJson(this));
    }

    /** The CREATOR of a bean of that type. */
    public static <T extends JsonParcelable> Creator<T> creator(Class<T> type) {
        // Each subclass must expose this as its public static CREATOR, or a Parcel cannot rebuild
        // it.
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // The same Gson field names are used both ways, so every field survives the round
                // trip.
                return new Gson().fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // The array has the bean's own class, so the unchecked cast to T[] holds.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
