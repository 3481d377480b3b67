/*
 * Reports the result of a person-info update to a ColumnView through showMessage as a code: "0"
 * for success, "1" for failure.
 */
package com.eldero.android.product.base.user.mvp;

import com.eldero.android.product.application.callback.ColumnView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class UpdateInfoCallback implements Callback.CommonCallback<String> {

    final UserModel model;
    final ColumnView listener;

    UpdateInfoCallback(UserModel model,ColumnView listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onCancelled(CancelledException arg0) { }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A transport failure counts the same as a rejected update.
        listener.showMessage("1");
    }
    @Override
    public void onFinished() {}
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject object = jsonObject.optJSONObject("UPDATE_INFO_PERSON_BY_CUSTOMER_NO_RSP");
            String message = object.optString("MESSAGE", "");
            String code = object.optString("CODE", "");
            // Both must match: MESSAGE equal to the fixed success text and CODE "0". For example,
            // CODE "0" with any other message still gives "1".
            if (message.equals("操作成功") && code.equals("0")) {
                listener.showMessage("0");
            } else {
                listener.showMessage("1");
            }
        } catch (JSONException e) {
            // A body that is not JSON only prints a trace, and showMessage is not called.
            e.printStackTrace();
        }
    }
}
