/*
 * Loads channel rows from the local xUtils database or from the server. loadLocal reads every
 * cached row on the calling thread. It reports onLoaded for a non-empty list and onEmpty for an
 * empty result or a database error. loadRemote issues a GET through xUtils, and
 * ChannelsRequestCallback then writes the result into this model's db before forwarding it.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.MyApplication;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IndexFrameModel {

    /**
     * Package-private so that ChannelsRequestCallback writes into the same database manager that
     * loadLocal reads.
     */
    DbManager db = x.getDb(MyApplication.daoConfig);

    /**
     * Holds the handle of the most recent request; each fetchFromUrl call overwrites it.
     */
    private Callback.Cancelable cancelable;

    public IndexFrameModel(){}

    public void loadLocal(LocalChannelsCallback callback) {
        try {
            // findAll can return null as well as an empty list, so both cases lead to onEmpty
            // below.
            List<IndexFrameEntity.ChannelsBean> list = db.selector(IndexFrameEntity.ChannelsBean.class).findAll();
            if(list != null && list.size()>0 ){
                callback.onLoaded(list);
            }else{
                callback.onEmpty();
            }
        } catch (DbException e) {
            e.printStackTrace();
            callback.onEmpty();
        }

    }

    public void loadRemote(ChannelsCallback callback) {
        fetchFromUrl(UrlBuilder.getInstance().getFirstUrl(), callback);
    }

    public void fetchFromUrl(String url, ChannelsCallback callback) {
        RequestParams entity = new RequestParams(url);
        cancelable = x.http().get(entity,new ChannelsRequestCallback(this, callback));
    }

}
