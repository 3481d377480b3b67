/*
 * Merges the server's subscription list into the local my_subscribelist table, then delivers the
 * joined list built by SubscribeModel.queryMySubscriptions. Ids that are already stored only get
 * their oprtime refreshed, new ids are inserted, and rows that exist only locally are kept. A
 * result other than "success" goes to onError with the server's message. Request failures become
 * the data_error text.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

class MySubscribeLoadCallback implements Callback.CommonCallback<MySubscribeResponse> {
    final SubscribeModel model;
    final SubscribeLoadCallback callback;

    MySubscribeLoadCallback(SubscribeModel model, SubscribeLoadCallback callback) {
        this.model = model;
        this.callback = callback;
    }
    @Override
    public void onError(Throwable throwable, boolean b) {
        callback.onError(AppContextHolder.getAppContext().getResources().getString(R.string.data_error));
    }

    @Override
    public void onSuccess(MySubscribeResponse response) {
        // 服务器返回成功更新数据，若其中有云端没有而本地有的，保留，本地没有的则要更新
        if("success".equals(response.getResult())) {
            try {
                for (MySubscribeResponse.MySubscribeItem item : response.getResource()) {
                    if (model.isSubscribed(item.getResourceid())) {
                        // Only the oprtime column is written, so a locally set topid pin survives
                        // the sync.
                        model.db.update(item, "oprtime");
                    } else {
                        model.db.save(item);
                    }
                }
                // The delivered list comes from the database, not from the reply. So it includes
                // subscriptions that exist only locally, and it leaves out ids that have no row in
                // subscribeinfo.
                callback.onResourceList(model.queryMySubscriptions());
            } catch (DbException dbException) {
                // A DbException ends the loop, and no callback is made.
                dbException.printStackTrace();
            }
        } else {
            callback.onError(response.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
