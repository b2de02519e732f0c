/*
 * Keeps the members added on the first day and shows them in a RecyclerView. Each addMember call
 * builds a model from name and id pairs, appends it to the list and redraws the list.
 * onBindViewHolder shows only the four names, each behind a label. The ids stay in the model for
 * whoever reads getMembersList, which returns the adapter's own list.
 */
package com.talriria.venugopal.unnathitrainingapp.vofisrtday;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriria.venugopal.unnathitrainingapp.R;

import java.util.ArrayList;

public class AddMemberFirstdayAdapter extends RecyclerView.Adapter<AddMemberFirstdayAdapter.ActivityHolder> {
    Context context;

    /**
     * Created empty in the constructor and only grown by addMember; nothing in this class removes
     * entries or checks for duplicates.
     */
    ArrayList<AddMemberFirstdayModel> membersList;


    public AddMemberFirstdayAdapter(Context context) {
        this.context = context;
        membersList = new ArrayList<>();
    }


    @Override
    public AddMemberFirstdayAdapter.ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_memberadded_firstday, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(AddMemberFirstdayAdapter.ActivityHolder holder, int position) {
        // Each row reads the model at its position, and the label prefix makes the text read like
        // "VO Name : X".
        holder.tvvoName.setText("VO Name : " + membersList.get(position).getVoName());
        holder.tvshgName.setText("SHG Name : " + membersList.get(position).getShgName());

        holder.tvmemberName.setText("Member Name : " + membersList.get(position).getMemberName());
        holder.designationName.setText("Designation : " + membersList.get(position).getDesignation());


    }


    @Override
    public int getItemCount() {
        // The constructor always sets the list, so this normally returns its size; the null branch
        // only matters if the field is reassigned elsewhere.
        return membersList != null ? membersList.size() : 0;
    }


    /**
     * Arguments come as name/id pairs for VO, SHG, member and designation. Adding the same member
     * twice gives two rows.
     */
    public void addMember(String voname, String voId, String shgname, String shgid, String memberName, String memberid, String desgName, String desgid) {

        AddMemberFirstdayModel membersModel = new AddMemberFirstdayModel();
        membersModel.setVoName(voname);
        membersModel.setVoId(voId);

        membersModel.setShgName(shgname);
        membersModel.setShgId(shgid);

        membersModel.setMemberName(memberName);
        membersModel.setMemberId(memberid);

        membersModel.setDesignation(desgName);
        membersModel.setDesignationId(desgid);
        membersList.add(membersModel);
        // This redraws every row, not just the one appended at the end.
        notifyDataSetChanged();

    }


    public class ActivityHolder extends RecyclerView.ViewHolder {


        TextView tvmemberId, tvvoName, tvshgName, tvmemberName, designationName;

        public ActivityHolder(View itemView) {
            super(itemView);

            tvvoName = itemView.findViewById(R.id.tvvoName);
            tvshgName = itemView.findViewById(R.id.tvshgName);
            tvmemberName = itemView.findViewById(R.id.tvmemberName);
            designationName = itemView.findViewById(R.id.designationName);


        }


    }

    /**
     * Returns the live list, so any change a caller makes shows up in the rows after the next
     * notify.
     */
    public ArrayList<AddMemberFirstdayModel> getMembersList() {
        return membersList;
    }


}
