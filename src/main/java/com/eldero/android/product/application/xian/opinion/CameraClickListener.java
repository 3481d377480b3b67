/*
 * Handles the album choice in the photo dialog. It requests camera and storage permission, opens
 * the album picker only if both are granted, shows a toast otherwise, and closes the dialog.
 */
package com.eldero.android.product.application.xian.opinion;

import android.Manifest;
import android.view.View;

import com.norlario.android.utilslibrary.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 选择弹窗相册点击事件
 */
class CameraClickListener implements View.OnClickListener {

    final MyOpinionActivity activity;

    CameraClickListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissions = new RxPermissions(activity);
        activity.permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(activity.bindToLifecycle()).subscribe(granted -> {
            if (granted) {
                activity.openAlbum();
            }else {
                ToastUtils.showToast("相机权限申请失败");
            }
        });
        // The dismiss runs right away, before the permission result arrives. bindToLifecycle ties
        // the subscription to the activity's lifecycle.
        activity.dialog.dismiss();
    }
}
