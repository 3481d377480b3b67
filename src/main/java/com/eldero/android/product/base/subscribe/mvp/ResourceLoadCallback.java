/*
 * Handles the HTTP reply for the full resource list the same way ClassLoadCallback handles
 * classes. A non-null flag that differs from the one sent is stored under "bookcates", replaces
 * every subscribeinfo row and delivers the reply's resources. A matching or null flag calls
 * nothing, and request failures become the data_error text.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.R;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

class ResourceLoadCallback implements Callback.CommonCallback<SubscribeResourceResponse> {
    final SubscribeModel model;
    final String cachedFlag;
    final SubscribeLoadCallback callback;

    ResourceLoadCallback(SubscribeModel model, String cachedFlag, SubscribeLoadCallback callback) {
        this.model = model;
        this.cachedFlag = cachedFlag;
        this.callback = callback;
    }
    @Override
    public void onError(Throwable throwable, boolean b) {
        callback.onError(AppContextHolder.getAppContext().getResources().getString(R.string.data_error));
    }

    @Override
    public void onSuccess(SubscribeResourceResponse response) {
        String newFlag = response.getFlag();
        if(newFlag != null && !newFlag.equals(cachedFlag)) {
            SpUtils.getDefaultInstance().put("bookcates", newFlag);
            try {
                // Only subscribeinfo is cleared. my_subscribelist rows stay, and
                // queryMySubscriptions skips any row whose resource is no longer present.
                model.db.delete(SubscribeResourceResponse.SubscribeResourceItem.class);
                model.db.saveOrUpdate(response.getResource());
            } catch (DbException dbException) {
                // A failed write is only printed. The new flag is already stored, and the list is
                // still delivered.
                dbException.printStackTrace();
            }
            callback.onResourceList(response.getResource());
        } // else 没有数据更新
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
