/*
 * Handles the image dialog's photo button. It closes the dialog, then takes a photo only when both
 * camera and storage write are granted.
 */
package app.ui.chooser;

import android.Manifest;
import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final ChooseImageDialog dialog;

    TakePhotoClickListener(ChooseImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Both permissions are needed: the camera for capture and storage for the temporary photo
        // file. If either is missing, both are requested together under permission request code 1.
        if (dialog.cordova.hasPermission(Manifest.permission.CAMERA) && dialog.cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            dialog.takePhoto();
        } else {

            // 若是缺少拍照或写SD卡权限，则请求该应用的拍照、写SD卡权限
            dialog.cordova.requestPermissions(dialog.plugin,
                    1,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
