/*
 * Holds one first-day member's VO, SHG, member and designation names and ids as strings. The names
 * and the designation have getters and setters. The ids and designationId have only setters.
 */
package com.talriria.venugopal.unnathitrainingapp.vofisrtday;

/**
 * Data for one first-day member row. All fields are plain strings set by the adapter.
 */
public class AddMemberFirstdayModel {
    /**
     * Every field starts out null, so a getter returns null for any value the adapter has not set.
     */
    private String voName, voId, shgName, shgId, memberName, memberId, designation, designationId;

    public String getVoName() {
        return voName;
    }

    public void setVoName(String voName) {
        this.voName = voName;
    }

    public void setVoId(String voId) {
        this.voId = voId;
    }

    public String getShgName() {
        return shgName;
    }

    public void setShgName(String shgName) {
        this.shgName = shgName;
    }

    public void setShgId(String shgId) {
        this.shgId = shgId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * The designation comes back exactly as it was given to setDesignation.
     */
    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }
}
