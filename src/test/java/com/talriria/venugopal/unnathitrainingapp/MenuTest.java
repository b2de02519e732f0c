/*
 * Seeds member rows through DBHelper, launches Menu, and clicks row checkboxes while watching the
 * attended-count text. The first test checks that ticking and unticking change the count. The
 * second test scrolls a long list so that row views are rebound. It then checks that each visible
 * checkbox shows its own model's tick and that the count is unchanged.
 */
package com.talriria.venugopal.unnathitrainingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;

import com.talriria.venugopal.unnathitrainingapp.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void tickingMembersCountsAttendance() {
        Application app = RuntimeEnvironment.getApplication();
        DBHelper dbHelper = new DBHelper(app);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the name column is filled, so every other member column is null.
        for (String name : new String[]{"Padma", "Sarojini", "Kamala"})
            dbHelper.insertintoTable(db, DBHelper.MembersTable.TABLE_NAME,
                    new String[]{DBHelper.MembersTable.membername}, new String[]{name});
        db.close();

        // setup runs the activity through onCreate and on to resume. The idle that follows lets
        // the RecyclerView lay out its rows so that holders exist.
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Members Attended : 0", menu.tv_count.getText().toString());
        CheckBox[] boxes = new CheckBox[3];
        for (int i = 0; i < 3; i++)
            boxes[i] = (CheckBox) menu.rv_members.findViewHolderForAdapterPosition(i).itemView;
        // Sorting by UID keeps insertion order, so position 1 holds the second name inserted.
        assertEquals("Sarojini", boxes[1].getText().toString());

        // Ticking the first and third rows gives 2. Unticking the first again leaves 1.
        boxes[0].performClick();
        boxes[2].performClick();
        assertEquals("Members Attended : 2", menu.tv_count.getText().toString());
        boxes[0].performClick();
        assertEquals("Members Attended : 1", menu.tv_count.getText().toString());
    }

    @Test
    public void reusedRowsShowTheirOwnMembersTicks() {
        Application app = RuntimeEnvironment.getApplication();
        DBHelper dbHelper = new DBHelper(app);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Sixty rows are inserted so that scrolling by one screen height moves past the first
        // visible set and views get rebound to other members.
        for (int i = 0; i < 60; i++)
            dbHelper.insertintoTable(db, DBHelper.MembersTable.TABLE_NAME,
                    new String[]{DBHelper.MembersTable.membername}, new String[]{"Member " + i});
        db.close();

        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Every row visible before the scroll is ticked, so the expected count equals the number
        // of visible children.
        for (int i = 0; i < menu.rv_members.getChildCount(); i++)
            menu.rv_members.getChildAt(i).performClick();
        int ticked = menu.rv_members.getChildCount();
        // Scrolls by the list's full height, so the rows now shown come through rebinding.
        menu.rv_members.scrollBy(0, menu.rv_members.getHeight());
        for (int i = 0; i < menu.rv_members.getChildCount(); i++) {
            CheckBox box = (CheckBox) menu.rv_members.getChildAt(i);
            int position = menu.rv_members.getChildAdapterPosition(box);
            // The box's text is the failure message, which names the member whose shown tick
            // disagrees with its model.
            assertEquals(box.getText().toString(), menu.adapter.getMembersList().get(position).isChecked(), box.isChecked());
        }
        // The count must not change after scrolling, since rebinding a row must not tick or untick
        // anything.
        assertEquals("Members Attended : " + ticked, menu.tv_count.getText().toString());
    }
}
