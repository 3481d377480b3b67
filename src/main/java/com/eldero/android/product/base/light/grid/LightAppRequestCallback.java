/*
 * Handles the reply to the matter-service lookup started by LightGridHelper. On success it reads
 * the first code from the JSON info array, appends it and the area code to the resource's
 * light-app URL, and opens that in a ShareWebViewActivity on the helper's activity. Every other
 * reply ends in a toast, or in a printed stack trace when the JSON can't be parsed.
 */
package com.eldero.android.product.base.light.grid;

import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class LightAppRequestCallback implements Callback.CommonCallback<String> {

    final LightGridHelper owner;
    final ColumnEntity.ResourceEntity entity;
    final String areaCode;

    LightAppRequestCallback(LightGridHelper helper, ColumnEntity.ResourceEntity resource, String code) {
        this.owner = helper;
        this.entity = resource;
        this.areaCode = code;
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        ToastUtils.showToast("网络错误");
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // All three checks must pass: result, message and a non-empty info array; any miss
            // shows the same no-matter-in-this-area toast.
            if (object.optString("result").equals("success")) {
                if (object.optString("message").equals("成功")) {
                    JSONArray infoArray = object.optJSONArray("info");
                    if (infoArray != null && infoArray.length() > 0) {
                        String code = infoArray.getJSONObject(0).optString("code", "");
                        // For code X and area code A the opened URL is getLightappurl() followed
                        // by &sxid=X&areacode=A, and the same string is logged.
                        ShareWebViewActivity.intentActivity(owner.activity, entity.getLightappurl() + "&sxid=" + code + "&areacode=" + areaCode, entity.getResourceName(), "0", entity.getIsshowtopview(), "1");
                        JLog.log("LightApp", entity.getLightappurl() + "&sxid=" + code + "&areacode=" + areaCode);
                    } else {
                        ToastUtils.showToast("该地区下暂无该事项");
                    }
                } else {
                    ToastUtils.showToast("该地区下暂无该事项");
                }
            } else {
                ToastUtils.showToast("该地区下暂无该事项");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {

    }
}
