/*
 * Plain Serializable holder for an article's picture URL, source, time, title id, subtitle text
 * and title text, each a String with a getter and setter. With no serialVersionUID declared, Java
 * derives one from the class structure, so changing the fields changes the serialized identity.
 */
package com.eldero.android.product.base.article.mvp;

import java.io.Serializable;

public class ArticleSummary implements Serializable {

	private String picUrl;//标签url
	private String source;//标签来源
	private String time;//标签时间
	private String titleId;//标签id
	private String titleSubText;//标签子文本
	private String titleText;//标签文本
	public String getPicUrl() {
		return picUrl;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public String getTitleId() {
		return titleId;
	}

	public String getTitleSubText() {
		return titleSubText;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public void setTitleSubText(String titleSubText) {
		this.titleSubText = titleSubText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}


}
