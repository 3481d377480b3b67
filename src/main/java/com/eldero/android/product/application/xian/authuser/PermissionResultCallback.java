/*
 * Handles the Boolean result of the permission request made by PermissionRequestTask: true
 * continues AuthPlugin verification with checkRealName, while false shows the refusal toast and
 * answers the page with failJson through the task's callback context.
 */
package com.eldero.android.product.application.xian.authuser;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;

class PermissionResultCallback implements rx.functions.Action1<Boolean> {

    final PermissionRequestTask permissionTask;

    PermissionResultCallback(PermissionRequestTask permissionTask) {
        this.permissionTask = permissionTask;
    }

    @Override public void call(Boolean aBoolean) {
        if (aBoolean) {
            permissionTask.plugin.checkRealName(permissionTask.callbackContext);
        } else {
            ToastUtils.showToast(R.string.refusing_authorization);
            permissionTask.callbackContext.success(permissionTask.plugin.failJson);
        }
    }
}
