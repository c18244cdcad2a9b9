package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Stand-in for ARouter's entry: the served library finds its routes in tables that its annotation
 * processor generates, which this build does not run; {@link Postcard} holds the app's route table.
 */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
