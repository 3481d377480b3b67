/*
 * Sends an asynchronous xUtils GET whose response goes to a CategoryCallback that reads this
 * object's handler and resourceDao. requestCategories creates the DAO first because the callback
 * saves parsed categories through it for request code 123.
 */
package com.eldero.android.product.base.offline.common.model;

import android.app.Activity;
import android.os.Handler;

import org.xutils.http.RequestParams;
import org.xutils.x;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;

public class ResourceRequester {

    /**
     * Package-private so CategoryCallback can use them.
     */
    Handler handler;
    private Activity activity;
    OfflineResourceDao resourceDao;

    public ResourceRequester(Activity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    public void requestCategories() {
        resourceDao = new OfflineResourceDao(activity);
        String catUrl = UrlBuilder.getInstance().buildOfflineListUrl();
        requestUrl(catUrl, 123);
    }

    public void requestUrl(String url, int requestCode) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new CategoryCallback(this, requestCode));
    }

}
