/*
 * Carries one offline category as ten text fields with plain getters and setters; nothing is
 * checked or converted, and each field is null until set. In this document, ListLoader.parse fills
 * only cateId, zipTime and isupdate from the server reply, and OfflineService.saveCateList resets
 * isupdate before writing the list back through the DAO.
 */
package com.eldero.android.product.base.offline.model.entity;

import java.io.Serializable;

/**
 * 离线栏目：离线包的 id、名称、图片、类型、打包时间、是否有更新、下载日期与是否选中
 */
public class CateEntity implements Serializable {

    private String cateId;
    private String cateName;
    private String cateImg;
    private String cateType;
    private String onlyTitle;
    /**
     * ListLoader.parse reads it with optString, so a reply without ziptime leaves an empty string,
     * not null.
     */
    private String zipTime;
    /**
     * Text flag: ListLoader.parse defaults it to "0" when the reply omits it, and saveCateList
     * sets "0" on every entry before storing.
     */
    private String isupdate;
    private String cateTime;
    private String isSubed;
    private String resSubscribe;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateImg() {
        return cateImg;
    }

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public String getCateType() {
        return cateType;
    }

    public void setCateType(String cateType) {
        this.cateType = cateType;
    }

    public String getOnlyTitle() {
        return onlyTitle;
    }

    public void setOnlyTitle(String onlyTitle) {
        this.onlyTitle = onlyTitle;
    }

    public String getZipTime() {
        return zipTime;
    }

    public void setZipTime(String zipTime) {
        this.zipTime = zipTime;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public String getCateTime() {
        return cateTime;
    }

    public void setCateTime(String cateTime) {
        this.cateTime = cateTime;
    }

    public String getIsSubed() {
        return isSubed;
    }

    public void setIsSubed(String isSubed) {
        this.isSubed = isSubed;
    }

    public String getResSubscribe() {
        return resSubscribe;
    }

    public void setResSubscribe(String resSubscribe) {
        this.resSubscribe = resSubscribe;
    }
}
