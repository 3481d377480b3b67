/*
 * Counts the apps in a JSON reply whose "resource" array holds groups, each with an "apps" array,
 * and shows the total in the owning fragment's countTv as "N项服务". Groups without "apps" add
 * nothing, and a missing "resource" array gives 0. A reply that is not valid JSON only prints its
 * stack trace and leaves the text unchanged. Errors, cancellation and completion are ignored.
 */
package com.eldero.android.product.application.banner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ServiceCountCallback implements Callback.CommonCallback<String> {
    final ServiceListFragment owner;

    ServiceCountCallback(ServiceListFragment serviceListFragment) {
        owner = serviceListFragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("resource");
            // 统计所有分组下的应用数量
            int count = 0;
            // Because the null check sits in the loop condition, a missing "resource" array skips
            // the loop and still shows 0.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONArray array = jsonArray.optJSONObject(i).optJSONArray("apps");
                if (array != null) {
                    count += array.length();
                }
            }
            owner.countTv.setText(count + "项服务");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
