/*
 * Gives the info list its data access. It reads cached items from the xUtils database and sends
 * HTTP GET requests, whose replies InfoListCallback parses, caches and forwards. The database
 * handle is package-visible so that callback can write through it.
 */
package com.eldero.android.product.base.infolist.data;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoListModel {
    DbManager db = x.getDb(MyApplication.daoConfig);

    /**加载本地缓存*/
    public void loadFromDb(final ListCallback callback) {
        try {
            List<InfoListEntity.InfoEntity> list = db.selector(InfoListEntity.InfoEntity.class).where("mark","=","m").orderBy("sendtime",true).findAll();
            // A null or empty result never calls the callback, so an empty cache gives the view
            // nothing.
            if (list != null && list.size() > 0) {
                callback.onLoaded(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**发送请求*/
    public void requestList(String url, int loadType, InfoListRequestListener listener) {
        // The last stored message id, or "-1" if none was saved, is built into the request URL.
        String message = SpUtils.getDefaultInstance().getString("message", "-1");
        String text = UrlBuilder.getInstance().buildPushInfoListUrl(url,message,loadType);
        RequestParams params = new RequestParams(text);
        x.http().get(params, new InfoListCallback(this,loadType,listener));
    }
}
