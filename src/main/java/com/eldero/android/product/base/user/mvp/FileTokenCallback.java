/*
 * Extracts a file token from a file-sign query response and hands it to a ColumnView through
 * showToken. The token sits in JSON text nested inside the response, so the body is parsed twice.
 */
package com.eldero.android.product.base.user.mvp;

import com.eldero.android.product.application.callback.ColumnView;

import org.json.JSONObject;
import org.xutils.common.Callback;

class FileTokenCallback implements Callback.CommonCallback<String> {

    final UserModel model;
    final ColumnView listener;

    FileTokenCallback(UserModel model,ColumnView listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onCancelled(CancelledException arg0) { }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.showColumnError("获取数据异常");
    }
    @Override
    public void onFinished() {}
    @Override
    public void onSuccess(String result) {
        // null, "" and the literal "{}" all count as a failed request and stop here.
        if (result == null || "".equals(result) || "{}".equals(result)) {
            listener.showColumnError("请求失败");
            return;
        }
        String token = "";
        try {
            JSONObject object = new JSONObject(result);
            String datas = object.optJSONObject("FILE_SIGN_QUERY_RSP").optString("datas", "");
            // datas is itself JSON text. For example,
            // {"FILE_SIGN_QUERY_RSP":{"datas":"{\"TOKENID\":\"t9\"}"}} yields "t9".
            JSONObject tokenobj = new JSONObject(datas);
            token = tokenobj.optString("TOKENID", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token is empty whenever parsing failed.
        listener.showToken(token);
    }

}
