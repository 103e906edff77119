/*
 * Holds the parsed reply of the smart recommendation request: a success flag, a message, and a
 * data block with the top recommendations, the ordinary recommendations and their paging. The
 * fields are plain, with getters and setters, and nothing is computed. Each field is whatever the
 * parser filled in, or null, false or 0 when the reply lacks it.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend;

import java.util.List;

/**
 * Answer of spider_cms api/article/smartRecommends:
 * {success, data: {topRecommends: [..], recommends: [..], recommendsPages: {totalPage}}}.
 */
public class IntelligeneRecommendResultBean {

    private boolean success;
    private String message;
    private DataDTO data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /** shown as the banner at the head of page 1 */
        private List<IntelligenceRecommendBean> topRecommends;
        /**
         * The ordinary recommendation items of the requested page; null when the reply has none,
         * so callers check before iterating.
         */
        private List<IntelligenceRecommendBean> recommends;
        private RecommendsPagesDTO recommendsPages;

        public List<IntelligenceRecommendBean> getTopRecommends() {
            return topRecommends;
        }

        public void setTopRecommends(List<IntelligenceRecommendBean> topRecommends) {
            this.topRecommends = topRecommends;
        }

        public List<IntelligenceRecommendBean> getRecommends() {
            return recommends;
        }

        public void setRecommends(List<IntelligenceRecommendBean> recommends) {
            this.recommends = recommends;
        }

        public RecommendsPagesDTO getRecommendsPages() {
            return recommendsPages;
        }

        public void setRecommendsPages(RecommendsPagesDTO recommendsPages) {
            this.recommendsPages = recommendsPages;
        }

        /**
         * Paging of recommends; only totalPage is in the reply shape given above.
         */
        public static class RecommendsPagesDTO {
            private int totalPage;
            /**
             * Not part of the reply shape described above, so it stays 0 unless the reply brings
             * it.
             */
            private int currentPage;

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }
        }
    }
}
