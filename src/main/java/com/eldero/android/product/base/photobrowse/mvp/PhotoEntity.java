/*
 * Plain data model for one photo set, filled by Gson from a JSON response whose keys match the
 * field names, since Gson maps by field name by default. PicEntity holds one picture; it has only
 * getters, so its fields are set only through Gson reflection.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * With this annotation, xUtils parses every request whose result type is PhotoEntity with
 * PhotoResponseParser instead of its default handling.
 */
@HttpResponse(parser = PhotoResponseParser.class)
public class PhotoEntity {

    private String downurl;
    /**
     * PhotoDataForwarder reads this list to build the URL list shown in the browser.
     */
    private List<PicEntity> pics;
    private String source;
    private String time;
    private String titleid;
    private String titlesubtext;
    private String titletext;

    public String getDownurl() {
        return downurl;
    }

    public List<PicEntity> getPics() {
        return pics;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public String getTitleid() {
        return titleid;
    }

    public String getTitlesubtext() {
        return titlesubtext;
    }

    public String getTitletext() {
        return titletext;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setPics(List<PicEntity> pics) {
        this.pics = pics;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public void setTitlesubtext(String titlesubtext) {
        this.titlesubtext = titlesubtext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }

    public static class PicEntity {

        private String picUrl;
        private String picSource;
        private String picDesc;
        private String picTitle;

        public String getPicUrl() {
            return picUrl;
        }

        public String getPicSource() {
            return picSource;
        }

        public String getPicDesc() {
            return picDesc;
        }

        public String getPicTitle() {
            return picTitle;
        }

    }
}
