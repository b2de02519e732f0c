/*
 * Checks DBHelper's schema and row helpers on the test application's SQLite database. Each of the
 * five tables must have a UID autoincrement key, and VO_Table rows must be counted, matched by
 * value and deleted.
 */
package com.talriria.venugopal.unnathitrainingapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void createsFiveTablesKeyedByUid() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        for (String table : new String[]{"VO_Table", "CRP_Table", "VOFirstDay", "VOSecondDay", "MembersTable"}) {
            // sqlite_master keeps each table's CREATE statement in its sql column; no row means
            // the table is missing, and the failure message names it.
            Cursor cursor = db.rawQuery("SELECT sql FROM sqlite_master WHERE name = ?", new String[]{table});
            assertTrue(table, cursor.moveToFirst());
            assertTrue(cursor.getString(0).contains("UID INTEGER PRIMARY KEY AUTOINCREMENT"));
            cursor.close();
        }
        db.close();
    }

    @Test
    public void rowsAreCountedMatchedAndDeleted() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.insertintoTable(db, "VO_Table", DBHelper.VO_Table.cols, new String[]{"1", "Sri Sai VO"});
        dbHelper.insertintoTable(db, "VO_Table", DBHelper.VO_Table.cols, new String[]{"2", "O'Neil VO"});
        db.close();
        assertEquals(2, dbHelper.getCount("VO_Table"));

        String[] id = {DBHelper.VO_Table.vo_id};
        String[] name = {DBHelper.VO_Table.vo_name};
        // The expectations show the check is true when a row with a different id has the name:
        // "O'Neil VO" belongs to id 2, so excluding id 1 finds it and excluding id 2 does not.
        assertTrue(dbHelper.checkExceptExistRecordByValue("VO_Table", id, new String[]{"1"}, name, new String[]{"O'Neil VO"}));
        assertFalse(dbHelper.checkExceptExistRecordByValue("VO_Table", id, new String[]{"2"}, name, new String[]{"O'Neil VO"}));

        db = dbHelper.getWritableDatabase();
        dbHelper.deleteAll(db, "VO_Table");
        // deleteAll with a passed database must leave it open for the caller to close.
        assertTrue(db.isOpen());
        db.close();
        assertEquals(0, dbHelper.getCount("VO_Table"));

        dbHelper.deleteAll("CRP_Table");
        assertEquals(0, dbHelper.getCount("CRP_Table"));
    }
}
