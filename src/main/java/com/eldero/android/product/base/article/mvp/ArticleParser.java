/*
 * Turns a JSON article response into an ArticleEntity by copying fourteen string fields. Any
 * Exception is caught, and an entity is returned in every such case.
 */
package com.eldero.android.product.base.article.mvp;

import org.json.JSONObject;

public class ArticleParser {
	public ArticleEntity parse(String text){
		ArticleEntity article = new ArticleEntity();
		try {
			JSONObject object = new JSONObject(text);
			// A present, non-null modecode marks a failure response. The entity comes back without
			// content set, so the caller reports an error.
			if(!object.isNull("modecode")){
				String message = object.optString("message", "");
				return article;
			}else{
				//成功时返回数据
				String titleId=object.optString("titleid","");
				// Missing keys default to the empty string; for example, a response without time
				// gives "", which buildHtml treats as no date.
				String titleText=object.optString("titletext","");
				String subTitle=object.optString("subtitle","");
				String time=object.optString("time","");
				String source=object.optString("source","");
				String content=object.optString("titlecontent","");
				String titleSubText=object.optString("titlesubtext","");
				String url = object.optString("url","");
				String downUrl = object.optString("downurl","");
				String commentNum = object.optString("commentnum","");
				String readNum = object.optString("readnum","");
				String poiType = object.optString("poitype","");
				String poiLocation = object.optString("poilocation","");
				String address = object.optString("address","");
				article.setTitleId(titleId);
				article.setTitleText(titleText);
				article.setSubTitle(subTitle);
				article.setTime(time);
				article.setSource(source);
				article.setContent(content);
				article.setTitleSubText(titleSubText);
				article.setUrl(url);
				article.setDownUrl(downUrl);
				article.setCommentNum(commentNum);
				article.setReadNum(readNum);
				article.setPoiType(poiType);
				article.setPoiLocation(poiLocation);
				article.setAddress(address);
			}
		} catch (Exception e) {
			// Malformed text makes the JSONObject constructor throw before any field is set, so an
			// empty entity is returned after the stack trace is printed.
			e.printStackTrace();
		}
		return article;
	}
}
