package com.bradetro.camlib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's database: builds its tables' CREATE statements and does the plain row work.
 */
public abstract class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * idColumn becomes an autoincrement integer key, each of cols a text column.
     */
    public String CreateTableStringByID(String tablename, String idColumn, String[] cols) {
        StringBuilder query = new StringBuilder("CREATE TABLE " + tablename + " (" + idColumn
                + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String col : cols) {
            query.append(", ").append(col).append(" TEXT");
        }
        return query.append(")").toString();
    }

    public int getCount(String tablename) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tablename, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    public void deleteAll(String tablename) {
        SQLiteDatabase db = this.getWritableDatabase();
        deleteAll(db, tablename);
        db.close();
    }

    /**
     * Uses the caller's database and leaves it open.
     */
    public void deleteAll(SQLiteDatabase db, String tablename) {
        db.delete(tablename, null, null);
    }

    public long insertintoTable(SQLiteDatabase db, String tablename, String[] cols, String[] values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < cols.length; i++) {
            contentValues.put(cols[i], values[i]);
        }
        return db.insert(tablename, null, contentValues);
    }

    /**
     * True when a row of tablename has every columnname equal to its columnvalue while each
     * exceptcolumnname differs from its exceptcolumnvalue.
     */
    public abstract boolean checkExceptExistRecordByValue(String tablename, String[] exceptcolumnname,
                                                          String[] exceptcolumnvalue,
                                                          String[] columnname,
                                                          String[] columnvalue);
}
