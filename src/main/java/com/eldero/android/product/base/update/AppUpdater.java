/*
 * Lazily created single instance that checks the version endpoint and drives the update dialogs.
 * checkUpdate issues a GET through xUtils with an UpdateCallback. The callback parses the reply
 * and calls showOptionalUpdateDialog or showForceUpdateDialog. Each dialog's positive button then
 * calls startDownload, which runs a DownloadTask.
 */
package com.eldero.android.product.base.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlBuilder;

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本更新
 */
public class AppUpdater {
    /**
     * Created on the first getInstance call and reused afterwards, so a listener set once stays in
     * place for later checks.
     */
    private static AppUpdater instance;

    /**
     * Package-visible so UpdateCallback can read it. When set, a manual check that finds no newer
     * version reports through it instead of a toast.
     */
    UpdateResultListener listener;
    public interface UpdateResultListener {
        void onResult(String msg);
    }
    private AppUpdater() {

    }
    public static AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    public void setListener(UpdateResultListener listener) {
        this.listener = listener;
    }

    /**
     * 检查更新
     * @param type "about"为关于页面手动更新
     * @param activity 提示框context
     * @param dialog 关于界面的dialog
     */
    public void checkUpdate(String type,Activity activity,ProgressDialog dialog) {
        String url = UrlBuilder.getInstance().getVersionUrl();
        // The reply is handled by UpdateCallback, which also dismisses the given progress dialog
        // if one was passed.
        RequestParams params = new RequestParams(url);
        x.http().get(params,new UpdateCallback(this,dialog,type,activity));
    }
    /**
     * 提示版本信息（非强制更新）
     */
    void showOptionalUpdateDialog(final Context context,final HashMap<String,String> params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The optional dialog can be closed by back or by touching outside, while the forced one
        // below cannot.
        builder.setCancelable(true);
        builder.setTitle(R.string.check_version_prompt_update);
        // The message is whatever prompt the response supplied, and it is null if the reply had
        // none.
        builder.setMessage(params.get("prompt"));
        builder.setPositiveButton(R.string.sure, new UpdateClickListener(this, context, params));
        builder.setNegativeButton(R.string.cancle, new CancelClickListener(this));
        builder.show();
    }

    /**
     * 提示版本信息(强制更新)
     */
    final void showForceUpdateDialog(final Context context,final HashMap<String,String> params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so only the two buttons close this dialog.
        builder.setCancelable(false);
        builder.setTitle(R.string.check_version_prompt_update);
        builder.setMessage(params.get("prompt"));
        builder.setPositiveButton(R.string.sure, new DownloadClickListener(this, context, params));
        // The negative button here only dismisses, the same as in the optional dialog.
        builder.setNegativeButton(R.string.cancle, new DismissClickListener(this));
        builder.show();
    }

    /**
     * 执行下载任务
     * @param url  新版本的下载地址
     */
    void startDownload(Context context,String url) {
        // Each call starts a new DownloadTask; the url is null when the response carried no
        // downloadurl.
        new DownloadTask(context, url).execute();
    }

}
