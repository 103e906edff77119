package com.fenralia.app.model.news;

import java.io.Serializable;

/** A photo gallery article; its photos are read from the article's image list. */
public class GroupPhotoDataReceiver extends BaseMessageReceiver {

    /** One photo: the picture, its thumbnail and original, its title and caption. */
    public static class PhotoItem implements Serializable {
        private String image;
        private String thumb;
        private String note;
        private String name;
        private String original_src;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginal_src() {
            return original_src;
        }

        public void setOriginal_src(String original_src) {
            this.original_src = original_src;
        }
    }
}
