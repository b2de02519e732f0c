/*
 * Defines the app's local SQLite schema and one existence query on top of the SQLiteHelper base
 * class. onCreate creates five tables, VO_Table, CRP_Table, VOFirstDay, VOSecondDay and
 * MembersTable, each from its nested class's column list. Callers use the nested classes'
 * TABLE_NAME and column constants to address those tables. checkExceptExistRecordByValue reports
 * whether some row matches one set of equality conditions while differing on another set, opening
 * and closing its own readable database on each call.
 */
package com.talriria.venugopal.unnathitrainingapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradetro.camlib.utils.SQLiteHelper;

public class DBHelper extends SQLiteHelper {

    private static final String TAG = "DBHelper";

    public final static String DB_NAME = "UnnathiTrainingApp.db";
    private final static int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class's onCreate runs first; each table is then built from its cols array with
        // "UID" given as the id column name.
        super.onCreate(db);
        db.execSQL(CreateTableStringByID(DBHelper.VO_Table.TABLE_NAME, "UID",
                DBHelper.VO_Table.cols));
        db.execSQL(CreateTableStringByID(DBHelper.CRP_Table.TABLE_NAME, "UID",
                DBHelper.CRP_Table.cols));
        db.execSQL(CreateTableStringByID(DBHelper.VOFirstDay.TABLE_NAME, "UID",
                DBHelper.VOFirstDay.cols));
        db.execSQL(CreateTableStringByID(DBHelper.VOSecondDay.TABLE_NAME, "UID",
                DBHelper.VOSecondDay.cols));
        db.execSQL(CreateTableStringByID(DBHelper.MembersTable.TABLE_NAME, "UID",
                DBHelper.MembersTable.cols));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrades are left entirely to the base class; nothing here alters the five tables.
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * One row per VO; Splash treats a non-zero row count here as registration done and opens Menu
     * instead of Registration.
     */
    public static class VO_Table {

        public static final String TABLE_NAME = "VO_Table";

        public static final String vo_id = "vo_id";
        public static final String vo_name = "vo_name";

        /**
         * Only names listed in cols are passed to the create-table string, so a new constant left
         * out of this array never becomes a column.
         */
        public static final String[] cols = {vo_id, vo_name};
    }

    public static class CRP_Table {

        public static final String TABLE_NAME = "CRP_Table";

        public static final String member_id = "member_id";
        public static final String memeber_name = "memeber_name";

        public static final String[] cols = {member_id, memeber_name};
    }

    public static class VOFirstDay {

        public static final String TABLE_NAME = "VOFirstDay";

        public static final String meetingdate = "meetingdate";
        public static final String gps = "gps";
        public static final String supervisior = "supervisior";
        public static final String voID = "voID";
        public static final String shgid = "shgid";
        public static final String memberid = "memberid";
        public static final String vocount = "vocount";
        public static final String target = "target";
        public static final String agenda = "agenda";
        public static final String guestname = "guestname";
        public static final String guestdesignation = "guestdesignation";
        public static final String day1 = "day1";

        public static final String voname = "voname";
        public static final String shgname = "shgname";
        public static final String membername = "membername";
        public static final String supervisiorId = "supervisiorId";
        public static final String guestdesignationId = "guestdesignationId";
        public static final String datetimeinMillis = "datetimeinMillis";
        public static final String crmtrainersCount = "crmtrainersCount";
        public static final String agendaname = "agendaname";
        public static final String firstdayimage = "firstdayimage";

        /**
         * target comes before vocount here, unlike the declaration order; this array alone decides
         * the order of the created columns.
         */
        public static final String[] cols = {meetingdate, gps, supervisior, voID, shgid,
                memberid, target, vocount, agenda,
                guestname, guestdesignation, day1,
                voname, shgname, membername, supervisiorId,
                guestdesignationId, datetimeinMillis, crmtrainersCount,
                agendaname, firstdayimage};
    }

    public static class VOSecondDay {

        public static final String TABLE_NAME = "VOSecondDay";

        public static final String meetingdate = "meetingdate";
        public static final String gps = "gps";
        public static final String attendencecount = "attendencecount";
        public static final String agenda = "agenda";
        public static final String cost = "cost";
        public static final String closingtime = "closingtime";
        public static final String guestname = "guestname";
        public static final String guestdesignation = "guestdesignation";
        public static final String day2 = "day2";

        public static final String[] cols = {meetingdate, gps, attendencecount, agenda, cost,
                closingtime, guestname, guestdesignation, day2};
    }

    public static class MembersTable {

        public static final String TABLE_NAME = "MembersTable";

        public static final String designation = "designation";
        public static final String voId = "voId";
        public static final String shgid = "shgid";
        public static final String memberid = "memberid";
        public static final String membername = "membername";
        public static final String absent_present = "absent_present";

        public static final String[] cols = {designation, voId, shgid, memberid, membername,
                absent_present};
    }

    /**
     * Builds "SELECT  * FROM <table> WHERE a<>? AND ... AND b=? AND ", then strips the trailing
     * five-character " AND ". Example: exceptcolumnname {"UID"} with {"3"} and columnname
     * {"vo_id"} with {"7"} give "... WHERE UID<>? AND vo_id=?" with args {"3","7"}, true when some
     * row other than UID 3 has vo_id 7.
     */
    @Override
    public boolean checkExceptExistRecordByValue(String tablename, String[] exceptcolumnname,
                                                 String[] exceptcolumnvalue,
                                                 String[] columnname,
                                                 String[] columnvalue) {

        boolean value = false;
        int k;

        // values are bound as query arguments, not concatenated into the SQL
        String[] args = new String[exceptcolumnname.length + columnname.length];
        String countQuery = "SELECT  * FROM " + tablename + " WHERE ";
        for (k = 0; k < exceptcolumnname.length; k++) {
            countQuery += exceptcolumnname[k] + "<>? AND ";
            // The except values fill the first slots of args in placeholder order; the equality
            // values follow from index exceptcolumnname.length. Each value array must be at least
            // as long as its name array.
            args[k] = String.valueOf(exceptcolumnvalue[k]);
        }
        for (k = 0; k < columnname.length; k++) {
            countQuery += columnname[k] + "=? AND ";
            args[exceptcolumnname.length + k] = String.valueOf(columnvalue[k]);
        }
        countQuery = countQuery.substring(0, countQuery.length() - 5);
        System.out.println("countQuery:" + countQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the row count is used; a count above zero means a match exists.
        Cursor cursor = db.rawQuery(countQuery, args);
        int count = cursor.getCount();
        if (count > 0) {
            value = true;
        }

        cursor.close();
        // The cursor and the database are both closed before returning, so nothing stays open for
        // the caller.
        db.close();
        return value;
    }
}
