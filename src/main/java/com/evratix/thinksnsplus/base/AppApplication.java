package com.evratix.thinksnsplus.base;

import android.app.Application;
import android.content.Context;

import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.utils.ActivityHandler;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.google.gson.Gson;

/**
 * The application: sets the context that the app's helpers read before any screen starts, and
 * keeps the signed-in user's auth.
 */
public class AppApplication extends Application {
    private static final String AUTH = "auth";

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first thing, because ToastUtils, getContext and getAuthBean read this
        // context.
        ApplicationConfig.context = this;
        // Registered in onCreate so that ActivityHandler sees every activity from the first one
        // on.
        registerActivityLifecycleCallbacks(ActivityHandler.getInstance());
    }

    public static Context getContext() {
        return ApplicationConfig.context;
    }

    /** the signed-in user's avatar changed and the mine page has yet to show it */
    public static boolean avatarUpdated;

    /** The signed-in user's token, null when signed out. */
    public static String getToken() {
        AuthBean auth = getAuthBean();
        return auth == null ? null : auth.getToken();
    }

    /** The phone's country. */
    public static String getCountryCode() {
        return java.util.Locale.getDefault().getCountry();
    }

    /** The signed-in user's id, null when signed out. */
    public static Long getMyUserId() {
        AuthBean auth = getAuthBean();
        return auth == null ? null : auth.getUser_id();
    }

    public static AppComponent appComponent() {
        return AppComponentHolder.getAppComponent();
    }

    /** Holds the application's component, which hands screens what they are injected with. */
    public static class AppComponentHolder {
        /**
         * Created once, when the holder class is first used, so every caller shares this one
         * component.
         */
        private static final AppComponent APP_COMPONENT = new AppComponent();

        public static AppComponent getAppComponent() {
            return APP_COMPONENT;
        }
    }

    /** The signed-in user's auth, null when signed out. */
    public static AuthBean getAuthBean() {
        // The auth is kept as JSON under the key "auth", in the preferences file of the same name.
        // Nothing stored means signed out.
        String json = ApplicationConfig.context.getSharedPreferences(AUTH, Context.MODE_PRIVATE).getString(AUTH, null);
        // Each call parses the stored JSON again and returns a new object.
        return json == null ? null : new Gson().fromJson(json, AuthBean.class);
    }

    /** Keeps the auth of a sign-in; null signs out. */
    public static void setAuthBean(AuthBean authBean) {
        // A null value removes the key, so getAuthBean then returns null. apply() updates the
        // in-memory preferences at once, so a read right after sees the change.
        ApplicationConfig.context.getSharedPreferences(AUTH, Context.MODE_PRIVATE).edit()
                .putString(AUTH, authBean == null ? null : new Gson().toJson(authBean)).apply();
    }
}
