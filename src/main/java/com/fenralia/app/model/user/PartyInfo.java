/*
 * A plain holder of nine text fields for one member record, each with a getter and setter. Nothing
 * is parsed, checked or formatted here, so dates, numbers and status values stay as the strings
 * they were given.
 */
package com.fenralia.app.model.user;

/** A party member's record as the member server keeps it. */
public class PartyInfo {
    /**
     * Every field starts null until set, and its getter returns null until then.
     */
    private String memberid;
    private String realname;
    private String idnumber;
    private String mobilephone;
    private String groupinfo;
    /**
     * Kept as text: no date format is enforced, so any parsing is left to callers.
     */
    private String joinpartytime;
    private String partymembernum;
    private String partymemberyear;
    /**
     * Free text here; the class defines no allowed values.
     */
    private String status;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }

    public String getJoinpartytime() {
        return joinpartytime;
    }

    public void setJoinpartytime(String joinpartytime) {
        this.joinpartytime = joinpartytime;
    }

    public String getPartymembernum() {
        return partymembernum;
    }

    public void setPartymembernum(String partymembernum) {
        this.partymembernum = partymembernum;
    }

    public String getPartymemberyear() {
        return partymemberyear;
    }

    public void setPartymemberyear(String partymemberyear) {
        this.partymemberyear = partymemberyear;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
