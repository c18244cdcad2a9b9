/*
 * Opens or creates the shop.db SQLite file at version 1 and hands out one ShoppingCarDao over it.
 * The cart table is created only when the file is new, and version changes do nothing. The
 * constructor opens the database, so it does disk work.
 */
package com.renvenix.diagnose.module.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database and its tables.
 */
public class DaoSession {
    private final ShoppingCarDao shoppingCarDao;

    public DaoSession(Context context) {
        SQLiteDatabase db = new SQLiteOpenHelper(context, "shop.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(ShoppingCarDao.CREATE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        shoppingCarDao = new ShoppingCarDao(db);
    }

    public ShoppingCarDao getShoppingCarDao() {
        return shoppingCarDao;
    }
}
