/*
 * Shows added SHG members as a RecyclerView list of text rows, labelling each row according to the
 * VOA-or-other and AC cluster flags. Callers fill the list through addMember and empty it through
 * clearAll. Each addMember call wraps its arguments in an AddSHGMemberModel, appends it and
 * refreshes the whole list. getMembersList hands back the same backing list the rows are drawn
 * from.
 */
package com.talriria.venugopal.unnathitrainingapp.shg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriria.venugopal.unnathitrainingapp.R;

import java.util.ArrayList;

public class AddSHGMemberAdapter extends RecyclerView.Adapter<AddSHGMemberAdapter.ActivityHolder> {


    ArrayList<AddSHGMemberModel> membersList;
    Context context;

    /**
     * Adapter-wide flags, not per row: each addMember call overwrites them, so the latest call
     * decides the labels of every row, including rows added earlier.
     */
    String voaOrOther, isAC_Cluster;

    public AddSHGMemberAdapter(Context context) {
        this.context = context;
        membersList = new ArrayList<AddSHGMemberModel>();
    }

    public class ActivityHolder extends RecyclerView.ViewHolder {
        TextView tvMandalName, tvvoName, tvshgName, tvmemberName, tvmemberId;

        public ActivityHolder(View itemView) {
            super(itemView);

            tvMandalName = itemView.findViewById(R.id.tvMandalName);
            tvvoName = itemView.findViewById(R.id.tvvoName);
            tvshgName = itemView.findViewById(R.id.tvshgName);
            tvmemberName = itemView.findViewById(R.id.tvmemberName);

        }
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mainGroup = mInflater.inflate(R.layout.row_member, parent, false);

        return new ActivityHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // Rows are recycled, so both views are made visible again before the branches hide them;
        // otherwise a row hidden once would stay hidden when reused.
        holder.tvMandalName.setVisibility(View.VISIBLE);
        holder.tvshgName.setVisibility(View.VISIBLE);

        // With voaOrOther "2" a row shows "VOA Name" and no SHG line; any other value shows "VO
        // Name" and the SHG name. In both branches the mandal line appears only when isAC_Cluster
        // is "1".
        if (voaOrOther.equals("2")) {
            if (isAC_Cluster.equals("1")) {
                holder.tvMandalName.setText("Mandal Name : " + membersList.get(position).getMandalName());
            } else {
                holder.tvMandalName.setVisibility(View.GONE);

            }
            holder.tvvoName.setText("VOA Name : " + membersList.get(position).getVoName());
            holder.tvshgName.setVisibility(View.GONE);
            holder.tvmemberName.setText("Member Name : " + membersList.get(position).getMemberName());
        } else {
            if (isAC_Cluster.equals("1")) {
                holder.tvMandalName.setText("Mandal Name : " + membersList.get(position).getMandalName());
            } else {
                holder.tvMandalName.setVisibility(View.GONE);

            }

            holder.tvvoName.setText("VO Name : " + membersList.get(position).getVoName());
            holder.tvshgName.setText("SHG Name : " + membersList.get(position).getShgName());
            holder.tvmemberName.setText("Member Name : " + membersList.get(position).getMemberName());
        }
    }

    @Override
    public int getItemCount() {
        // The list starts empty, so there are zero rows and no binding until the first addMember
        // has set both flags.
        return membersList != null ? membersList.size() : 0;
    }

    public void addMember(String mandalname, String mandalId, String voname, String voId, String shgname, String shgid, String memberName, String memberid, String voaorother, String isac_Cluster) {
        AddSHGMemberModel membersModel = new AddSHGMemberModel();

        membersModel.setMandalName(mandalname);
        membersModel.setMandalId(mandalId);

        membersModel.setVoName(voname);
        membersModel.setVoId(voId);

        membersModel.setShgName(shgname);
        membersModel.setShgId(shgid);

        membersModel.setMemberName(memberName);
        membersModel.setMemberId(memberid);

        this.voaOrOther = voaorother;

        this.isAC_Cluster = isac_Cluster;
        membersList.add(membersModel);

        // notifyDataSetChanged rebinds every row, which also applies the newly set flags to the
        // rows already shown.
        notifyDataSetChanged();

    }

    /**
     * Empties the list but leaves the two flags as the last addMember call set them.
     */
    public void clearAll() {
        if (membersList != null) {
            membersList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the rows only after a
     * notify call.
     */
    public ArrayList<AddSHGMemberModel> getMembersList() {
        return membersList;
    }

}
