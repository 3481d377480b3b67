/*
 * Handles the version-check reply for AppUpdater. Success and error both dismiss the progress
 * dialog first when one was given. A reply carrying modecode and message ends the flow. Otherwise
 * hasnew selects the outcome: "0" means no update, "1" opens the optional dialog and "2" the
 * forced one. A type of "about" marks a manual check, which is the only case that shows toasts or
 * listener messages.
 */
package com.eldero.android.product.base.update;

import android.app.Activity;
import android.app.ProgressDialog;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 版本更新回调
 */
class UpdateCallback implements Callback.CommonCallback<String> {

    final AppUpdater updater;
    final ProgressDialog dialog;
    /**
     * "about" means a manual check from the about screen; other values suppress every toast here.
     */
    final String type;
    final Activity activity;

    UpdateCallback(AppUpdater updater, ProgressDialog dialog, String type, Activity activity) {
        this.updater = updater;
        this.dialog = dialog;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex,boolean isOnCallback) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Request errors are reported only for manual checks.
        if ("about".equals(type)) {
            ToastUtils.showToast(R.string.data_error);
        }
    }

    @Override
    public void onSuccess(String result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            HashMap<String,String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject(result);
            // Both keys present and non-null are read as an error reply. A manual check shows its
            // message, and nothing else happens.
            if (!jsonObject.isNull("modecode") && !jsonObject.isNull("message")) {
                if ("about".equals(type)) {
                    ToastUtils.showToast(jsonObject.getString("message"));
                }
                return;
            }

            // A missing hasnew, or any value other than "0", "1" or "2", ends the method with no
            // dialog or message.
            if (!jsonObject.isNull("hasnew")) {
                String code = jsonObject.getString("hasnew");
                if ("0".equals(code)) { // 当前是最新版本
                    if ("about".equals(type)) {
                        // A set listener takes precedence over the toast.
                        if (updater.listener != null) {
                            updater.listener.onResult("当前客户端是最新版本");
                        } else {
                            ToastUtils.showToast(R.string.check_version_mostnew_app);
                        }
                    }
                } else if ("1".equals(code)) { // 有更新，非强制
                    // Fields are copied into params under the same key names, and missing ones are
                    // left out. For example
                    // {"hasnew":"1","updatemsg":{"prompt":"p"},"downloadurl":"u"} yields
                    // {prompt=p, downloadurl=u}.
                    if (!jsonObject.isNull("updatemsg")) {
                        JSONObject object = jsonObject.getJSONObject("updatemsg");
                        if (!object.isNull("newversion")) {
                            params.put("newversion", object.getString("newversion"));
                        }
                        if (!object.isNull("prompt")) {
                            params.put("prompt", object.getString("prompt"));
                        }
                    }
                    if (!jsonObject.isNull("downloadurl")) {
                        params.put("downloadurl", jsonObject.getString("downloadurl"));
                    }
                    if (!jsonObject.isNull("html")) {
                        params.put("html", jsonObject.getString("html"));
                    }
                    updater.showOptionalUpdateDialog(activity, params);
                } else if ("2".equals(code)) { // 强制更新
                    // The extraction is the same as for "1"; only the dialog shown afterwards
                    // differs.
                    if (!jsonObject.isNull("updatemsg")) {
                        JSONObject object = jsonObject.getJSONObject("updatemsg");
                        if (!object.isNull("newversion")) {
                            params.put("newversion", object.getString("newversion"));
                        }
                        if (!object.isNull("prompt")) {
                            params.put("prompt", object.getString("prompt"));
                        }
                    }
                    if (!jsonObject.isNull("downloadurl")) {
                        params.put("downloadurl", jsonObject.getString("downloadurl"));
                    }
                    if (!jsonObject.isNull("html")) {
                        params.put("html", jsonObject.getString("html"));
                    }
                    updater.showForceUpdateDialog(activity, params);
                }
            }
        } catch (Exception e) {
            // Invalid JSON or a wrongly typed field is printed and dropped, so no dialog or toast
            // follows, even for a manual check.
            e.printStackTrace();
        }

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {}

    @Override
    public void onFinished() {}
}
