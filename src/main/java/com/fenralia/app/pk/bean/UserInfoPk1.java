/*
 * Getter-and-setter profile model: an outer envelope with data, an int state, a message and a
 * success flag wraps a DataBean of profile fields. Both levels implement Serializable. Every
 * accessor simply reads or writes its field, except getAvatar, which turns a null avatar into an
 * empty string. Nothing validates values, and int fields start at 0 until set.
 */
package com.fenralia.app.pk.bean;

import java.io.Serializable;

/**
 * @desc 个人详情实体类
 */
public class UserInfoPk1 implements Serializable {

    /**
     * Null until setData is called; getData gives no fallback, so callers check it before reading
     * profile fields.
     */
    private DataBean data;
    /**
     * An int here, unlike the boolean state of UserInfoPK, so the two envelopes cannot share a
     * status check.
     */
    private int state;
    private String message;
    /**
     * Kept separate from state; no code here derives one from the other, so callers must decide
     * which to test.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean properties, so bean tools see
     * a property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Profile fields behind getters and setters. Serializable, so a populated data field can be
     * carried by Java serialization of the outer object.
     */
    public static class DataBean implements Serializable {

        /**
         * The three area values are separate Strings with no check that city and province belong
         * together.
         */
        private String areaId;
        private String areaCityId;
        private String areaProvinceId;
        private int inviterCount;
        /**
         * attention, attentionCount and isAttention are three independent ints; no setter updates
         * the others, so keeping them consistent is up to the caller.
         */
        private int attention;
        private int attentionCount;
        private String authorInfo;
        private String avatar;
        private String backgroundUrl;
        private String birthday;
        private int fansCount;
        private int groupid;
        private String intro;
        private String invitationCode;
        /**
         * invitationCode and inviterinvitationCode are distinct fields with separate accessors;
         * setting one leaves the other untouched.
         */
        private String inviterinvitationCode;

        private int isAttention;
        private String loginTime;
        private String mergerName;

        private int partystatus;
        private String regtime;
        /**
         * Defaults to 0 when never set, whereas UserInfoPK's MetaBean starts its sex at -1, so an
         * unset value here is indistinguishable from an explicit 0.
         */
        private int sex;
        private String studyintegral;
        private String tag;

        private String unionId;
        private int userLevel;
        private String userauth;
        private int userid;
        private String username;
        private String messageUserId;
        private String mobile;
        private String nickname;
        private String token;

        private int havePassword;
        /**
         * An int here but a String in UserInfoPK's MetaBean, so values moving between the two
         * models need an explicit conversion.
         */
        private int redites;
        private int userType;

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        /**
         * userid is an int, while unionId and messageUserId are Strings; no code here links the
         * three ids.
         */
        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUserauth() {
            return userauth;
        }

        public void setUserauth(String userauth) {
            this.userauth = userauth;
        }

        /**
         * Held as a String, so numeric use needs parsing and must cope with null or non-numeric
         * text.
         */
        public String getStudyintegral() {
            return studyintegral;
        }

        public void setStudyintegral(String studyintegral) {
            this.studyintegral = studyintegral;
        }

        public int getInviterCount() {
            return inviterCount;
        }

        public void setInviterCount(int inviterCount) {
            this.inviterCount = inviterCount;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        /**
         * Plain pass-through like the neighbouring accessors; mergerName, tag and intro are all
         * free-text Strings with no length limit enforced.
         */
        public String getMergerName() {
            return mergerName;
        }

        public void setMergerName(String mergerName) {
            this.mergerName = mergerName;
        }



        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }


        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getPartystatus() {
            return partystatus;
        }

        public void setPartystatus(int partystatus) {
            this.partystatus = partystatus;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getAreaCityId() {
            return areaCityId;
        }

        public void setAreaCityId(String areaCityId) {
            this.areaCityId = areaCityId;
        }

        public String getAreaProvinceId() {
            return areaProvinceId;
        }

        public void setAreaProvinceId(String areaProvinceId) {
            this.areaProvinceId = areaProvinceId;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAuthorInfo() {
            return authorInfo;
        }

        public void setAuthorInfo(String authorInfo) {
            this.authorInfo = authorInfo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }


        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        /**
         * The only getter with a fallback: a null avatar comes back as an empty string, so callers
         * can pass the result on without a null check; setAvatar(null) still stores null.
         */
        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMessageUserId() {
            return messageUserId;
        }

        public void setMessageUserId(String messageUserId) {
            this.messageUserId = messageUserId;
        }

        /**
         * Returned exactly as stored; no validation or default applies, so it is null until set.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        /**
         * An int flag rather than a boolean; this class fixes no meaning for particular values.
         */
        public int getHavePassword() {
            return havePassword;
        }

        public void setHavePassword(int havePassword) {
            this.havePassword = havePassword;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getInviterinvitationCode() {
            return inviterinvitationCode;
        }

        public void setInviterinvitationCode(String inviterinvitationCode) {
            this.inviterinvitationCode = inviterinvitationCode;
        }

        public int getRedites() {
            return redites;
        }

        public void setRedites(int redites) {
            this.redites = redites;
        }

        /**
         * userType and userLevel are independent ints; nothing here checks a range for either.
         */
        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Last pair; like the others it stores the reference as passed, with null allowed.
         */
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
