/*
 * Parcelable holder for one article: fifteen String fields written and read in one fixed order.
 * getTitle returns the same field as getTitleText. Some fields have only setters here and are
 * carried along only through the parcel.
 */
package com.eldero.android.product.base.article.mvp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article as infocontent.do returns it (see ArticleParser); parcelable through ArticleEntityCreator.
 */
public class ArticleEntity implements Parcelable {

    /**
     * Android needs a public static field named CREATOR to rebuild articles from a parcel.
     */
    public static final Parcelable.Creator<ArticleEntity> CREATOR = new ArticleEntityCreator();

    private String titleId;
    private String titleText;
    private String subTitle;
    private String time;
    private String source;
    private String content;
    private String titleSubText;
    private String url;
    private String downUrl;
    private String commentNum;
    private String readNum;
    private String poiType;
    private String poiLocation;
    private String address;
    private String message;

    /**
     * Leaves every field null, so callers fill in only what they have through the setters.
     */
    public ArticleEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one read is dropped or
     * moved, every later field takes its neighbour's value, for example time would land in
     * subTitle.
     */
    ArticleEntity(Parcel in) {
        titleId = in.readString();
        titleText = in.readString();
        subTitle = in.readString();
        time = in.readString();
        source = in.readString();
        content = in.readString();
        titleSubText = in.readString();
        url = in.readString();
        downUrl = in.readString();
        commentNum = in.readString();
        readNum = in.readString();
        poiType = in.readString();
        poiLocation = in.readString();
        address = in.readString();
        message = in.readString();
    }

    /**
     * flags is ignored. Null fields are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleId);
        dest.writeString(titleText);
        dest.writeString(subTitle);
        dest.writeString(time);
        dest.writeString(source);
        dest.writeString(content);
        dest.writeString(titleSubText);
        dest.writeString(url);
        dest.writeString(downUrl);
        dest.writeString(commentNum);
        dest.writeString(readNum);
        dest.writeString(poiType);
        dest.writeString(poiLocation);
        dest.writeString(address);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings.
        return 0;
    }

    /**
     * The article's title is its title text (the share and page title read it under this name).
     */
    public String getTitle() {
        // Shares its field with getTitleText, so setTitleText changes both.
        return titleText;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        // message has no setter, so it stays null on a new article and only a parcel copy can
        // carry a value.
        return message;
    }
}
