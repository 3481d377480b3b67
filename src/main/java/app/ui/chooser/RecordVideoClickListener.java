/*
 * Handles the image dialog's video button. It closes the dialog, then records if the camera is
 * allowed, or else asks for the camera permission with permission request code 4.
 */
package app.ui.chooser;

import android.Manifest;
import android.view.View;

class RecordVideoClickListener implements View.OnClickListener {
    final ChooseImageDialog dialog;

    RecordVideoClickListener(ChooseImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!dialog.cordova.hasPermission(Manifest.permission.CAMERA)) {

            // 若是无拍照权限，则请求该应用的拍照权限
            dialog.cordova.requestPermission(dialog.plugin, 4, Manifest.permission.CAMERA);
        } else {
            dialog.recordVideo();
        }
    }
}
