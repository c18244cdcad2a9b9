/*
 * Opens diagnosis.db at schema version 1 and gives access to the single DAO over it, for the
 * black-box data table. The table is created only when the database file is first made.
 * getInstance keeps one manager per application context, and building a manager opens the database
 * for writing on the calling thread.
 */
package app.database.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.diagnose.module.dao.BlackBoxDataBeanDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The app's database (diagnosis.db) and its tables.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final Context context;
    private final BlackBoxDataBeanDao blackBoxDataBeanDao;

    private DatabaseManager(Context context) {
        this.context = context;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "diagnosis.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                BlackBoxDataBeanDao.createTable(new StandardDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase runs onCreate on first open, so the table exists before the DAO is
        // built over this connection.
        StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
        blackBoxDataBeanDao = new BlackBoxDataBeanDao(new DaoConfig(db, BlackBoxDataBeanDao.class));
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // Comparing against the application context rather than the passed one lets activities and
        // services share one manager; a new manager is built only when the application context
        // itself differs.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public BlackBoxDataBeanDao getBlackBoxDataBeanDao() {
        return blackBoxDataBeanDao;
    }
}
