/*
 * Reads cached info items from the xUtils database and starts HTTP requests for lists and details.
 * Local reads return only rows marked "c" for a resource, sorted descending by topid and then
 * orderid. requestInfoList builds its URL from the last id stored for the resource, and
 * InfoListRequestCallback handles the response, possibly rewriting the cache through db.
 * requestInfo hands its response to InfoDetailRequestCallback.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoListModel {
	/**
	 * Opened from MyApplication.daoConfig when the model is built; InfoListRequestCallback deletes
	 * and saves rows through this same handle.
	 */
	DbManager db = x.getDb(MyApplication.daoConfig);

	public List<InfoEntity> queryLocalInfos(String resourceId, int num) {
		List<InfoEntity> list = null;
		try {
			list = db.selector(InfoEntity.class).where("resourceid", "=", resourceId).and("mark", "=", "c")
					.orderBy("topid", true).orderBy("orderid", true).limit(num).findAll();
		} catch (DbException e) {
			// A DbException is only printed, so the method then returns null rather than a list.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Splits cids on commas and concatenates up to UrlConstants.tabCount cached rows per id, in id
	 * order. For "12,15", the rows of 12 come before those of 15. An id whose query fails or finds
	 * nothing adds no rows.
	 */
	public List<InfoEntity> queryLocalInfoList(String cids) {
		String[] ids = cids.split(",");
		List<InfoEntity> list = new ArrayList<>();
		for (String cid : ids) {
			try {
				List<InfoEntity> tempList = db.selector(InfoEntity.class).where("resourceid", "=", cid).and("mark", "=", "c")
						.orderBy("topid", true).orderBy("orderid", true).limit(UrlConstants.tabCount).findAll();
				if (tempList != null && tempList.size() > 0) {
					list.addAll(tempList);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public void requestInfoList(String resourceid, String resourcename, String areacode, String areaname, int direction, int num, InfoListCallback callback) {
		// "-1" is sent until a list response has stored a lastId for this resource.
		String infoid = SpUtils.getDefaultInstance().getString("infolist_" + resourceid, "-1");
		String url = UrlBuilder.getInstance().buildInfoListUrl(resourceid, resourcename, areacode, areaname, infoid, direction, num);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new InfoListRequestCallback(this, resourceid, callback, direction));
	}

	public void requestInfo(String infoId,String authid, InfoListCallback callback) {
		String url = UrlBuilder.getInstance().buildInfoDetailUrl(authid,infoId);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new InfoDetailRequestCallback(this, callback));
	}
}
