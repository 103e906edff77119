package com.fenralia.app.model;

import com.fenralia.app.reslib.enums.Navigate;

/** A tab of the home page's bottom bar: its title, icons (normal and selected) and navigate. */
public class ModuleItem {
    public String name;
    public String imgNormalUrl;
    public String imgSelectedUrl;
    public String bigImgNormalUrl;
    public String bigImgSelectedUrl;
    public String category;
    public boolean isBigIco;
    public Navigate navigate;

    public ModuleItem(String name, String imgNormalUrl, String imgSelectedUrl, String bigImgNormalUrl,
                      String bigImgSelectedUrl, String category, boolean isBigIco) {
        this.name = name;
        this.imgNormalUrl = imgNormalUrl;
        this.imgSelectedUrl = imgSelectedUrl;
        this.bigImgNormalUrl = bigImgNormalUrl;
        this.bigImgSelectedUrl = bigImgSelectedUrl;
        this.category = category;
        this.isBigIco = isBigIco;
    }
}
