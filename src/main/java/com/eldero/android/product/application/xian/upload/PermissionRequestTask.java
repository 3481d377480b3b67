/*
 * Runnable that, when run, asks the given UploadPlugin to request camera permission and does
 * nothing else.
 */
package com.eldero.android.product.application.xian.upload;

/**
 * 权限请求任务
 */

class PermissionRequestTask implements Runnable {
    final UploadPlugin plugin;

    PermissionRequestTask(UploadPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.requestCameraPermission();
    }
}
