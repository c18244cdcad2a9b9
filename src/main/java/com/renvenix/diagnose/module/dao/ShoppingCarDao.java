package com.renvenix.diagnose.module.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart table: the lines each serial number put in its cart.
 */
public class ShoppingCarDao {
    static final String CREATE = "CREATE TABLE IF NOT EXISTS shopping_car (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " serial_no TEXT, soft_package_id TEXT, soft_name TEXT, price REAL, shop_num INTEGER)";
    private final SQLiteDatabase db;

    ShoppingCarDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** the cart of serialNo, oldest line first */
    public List<ShoppingCarDTO> queryBySerialNo(String serialNo) {
        List<ShoppingCarDTO> lines = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT _id, serial_no, soft_package_id, soft_name, price, shop_num"
                + " FROM shopping_car WHERE serial_no = ? ORDER BY _id", new String[]{serialNo == null ? "" : serialNo})) {
            while (cursor.moveToNext()) {
                ShoppingCarDTO line = new ShoppingCarDTO();
                line.setId(cursor.getLong(0));
                line.setSerialNo(cursor.getString(1));
                line.setSoftPackageId(cursor.getString(2));
                line.setSoftName(cursor.getString(3));
                line.setPrice(cursor.getDouble(4));
                line.setShopNum(cursor.getInt(5));
                lines.add(line);
            }
        }
        return lines;
    }
}
