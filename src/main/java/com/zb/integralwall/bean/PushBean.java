/*
 * Model of a push message: style, id and image strings, plus a title and a body that each hold one
 * text per key US, BR and RU. TitleDTO and BodyDTO share the same shape. Their @SerializedName
 * annotations bind the upper-case JSON keys to lower-case fields, so JSON parsing matches on the
 * annotation strings rather than on the Java names.
 */
package com.zb.integralwall.bean;

import com.google.gson.annotations.SerializedName;

public class PushBean {

    private String style;
    private String id;
    private TitleDTO title;
    private BodyDTO body;
    private String img;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TitleDTO getTitle() {
        return title;
    }

    public void setTitle(TitleDTO title) {
        this.title = title;
    }

    public BodyDTO getBody() {
        return body;
    }

    public void setBody(BodyDTO body) {
        this.body = body;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public static class TitleDTO {
        /**
         * The annotation string, not the field name, is the JSON key. Renaming the field keeps
         * parsing intact, but changing the string does not, and a key that is never set leaves the
         * field null.
         */
        @SerializedName("US")
        private String us;
        @SerializedName("BR")
        private String br;
        @SerializedName("RU")
        private String ru;

        public String getUS() {
            return us;
        }

        public void setUS(String us) {
            this.us = us;
        }

        public String getBR() {
            return br;
        }

        public void setBR(String br) {
            this.br = br;
        }

        public String getRU() {
            return ru;
        }

        public void setRU(String ru) {
            this.ru = ru;
        }
    }

    public static class BodyDTO {
        /**
         * Mirrors TitleDTO key for key, so both classes have to change together if a key is added
         * or renamed.
         */
        @SerializedName("US")
        private String us;
        @SerializedName("BR")
        private String br;
        @SerializedName("RU")
        private String ru;

        public String getUS() {
            return us;
        }

        public void setUS(String us) {
            this.us = us;
        }

        public String getBR() {
            return br;
        }

        public void setBR(String br) {
            this.br = br;
        }

        public String getRU() {
            return ru;
        }

        public void setRU(String ru) {
            this.ru = ru;
        }
    }
}
