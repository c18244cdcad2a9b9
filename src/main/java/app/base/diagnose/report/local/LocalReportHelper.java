package app.base.diagnose.report.local;

import android.content.Context;

import com.renvenix.diagnose.module.dao.BlackBoxDataBeanDao;

import app.database.manager.DatabaseManager;

/**
 * The reports kept in the phone's database: black-box recordings.
 */
public class LocalReportHelper {
    private final Context context;

    private LocalReportHelper(Context context) {
        this.context = context;
    }

    /**
     * Every call makes a new helper; it keeps nothing but the context.
     */
    public static LocalReportHelper getInstance(Context context) {
        return new LocalReportHelper(context);
    }

    /** Deletes the black-box recording made at that time. */
    public void deleteReport(String createdAt) {
        // Deletes every recording with that creation time, not just one. Loaded entities stay
        // attached to the session.
        DatabaseManager.getInstance(context).getBlackBoxDataBeanDao().queryBuilder()
                .where(BlackBoxDataBeanDao.Properties.CreatedAt.eq(createdAt))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
