// Stand-in for the study-points module (com.yft), which is neither in the repository nor in any
// registry: one row of its points ranking, as the app's adapter shows it.
package com.yft.mod;

public class RankModel {
    private String avatar;
    private String nickName;
    private String studyintegral;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStudyintegral() {
        return studyintegral;
    }
}
