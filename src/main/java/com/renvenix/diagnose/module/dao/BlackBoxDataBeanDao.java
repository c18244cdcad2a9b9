/*
 * Maps BlackBoxDataBean rows to and from BLACK_BOX_DATA_BEAN for greenDAO's AbstractDao. Columns
 * follow the Properties order (_id, CREATED_AT, DS_LISTS, DATA, TIME), and readEntity and
 * bindValues use the same positions. The nested data-stream lists are stored as one JSON text
 * written by Gson and parsed back through a TypeToken. The row id is the key: an insert copies it
 * back through updateKeyAfterInsert, and an entity without an id counts as new.
 */
package com.renvenix.diagnose.module.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.diagnose.module.bean.diagnose.BlackBoxDataBean;
import com.renvenix.diagnose.module.bean.diagnose.DsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * The table of black-box recordings (greenDAO); the data-stream groups are kept as JSON.
 */
public class BlackBoxDataBeanDao extends AbstractDao<BlackBoxDataBean, Long> {
    public static final String TABLENAME = "BLACK_BOX_DATA_BEAN";
    /**
     * One Gson instance is shared by reads and writes; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the
         * statement index used in bindValues.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property CreatedAt = new Property(1, String.class, "createdAt", false, "CREATED_AT");
        public static final Property DsLists = new Property(2, String.class, "dsLists", false, "DS_LISTS");
        public static final Property Data = new Property(3, String.class, "data", false, "DATA");
        public static final Property Time = new Property(4, String.class, "time", false, "TIME");
    }

    public BlackBoxDataBeanDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db) {
        // AUTOINCREMENT on _id means a deleted id is never handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"CREATED_AT\" TEXT,\"DS_LISTS\" TEXT,\"DATA\" TEXT,\"TIME\" TEXT);");
    }

    @Override
    protected BlackBoxDataBean readEntity(Cursor cursor, int offset) {
        // The TypeToken keeps the generic type, so Gson builds lists of DsBean instead of maps. A
        // NULL column stays null rather than becoming an empty list.
        List<List<DsBean>> dsLists = cursor.isNull(offset + 2) ? null
                : GSON.fromJson(cursor.getString(offset + 2), new TypeToken<List<List<DsBean>>>() {}.getType());
        // A NULL _id becomes a null Long rather than 0; NULL text columns come back as null.
        return new BlackBoxDataBean(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getString(offset + 1),
                dsLists, cursor.getString(offset + 3), cursor.getString(offset + 4));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, BlackBoxDataBean entity, int offset) {
        // This overload always throws; rows are only read into new entities through the other
        // readEntity.
        throw new UnsupportedOperationException("read-only entity refresh is not used");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, BlackBoxDataBean entity) {
        // Cleared first because greenDAO reuses statements, and the columns skipped below for
        // nulls would otherwise keep the previous entity's values.
        stmt.clearBindings();
        // With a null id, _id stays unbound and so NULL, and SQLite assigns the next AUTOINCREMENT
        // value.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bind(stmt, 2, entity.getCreatedAt());
        // One group holding one item becomes text like [[{"name":…,"value":…,"unit":…}]].
        bind(stmt, 3, entity.getDsLists() == null ? null : GSON.toJson(entity.getDsLists()));
        bind(stmt, 4, entity.getData());
        bind(stmt, 5, entity.getTime());
    }

    /**
     * A null value is left unbound, which after clearBindings stores NULL.
     */
    private static void bind(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlackBoxDataBean entity) {
        // Wraps the platform statement so both overloads share one column mapping.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(BlackBoxDataBean entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes reach the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlackBoxDataBean entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(BlackBoxDataBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
