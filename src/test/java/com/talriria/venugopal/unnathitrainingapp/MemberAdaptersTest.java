/*
 * Binds rows of the first-day and SHG member adapters outside any RecyclerView and reads the
 * labelled text of each row. The first-day test checks that a row shows its own member's values
 * with their prefixes. The SHG test checks how the last two addMember arguments switch the mandal
 * and SHG lines on or off and change the VO label. It also checks that clearAll empties the
 * adapter.
 */
package com.talriria.venugopal.unnathitrainingapp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talriria.venugopal.unnathitrainingapp.shg.AddSHGMemberAdapter;
import com.talriria.venugopal.unnathitrainingapp.vofisrtday.AddMemberFirstdayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberAdaptersTest {

    /**
     * The view holders need a parent ViewGroup to inflate into. This parent is never attached to
     * any window.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Creates and binds a holder of view type 0 for one position and returns its row view.
     */
    private static <H extends RecyclerView.ViewHolder> View row(RecyclerView.Adapter<H> adapter, FrameLayout parent, int position) {
        H holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Any view that is not visible, whether GONE or INVISIBLE, reads as "gone", so hidden
        // lines can be compared as one string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "gone";
    }

    @Test
    public void firstDayRowsShowLabelledMembers() {
        AddMemberFirstdayAdapter adapter = new AddMemberFirstdayAdapter(RuntimeEnvironment.getApplication());
        adapter.addMember("Sri Sai VO", "1", "Lotus SHG", "2", "Padma", "3", "President", "4");
        adapter.addMember("Durga VO", "5", "Rose SHG", "6", "Kamala", "7", "Member", "8");
        assertEquals(2, adapter.getMembersList().size());
        // Position 1 is bound so that the test proves the row shows the second member and not the
        // first.
        View row = row(adapter, parent, 1);
        assertEquals("VO Name : Durga VO", text(row, R.id.tvvoName));
        assertEquals("SHG Name : Rose SHG", text(row, R.id.tvshgName));
        assertEquals("Member Name : Kamala", text(row, R.id.tvmemberName));
        assertEquals("Designation : Member", text(row, R.id.designationName));
    }

    @Test
    public void shgRowsFollowVoaAndClusterFlags() {
        AddSHGMemberAdapter adapter = new AddSHGMemberAdapter(RuntimeEnvironment.getApplication());
        // With the last two arguments 2 and 1, the row shows the mandal, uses the VOA label and
        // hides the SHG name.
        adapter.addMember("Palasa", "1", "Sri Sai VOA", "2", "Lotus SHG", "3", "Padma", "4", "2", "1");
        View row = row(adapter, parent, 0);
        assertEquals("Mandal Name : Palasa", text(row, R.id.tvMandalName));
        assertEquals("VOA Name : Sri Sai VOA", text(row, R.id.tvvoName));
        assertEquals("gone", text(row, R.id.tvshgName));
        assertEquals("Member Name : Padma", text(row, R.id.tvmemberName));

        // With 1 and 0, the mandal line is hidden, the label reads VO, and the SHG name is shown.
        adapter.addMember("Palasa", "1", "Sri Sai VO", "2", "Lotus SHG", "3", "Kamala", "5", "1", "0");
        row = row(adapter, parent, 1);
        assertEquals("gone", text(row, R.id.tvMandalName));
        assertEquals("VO Name : Sri Sai VO", text(row, R.id.tvvoName));
        assertEquals("SHG Name : Lotus SHG", text(row, R.id.tvshgName));

        // After clearAll, the item count drops to zero.
        adapter.clearAll();
        assertEquals(0, adapter.getItemCount());
    }
}
