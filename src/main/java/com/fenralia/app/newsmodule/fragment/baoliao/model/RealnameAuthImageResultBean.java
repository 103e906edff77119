package com.fenralia.app.newsmodule.fragment.baoliao.model;

/** An identity-card picture uploaded to the member server: the path the verification form sends back. */
public class RealnameAuthImageResultBean {

    private String relativePath;

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }
}
