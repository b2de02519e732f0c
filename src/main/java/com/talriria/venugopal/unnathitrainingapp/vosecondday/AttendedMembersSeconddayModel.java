/*
 * Holds one second-day member for the checklist. It carries the name and ids passed to addMember,
 * plus a checked flag that the adapter's checkbox listener sets and onBindViewHolder reads back.
 */
package com.talriria.venugopal.unnathitrainingapp.vosecondday;

public class AttendedMembersSeconddayModel {
    private String memberName, memberId, shgid, voId, designation;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getShgid() {
        return shgid;
    }

    public void setShgid(String shgid) {
        this.shgid = shgid;
    }

    public String getVoId() {
        return voId;
    }

    public void setVoId(String voId) {
        this.voId = voId;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * Defaults to false, so a member stays unchecked until its box is ticked.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
