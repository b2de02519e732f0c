/*
 * Shows second-day members as a checklist, one CheckBox per member labelled with the member's
 * name. addMember appends members, and each starts unchecked. Ticking or unticking a box stores
 * the state on that member's model and then calls calculateAmount on the owning Menu.
 * getMembersList returns the live list with these check flags, so the Menu can read which members
 * are ticked.
 */
package com.talriria.venugopal.unnathitrainingapp.vosecondday;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talriria.venugopal.unnathitrainingapp.Menu;
import com.talriria.venugopal.unnathitrainingapp.R;

import java.util.ArrayList;

public class AttendedMembersSeconddayAdapter extends RecyclerView.Adapter<AttendedMembersSeconddayAdapter.ActivityHolder> {
    /**
     * Typed as Menu because the checkbox listener calls calculateAmount on it. It also serves as
     * the Context for inflating rows.
     */
    Menu context;

    ArrayList<AttendedMembersSeconddayModel> membersList;

    public AttendedMembersSeconddayAdapter(Menu context) {
        this.context = context;
        membersList = new ArrayList<>();
    }


    @Override
    public AttendedMembersSeconddayAdapter.ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_members_attended_secondday, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        holder.cb_attendedmember.setText(membersList.get(position).getMemberName());
        // setChecked fires the holder's listener when the box's state changes, so rebinding a
        // reused row can write to a model and call calculateAmount.
        holder.cb_attendedmember.setChecked(membersList.get(position).isChecked());

    }


    @Override
    public int getItemCount() {
        return membersList != null ? membersList.size() : 0;
    }


    /**
     * The model's checked flag starts false, so each new member appears unticked.
     */
    public void addMember(String memberName, String memberid, String shgid, String voId, String designation) {

        AttendedMembersSeconddayModel membersModel = new AttendedMembersSeconddayModel();
        membersModel.setMemberName(memberName);
        membersModel.setMemberId(memberid);
        membersModel.setShgid(shgid);
        membersModel.setVoId(voId);
        membersModel.setDesignation(designation);
        membersList.add(membersModel);
        notifyDataSetChanged();

    }


    public class ActivityHolder extends RecyclerView.ViewHolder {


        CheckBox cb_attendedmember;

        public ActivityHolder(View itemView) {
            super(itemView);

            cb_attendedmember = itemView.findViewById(R.id.cb_attendedmember);


            cb_attendedmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read at toggle time and not stored in the constructor,
                    // because a holder is reused for different rows.
                    AttendedMembersSeconddayModel model = membersList.get(getAdapterPosition());
                    model.setChecked(isChecked);
                    // Runs after every toggle, once the model holds the new state.
                    context.calculateAmount();
                }
            });


        }
    }

    public ArrayList<AttendedMembersSeconddayModel> getMembersList() {
        return membersList;
    }


}
