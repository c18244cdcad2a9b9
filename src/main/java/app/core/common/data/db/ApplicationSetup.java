package app.core.common.data.db;

import android.content.Context;

import com.renvenix.diagnose.module.dao.DaoSession;

/**
 * Opens the app's local database once for the application.
 */
public class ApplicationSetup {
    private static ApplicationSetup instance;
    private final Context context;
    private final DaoSession daoSession;

    private ApplicationSetup(Context context) {
        this.context = context;
        daoSession = new DaoSession(context);
    }

    /** the setup of the application of context (a new application opens its database again) */
    public static synchronized ApplicationSetup getInstance(Context context) {
        // The check compares against the application context, so any context of one application
        // reuses the same session.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Only the application context is kept, so no screen is held by the static instance.
            instance = new ApplicationSetup(context.getApplicationContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
