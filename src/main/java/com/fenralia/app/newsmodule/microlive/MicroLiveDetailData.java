/*
 * Models a micro-live room's post-list answer. DataMode supplies state, message and a data field,
 * and DataBean gives data its type. DataBean holds the refresh interval, the web content, the
 * paging and a MetaBean. MetaBean splits the room's entries into stream entries (livesType3),
 * posts (lives) and pinned posts (liveTops).
 */
package com.fenralia.app.newsmodule.microlive;

import com.fenralia.app.newsmodule.model.collection.DataMode;

import java.util.List;

/**
 * Answer of a micro-live room's post list: state, and in data the refresh interval (seconds),
 * the room's web content, paging, and in meta the room's video streams (livesType3), its posts
 * (lives) and pinned posts (liveTops).
 */
public class MicroLiveDetailData extends DataMode<MicroLiveDetailData.DataBean> {

    public static class DataBean {

        /**
         * The interval between refreshes, in seconds. It is left at 0 when the answer does not
         * carry it.
         */
        private int refresh_time;

        private String webview_content;

        /**
         * Field names keep the answer's own spelling (currentPage in camel case, last_page with an
         * underscore). Renaming a field or its getter can stop a name-matching parser from filling
         * it.
         */
        private PagingBean paging;

        private MetaBean meta;

        public int getRefresh_time() {
            return refresh_time;
        }

        public void setRefresh_time(int refresh_time) {
            this.refresh_time = refresh_time;
        }

        public String getWebview_content() {
            return webview_content;
        }

        public void setWebview_content(String webview_content) {
            this.webview_content = webview_content;
        }

        public PagingBean getPaging() {
            return paging;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        public MetaBean getMeta() {
            return meta;
        }

        public void setMeta(MetaBean meta) {
            this.meta = meta;
        }

        public static class PagingBean {
            private int currentPage;
            /**
             * The number of the last page. Compare it with currentPage to tell whether more pages
             * follow.
             */
            private int last_page;

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public int getLast_page() {
                return last_page;
            }

            public void setLast_page(int last_page) {
                this.last_page = last_page;
            }
        }

        public static class MetaBean {

            private String liveType;

            /**
             * Inside MetaBean, the name LivesType3 means the nested class declared below, which
             * hides the package's LivesType3. This list therefore holds that nested type.
             */
            private List<LivesType3> livesType3;

            /**
             * Posts use Lives, which adds publishtime to the LivesType3 fields.
             */
            private List<Lives> lives;

            /**
             * Pinned posts have the same Lives type as ordinary posts and arrive in a separate
             * list.
             */
            private List<Lives> liveTops;

            public String getLiveType() {
                return liveType;
            }

            public void setLiveType(String liveType) {
                this.liveType = liveType;
            }

            public List<LivesType3> getLivesType3() {
                return livesType3;
            }

            public void setLivesType3(List<LivesType3> livesType3) {
                this.livesType3 = livesType3;
            }

            public List<Lives> getLives() {
                return lives;
            }

            public void setLives(List<Lives> lives) {
                this.lives = lives;
            }

            public List<Lives> getLiveTops() {
                return liveTops;
            }

            public void setLiveTops(List<Lives> liveTops) {
                this.liveTops = liveTops;
            }

            /**
             * One video stream of the room: the fields of a micro-live entry.
             */
            public static class LivesType3 extends com.fenralia.app.newsmodule.microlive.LivesType3 {
            }
        }
    }
}
