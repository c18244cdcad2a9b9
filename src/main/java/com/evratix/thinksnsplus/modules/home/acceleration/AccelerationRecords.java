/*
 * Keeps finished acceleration tests as one Gson JSON array under "records" in the private
 * "acceleration_records" preferences file. add reads the whole list, inserts the new record at
 * index 0 and writes the array back, which is what keeps list() newest first.
 */
package com.evratix.thinksnsplus.modules.home.acceleration;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished acceleration tests kept on the phone: end speed, time taken and when.
 */
public class AccelerationRecords {
    /** One finished test. */
    public static class Record {
        /**
         * Gson stores these fields under their names, so renaming one leaves that value unread in
         * records saved earlier.
         */
        public final int endSpeed;
        public final float seconds;
        /**
         * Wall-clock milliseconds since the epoch, taken when add was called.
         */
        public final long time;

        public Record(int endSpeed, float seconds, long time) {
            this.endSpeed = endSpeed;
            this.seconds = seconds;
            this.time = time;
        }
    }

    private static final String KEY = "records";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public AccelerationRecords(Context context) {
        prefs = context.getSharedPreferences("acceleration_records", Context.MODE_PRIVATE);
    }

    /** The tests, newest first. */
    public List<Record> list() {
        List<Record> records = gson.fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<Record>>() {
        }.getType());
        // A null result from Gson becomes an empty list, so add can always insert into what it
        // gets back.
        return records == null ? new ArrayList<>() : records;
    }

    /** Keeps a finished test as the newest. */
    public void add(int endSpeed, float seconds) {
        List<Record> records = list();
        records.add(0, new Record(endSpeed, seconds, System.currentTimeMillis()));
        prefs.edit().putString(KEY, gson.toJson(records)).apply();
    }
}
