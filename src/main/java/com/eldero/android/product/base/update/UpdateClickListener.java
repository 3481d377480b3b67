/*
 * Positive-button handler for the optional update dialog. It dismisses the dialog, then starts
 * downloading from the params entry "downloadurl".
 */
package com.eldero.android.product.base.update;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

/**
 * 立即更新 点击事件监听
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final HashMap params;
    final AppUpdater updater;

    UpdateClickListener(AppUpdater updater, Context context, HashMap params) {
        this.updater = updater;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        dialog.dismiss();
        // params is a raw HashMap, so the value is cast to String, and the url is null when the
        // key was absent.
        updater.startDownload(context, (String) params.get("downloadurl"));
    }
}
