/*
 * Handles the record button of the video dialog. It closes the dialog, then starts recording if
 * the camera is allowed, or else asks for the camera permission with permission request code 1.
 */
package app.ui.chooser;

import android.Manifest;
import android.view.View;

class CaptureVideoClickListener implements View.OnClickListener {
    final ChooseVideoDialog dialog;

    CaptureVideoClickListener(ChooseVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!dialog.cordova.hasPermission(Manifest.permission.CAMERA)){
            dialog.cordova.requestPermission(dialog.plugin,1,Manifest.permission.CAMERA);
        } else {
            dialog.captureVideo();
        }
    }
}
