package com.bean;

import java.util.List;

/**
 * Reply of the short-video (拍客) list endpoints: getHotRank, getRevelationList,
 * getMyRevelationList, getMyCollectRevelationList. Parsed with Gson and fastjson.
 */
public class PKbean {

    public ReturnDataBean returnData;
    public String returnCode;
    public String returnMsg;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public static class ReturnDataBean {
        /** all items over all pages */
        public int total;
        /** number of pages */
        public int pages;
        public List<RevelationsBean> revelations;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RevelationsBean> getRevelations() {
            return revelations;
        }

        public void setRevelations(List<RevelationsBean> revelations) {
            this.revelations = revelations;
        }

        public static class RevelationsBean {
            public Long id;
            public String type;
            public String title;
            public String content;
            public String nickName;
            public String avatar;
            public String uid;
            public int userLevel;
            public Long favorCount;
            public Long commentCount;
            public String hitCount;
            public String shareHtml;
            public String publishDate;
            /** 1 in review, 2 passed, 3 failed, 4 offline, 5 draft/other */
            public String status;
            public String tag;
            public String appCustomParams;
            public List<String> image;
            public List<Video> video;
            /** works grid: edit mode and the rows picked for deletion (not sent by the server) */
            public boolean needEdit;
            public boolean selected;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public Long getFavorCount() {
                return favorCount;
            }

            public void setFavorCount(Long favorCount) {
                this.favorCount = favorCount;
            }

            public Long getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(Long commentCount) {
                this.commentCount = commentCount;
            }

            public String getHitCount() {
                return hitCount;
            }

            public void setHitCount(String hitCount) {
                this.hitCount = hitCount;
            }

            public String getShareHtml() {
                return shareHtml;
            }

            public void setShareHtml(String shareHtml) {
                this.shareHtml = shareHtml;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getAppCustomParams() {
                return appCustomParams;
            }

            public void setAppCustomParams(String appCustomParams) {
                this.appCustomParams = appCustomParams;
            }

            public List<String> getImage() {
                return image;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }

            public List<Video> getVideo() {
                return video;
            }

            public void setVideo(List<Video> video) {
                this.video = video;
            }

            public boolean getNeedEdit() {
                return needEdit;
            }

            public void setNeedEdit(boolean needEdit) {
                this.needEdit = needEdit;
            }

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class Video {
                public List<FormatsBean> formats;

                public List<FormatsBean> getFormats() {
                    return formats;
                }

                public void setFormats(List<FormatsBean> formats) {
                    this.formats = formats;
                }

                public static class FormatsBean {
                    public String title;
                    public String url;
                    public String relativeUrl;
                    public String image;
                    public String width;
                    public String height;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getRelativeUrl() {
                        return relativeUrl;
                    }

                    public void setRelativeUrl(String relativeUrl) {
                        this.relativeUrl = relativeUrl;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }
                }
            }
        }
    }
}
