/*
 * Serializable target that fastjson fills from an ArticleItem's video JSON in
 * getRevelationsBeanV2; its public fields mirror the video and format keys.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend;

import java.io.Serializable;
import java.util.List;

public class VideoBean implements Serializable {
    public String type;
    public List<FormatsBean> formats;

    public static class FormatsBean implements Serializable {
        public String title;
        public String url;
        public String relativeUrl;
        public String image;
        public String width;
        public String height;
    }
}
