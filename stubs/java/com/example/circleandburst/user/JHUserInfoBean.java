// Stand-in for the "circle and burst" community module (com.example.circleandburst): the app user's
// details the module is told about.
package com.example.circleandburst.user;

public class JHUserInfoBean {
    private String avatar;
    private String cmsAccessToken;
    private String mobile;
    private String nickname;
    private String platform;
    private int redites;
    private String token;
    private String userid;
    private String username;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCmsAccessToken() { return cmsAccessToken; }
    public void setCmsAccessToken(String cmsAccessToken) { this.cmsAccessToken = cmsAccessToken; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public int getRedites() { return redites; }
    public void setRedites(int redites) { this.redites = redites; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
