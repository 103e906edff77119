package com.fenralia.app.share;

/**
 * What to share. SHARE_TYPE picks the kind (SocialShareControl.share): 1 web page, 2 text,
 * 3 image, 4 image list, 5 video, 6 music, 7 emoji, 8 mini program.
 */
public class SocialShareInfo {
    public int SHARE_TYPE = 1;

    public String shareUrl;
    public String shareTitle;
    public String shareContent;
    public String imageUrl;

    public String videoUrl;
    public String videoThumb;
    public String videoTitle;
    public String videoDescription;

    public String musicUrl;
    public String musicThumb;
    public String musicDescription;
    public String musicTargetUrl;

    public SocialShareInfo() {
    }

    /**
     * A web page: its link, title, summary and thumbnail.
     */
    public SocialShareInfo(String shareUrl, String shareTitle, String shareContent, String imageUrl) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.imageUrl = imageUrl;
    }
}
