/*
 * Holds one SHG member's mandal, VO, SHG and member names and ids as strings. Each name has a
 * getter and a setter, while the ids have only setters.
 */
package com.talriria.venugopal.unnathitrainingapp.shg;

/**
 * Data for one SHG member row. All fields are plain strings set by the adapter.
 */
public class AddSHGMemberModel {
    /**
     * Every field starts out null, so a getter returns null until its setter has been called.
     */
    private String mandalName, mandalId, voName, voId, shgName, shgId, memberName, memberId;

    /**
     * The getters return the stored strings exactly as the adapter set them.
     */
    public String getMandalName() {
        return mandalName;
    }

    public void setMandalName(String mandalName) {
        this.mandalName = mandalName;
    }

    public void setMandalId(String mandalId) {
        this.mandalId = mandalId;
    }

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
}
