package com.renvenix.diagnose.module.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart table: the lines each serial number put in its cart.
 */
public class ShoppingCarDao {
    static final String CREATE = "CREATE TABLE IF NOT EXISTS shopping_car (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " serial_no TEXT, soft_package_id TEXT, soft_name TEXT, price REAL, shop_num INTEGER, soft_id TEXT,"
            + " lan_id TEXT, version TEXT, currency_id TEXT, file_size INTEGER, total_price REAL, sku TEXT,"
            + " shop_type INTEGER)";
    private final SQLiteDatabase db;

    ShoppingCarDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** the cart of serialNo, oldest line first */
    public List<ShoppingCarDTO> queryBySerialNo(String serialNo) {
        List<ShoppingCarDTO> lines = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT _id, serial_no, soft_package_id, soft_name, price, shop_num, soft_id,"
                + " lan_id, version, currency_id, file_size, sku, shop_type"
                + " FROM shopping_car WHERE serial_no = ? ORDER BY _id", new String[]{serialNo == null ? "" : serialNo})) {
            while (cursor.moveToNext()) {
                ShoppingCarDTO line = new ShoppingCarDTO();
                line.setId(cursor.getLong(0));
                line.setSerialNo(cursor.getString(1));
                line.setSoftPackageId(cursor.getString(2));
                line.setSoftName(cursor.getString(3));
                line.setPrice(cursor.getDouble(4));
                line.setShopNum(cursor.getInt(5));
                line.setSoftId(cursor.getString(6));
                line.setLandId(cursor.getString(7));
                line.setVersion(cursor.getString(8));
                line.setCurrencyId(cursor.getString(9));
                line.setFilesize(cursor.getLong(10));
                line.setSku(cursor.getString(11));
                line.setShopType(cursor.getInt(12));
                lines.add(line);
            }
        }
        return lines;
    }

    public boolean isExist(String serialNo, String softId) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM shopping_car WHERE serial_no = ? AND soft_id = ?",
                new String[]{serialNo, softId})) {
            return cursor.moveToNext();
        }
    }

    /** Adds the line; a line put in the cart counts once. */
    public void insert(ShoppingCarDTO line) {
        ContentValues values = new ContentValues();
        values.put("serial_no", line.getSerialNo());
        values.put("soft_package_id", line.getSoftPackageId());
        values.put("soft_name", line.getSoftName());
        values.put("price", line.getPrice());
        values.put("shop_num", line.getShopNum() == 0 ? 1 : line.getShopNum());
        values.put("soft_id", line.getSoftId());
        values.put("lan_id", line.getLandId());
        values.put("version", line.getVersion());
        values.put("currency_id", line.getCurrencyId());
        values.put("file_size", line.getFilesize());
        values.put("sku", line.getSku());
        values.put("shop_type", line.getShopType());
        line.setId(db.insert("shopping_car", null, values));
    }

    /** Stores the line's quantity. */
    public void update(ShoppingCarDTO line) {
        ContentValues values = new ContentValues();
        values.put("shop_num", line.getShopNum());
        db.update("shopping_car", values, "_id = ?", new String[]{String.valueOf(line.getId())});
    }

    public void deleteItem(ShoppingCarDTO line) {
        db.delete("shopping_car", "_id = ?", new String[]{String.valueOf(line.getId())});
    }

    public void deleteItems(List<ShoppingCarDTO> lines) {
        for (ShoppingCarDTO line : lines) {
            deleteItem(line);
        }
    }

    /** Takes the software out of serialNo's cart. */
    public void delete(String serialNo, String softId) {
        db.delete("shopping_car", "serial_no = ? AND soft_id = ?", new String[]{serialNo, softId});
    }
}
