/*
 * Plain holder for one episode button: num and title are kept as given strings, and checked marks
 * the chosen button, false until set.
 */
package com.fenralia.app.newsmodule.bean;

/**
 * 剧集选集: one episode button (number, title, chosen state)
 */
public class NumsBean {

    private String num;
    private String title;
    private boolean checked;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
