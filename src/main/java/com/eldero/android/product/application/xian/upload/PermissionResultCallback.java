/*
 * Handles the Boolean result of a permission request: if granted it opens the plugin's file
 * chooser, and if denied it shows a toast saying the upload component cannot be used.
 */
package com.eldero.android.product.application.xian.upload;

import com.norlario.android.utilslibrary.ToastUtils;

import rx.functions.Action1;

/**
 * 权限请求结果回调
 */

class PermissionResultCallback implements Action1<Boolean> {
    final UploadPlugin plugin;

    PermissionResultCallback(UploadPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            plugin.openFileChooser();
        } else {
            ToastUtils.showToast("您已拒绝权限，无法使用上传组件");
        }
    }
}
