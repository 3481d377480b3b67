/*
 * Pairs a photo's title text with its sub text as two nullable strings, set and read without
 * checks and serializable with the default mechanism.
 */
package com.eldero.android.product.base.offline.model.entity;

import java.io.Serializable;

/**
 * 离线图集的一张图的标题与说明
 */
public class PhotoEntity implements Serializable {

    private String titleText;
    private String titleSubText;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }
}
