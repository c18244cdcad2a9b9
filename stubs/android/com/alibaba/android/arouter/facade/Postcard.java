package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evratix.common.config.ApplicationConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for ARouter's Postcard (see {@code ARouter}): a route with its extras; navigation starts
 * the route's activity from the application, as ARouter does when given no context. The table is
 * what ARouter's processor would generate from the app's {@code @Route} paths.
 */
public final class Postcard {
    private static final Map<String, String> ROUTES = Map.of(
            "/soft/detail", "com.renvenix.diagnose.activity.shop.SoftDetailActivity");

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Object navigation() {
        String activity = ROUTES.get(path);
        // An unknown path throws here, while ARouter itself returns null and starts nothing.
        if (activity == null) {
            throw new IllegalStateException("There is no route matched " + path);
        }
        Context context = ApplicationConfig.context;
        context.startActivity(new Intent().setClassName(context, activity).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
