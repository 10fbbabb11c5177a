package com.lanvofen.handset.housekeeper.entity;

/**
 * The rows of a picture's details: one title and its content each.
 */
public class PictureInfoModel {

    /**
     * This is one row of the details. content is kept as given, null included.
     */
    public static class Item {
        private final String title;
        private final String content;

        public Item(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
