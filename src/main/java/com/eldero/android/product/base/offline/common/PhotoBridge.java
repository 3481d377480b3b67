/*
 * Receives an image click from page script through a JavaScript interface and opens OfflinePhoto
 * with the page's image list minus the divider image, the clicked image's position in that list
 * and a caption.
 */
package com.eldero.android.product.base.offline.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.base.offlineDownLoad.activity.OfflinePhoto;

import java.util.ArrayList;

public class PhotoBridge {

	private Activity activity;
	private String url;
	private String pictureTitle;
	private String pictureText;
	private int position;
	private boolean isLine = false;
	
	public PhotoBridge(Activity activity) {
		this.activity = activity;
	}
	
	
	@JavascriptInterface
	public void getUrl(String str,String path,String picText){
		url = path;
		// picText is "text;title", so "Sub;Head" gives text "Sub" and title "Head"; a missing part
		// keeps the field's earlier value.
		String[] spStr = picText.split(";");
		if (spStr.length > 0) {
			pictureText = spStr[0];
		}
		if (spStr.length > 1) {
			pictureTitle = spStr[1];
		}
		
		Intent intent = new Intent(activity,OfflinePhoto.class);
		
		String[] picUrls = str.split(";");
		ArrayList<String> picList = new ArrayList<>();
		for (int i = 0; i < picUrls.length; i++) {
			//排除分割线，记录是否有分割线
			if (!"file:///android_asset/images/line.png".equals(picUrls[i])) {
				picList.add(picUrls[i]);			
			}else{
				isLine = true;
			}
			
			if (url.equals(picUrls[i])) {
				// Once the divider has been seen it is left out of picList, so the index shifts by
				// one: for [divider, a, b] and a click on b, position is 1.
				if (isLine) {
					position = i-1;
				}else{
					position = i;
				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(OfflinePhoto.PICS, picList);
		bundle.putInt(OfflinePhoto.CUR_POSITION, position);
		bundle.putString(OfflinePhoto.PICTTEXT, pictureText);
		bundle.putString(OfflinePhoto.PICTITLE, pictureTitle);
		intent.putExtra("bundle", bundle);
		intent.putExtra("type", 13);
		activity.startActivity(intent);
	}
}
