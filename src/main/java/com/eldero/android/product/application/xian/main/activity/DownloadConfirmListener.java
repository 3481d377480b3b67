package com.eldero.android.product.application.xian.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.product.view.TwoButtonDialog;

/**
 * The download question of the shared web page: yes hands the file's address to the system.
 */
class DownloadConfirmListener implements TwoButtonDialog.TwoButtonListener {
    final ShareWebViewActivity.FileDownloadListener owner;
    final String url;
    final TwoButtonDialog dialog;

    DownloadConfirmListener(ShareWebViewActivity.FileDownloadListener owner, String url, TwoButtonDialog dialog) {
        this.owner = owner;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        try {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app can handle this address; the download is skipped.
        }
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }
}
