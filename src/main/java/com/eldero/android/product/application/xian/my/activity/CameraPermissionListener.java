/*
 * Asks for camera and storage permissions when the bound view is clicked. If they are granted it
 * opens the activity's image picker; if not it shows a toast. The activity's camera dialog is
 * dismissed straight away, before the permission result arrives.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.Manifest;
import android.view.View;

import com.norlario.android.utilslibrary.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

class CameraPermissionListener implements View.OnClickListener {
    final MyComplaintActivity activity;

    CameraPermissionListener(MyComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 获取相机权限
        activity.permissions = new RxPermissions(activity);
        // RxPermissions emits one combined result, so isGranted is true only when both camera and
        // storage were granted.
        activity.permissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(activity.bindToLifecycle())
                .subscribe(isGranted -> {
                    if (isGranted) {
                        activity.pickImages();
                    } else {
                        ToastUtils.showToast("相机权限申请失败");
                    }
                });
        activity.cameraDialog.dismiss();
    }
}
