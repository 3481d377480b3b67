/*
 * Handles the HTTP reply for the class list. When the server's flag is non-null and differs from
 * the flag sent with the request, it stores the new flag, replaces every cached class row with the
 * reply's classes and hands those classes on. A matching or null flag means nothing is called, so
 * the view keeps the list it already read from the database. Request failures reach the load
 * callback as the localized data_error text.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.R;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

class ClassLoadCallback implements Callback.CommonCallback<SubscribeClassResponse> {
    final SubscribeModel model;
    /**
     * This is the flag read from preferences before the request. The default "-1" applies when
     * none was stored, so the first reply that has any non-null flag counts as new.
     */
    final String cachedFlag;
    final SubscribeLoadCallback callback;

    ClassLoadCallback(SubscribeModel model, String cachedFlag, SubscribeLoadCallback callback) {
        this.model = model;
        this.cachedFlag = cachedFlag;
        this.callback = callback;
    }
    @Override
    public void onError(Throwable throwable, boolean b) {
        callback.onError(AppContextHolder.getAppContext().getResources().getString(R.string.data_error));
    }

    @Override
    public void onSuccess(SubscribeClassResponse response) {
        String newFlag = response.getFlag();
        if(newFlag != null && !newFlag.equals(cachedFlag)) {
            // The flag is stored under the same key that fetchClasses reads, so the next request
            // sends this flag.
            SpUtils.getDefaultInstance().put("subclassify", newFlag);
            try {
                // Deleting first makes the table match the reply, so classes the server no longer
                // lists do not stay. A DbException is only printed, and the reply's list is still
                // delivered.
                model.db.delete(SubscribeClassResponse.SubscribeClassItem.class);
                model.db.saveOrUpdate(response.getClasses());
            } catch (DbException dbException) {
                dbException.printStackTrace();
            }
            callback.onClassList(response.getClasses());
        } // else 没有数据更新
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
