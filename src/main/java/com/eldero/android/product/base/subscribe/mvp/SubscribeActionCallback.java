/*
 * Finishes a subscribe or unsubscribe request. The text body is parsed as JSON, and on a "success"
 * result the local my_subscribelist table is changed to match before onEmpty tells the caller it
 * is done. Action 1 writes a row for the resource with the current time, and action 2 deletes that
 * row. Any other result sends the server's message to onError.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

class SubscribeActionCallback implements Callback.CommonCallback<String> {
    final SubscribeModel model;
    final int action;
    final String resourceId;
    final SubscribeLoadCallback callback;

    SubscribeActionCallback(SubscribeModel model, int action, String resourceId, SubscribeLoadCallback callback) {
        this.model = model;
        this.action = action;
        this.resourceId = resourceId;
        this.callback = callback;
    }
    @Override
    public void onError(Throwable throwable, boolean b) {
        callback.onError(AppContextHolder.getAppContext().getResources().getString(R.string.data_error));
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString returns the empty-string fallback when a key is missing. So a reply
            // without result counts as a failure, and it may report an empty message.
            String result = jsonObject.optString("result", "");
            String resultDesc = jsonObject.optString("message", "");

            if ("success".equals(result)) {
                // 1: 订阅, 2: 取消订阅
                if(action == 1) {
                    MySubscribeResponse.MySubscribeItem item = new MySubscribeResponse.MySubscribeItem();
                    item.setResourceid(resourceId);
                    // The time is stored in milliseconds as a decimal string, the same form that
                    // queryMySubscriptions sorts on.
                    item.setOprtime(String.valueOf(System.currentTimeMillis()));
                    model.db.saveOrUpdate(item);
                } else if(action == 2) {
                    model.db.deleteById(MySubscribeResponse.MySubscribeItem.class, resourceId);
                }
                // This is reached for any action once the result is "success", including values
                // other than 1 and 2, which change nothing locally.
                callback.onEmpty();
            } else {
                callback.onError(resultDesc);
            }
        } catch (Exception e) {
            // JSON errors and database errors are both caught here and only printed, so the caller
            // gets neither onEmpty nor onError.
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
