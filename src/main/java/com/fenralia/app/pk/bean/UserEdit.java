package com.fenralia.app.pk.bean;

/**
 * EventBus event posted after the user changed a part of the profile (EditActivity,
 * UpdateNameActivity, UpdateIntroActivity). Only the changed value is set; the others stay null.
 * {@code id} names the user whose profile changed; null means the logged-in user.
 */
public class UserEdit {
    public String id;
    public String avatarURL;
    public String sex;
    public String nickname;
    public String intro;
    /** area, "province.city" */
    public String path;
    /** background image url */
    public String bg;

    public void setId(String id) {
        this.id = id;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
