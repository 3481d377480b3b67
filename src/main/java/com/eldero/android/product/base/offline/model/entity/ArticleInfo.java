/*
 * Holds one offline article as sixteen text fields, each with a plain getter and setter that store
 * and return the value unchanged, with no parsing or checks. Every field starts null, so a reader
 * must allow for missing values. None is transient, so Java serialization carries all of them. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
package com.eldero.android.product.base.offline.model.entity;

import java.io.Serializable;

/**
 * 离线文章正文（离线包 info<id>/json.txt）
 */
public class ArticleInfo implements Serializable {

    private String titleid;
    private String titletext;
    private String titlesubtext;
    private String subtitle;
    private String titlecontent;
    /**
     * The time is kept as text exactly as given; nothing here parses or orders it.
     */
    private String time;
    private String source;
    private String author;
    private String url;
    private String downurl;
    /**
     * Kept as text, so callers compare it as a string rather than as a boolean.
     */
    private String iscomment;
    /**
     * Text, so ordering by it is lexical: "10" sorts before "9" unless the caller converts it
     * first.
     */
    private String orderid;
    private String topid;
    private String poilocation;
    private String poitype;
    private String address;

    /**
     * Returns null until setTitleid is called.
     */
    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getTitletext() {
        return titletext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }

    public String getTitlesubtext() {
        return titlesubtext;
    }

    public void setTitlesubtext(String titlesubtext) {
        this.titlesubtext = titlesubtext;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitlecontent() {
        return titlecontent;
    }

    public void setTitlecontent(String titlecontent) {
        this.titlecontent = titlecontent;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTopid() {
        return topid;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public String getPoilocation() {
        return poilocation;
    }

    public void setPoilocation(String poilocation) {
        this.poilocation = poilocation;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
