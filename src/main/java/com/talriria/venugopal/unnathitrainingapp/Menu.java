/*
 * Loads every row of the members table into the adapter, one checkbox per member. It then shows
 * how many of those members are ticked. calculateAmount counts the adapter's list, so it depends
 * on loadMembers having filled that list first. It is public so the count can be refreshed after a
 * tick changes.
 */
package com.talriria.venugopal.unnathitrainingapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bradetro.camlib.TalririaActivity;
import com.talriria.venugopal.unnathitrainingapp.utils.DBHelper;
import com.talriria.venugopal.unnathitrainingapp.vosecondday.AttendedMembersSeconddayAdapter;
import com.talriria.venugopal.unnathitrainingapp.vosecondday.AttendedMembersSeconddayModel;

/**
 * Second-day attendance: the stored members as checkboxes and how many of them are ticked.
 */
public class Menu extends TalririaActivity {

    /**
     * These fields are package-visible, and the tests read the list, the count text and the
     * adapter through them.
     */
    RecyclerView rv_members;
    TextView tv_count;
    AttendedMembersSeconddayAdapter adapter;
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        dbHelper = new DBHelper(Menu.this);

        tv_count = findViewById(R.id.tv_count);
        rv_members = findViewById(R.id.rv_members);
        rv_members.setLayoutManager(new LinearLayoutManager(Menu.this));
        adapter = new AttendedMembersSeconddayAdapter(Menu.this);
        rv_members.setAdapter(adapter);

        loadMembers();
        // This runs after loadMembers, so the first count covers the loaded members rather than an
        // empty list.
        calculateAmount();
    }

    private void loadMembers() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Passing null for the columns selects them all. Sorting by UID keeps the rows in
        // insertion order, which sets each member's position in the list.
        Cursor cursor = db.query(DBHelper.MembersTable.TABLE_NAME, null, null, null, null, null, "UID");
        while (cursor.moveToNext()) {
            // The values are passed in the order name, member id, SHG id, VO id, designation. That
            // order has to match addMember's parameters.
            adapter.addMember(
                    cursor.getString(cursor.getColumnIndex(DBHelper.MembersTable.membername)),
                    cursor.getString(cursor.getColumnIndex(DBHelper.MembersTable.memberid)),
                    cursor.getString(cursor.getColumnIndex(DBHelper.MembersTable.shgid)),
                    cursor.getString(cursor.getColumnIndex(DBHelper.MembersTable.voId)),
                    cursor.getString(cursor.getColumnIndex(DBHelper.MembersTable.designation)));
        }
        // Both the cursor and the database are closed here, because the adapter keeps only the
        // copied strings.
        cursor.close();
        db.close();
    }

    /**
     * Shows how many members are ticked as attended.
     */
    public void calculateAmount() {
        int count = 0;
        // Example: with three members where the first and third are ticked, the text reads
        // "Members Attended : 2".
        for (AttendedMembersSeconddayModel model : adapter.getMembersList()) {
            if (model.isChecked())
                count++;
        }
        tv_count.setText("Members Attended : " + count);
    }
}
