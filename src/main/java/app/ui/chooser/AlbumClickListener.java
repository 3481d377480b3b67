/*
 * Handles the album button of the image dialog. It closes the dialog, then either opens the album
 * picker or, without storage write permission, asks for it with permission request code 2.
 */
package app.ui.chooser;

import android.Manifest;
import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final ChooseImageDialog dialog;

    AlbumClickListener(ChooseImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the sheet closes whether the picker opens or a permission
        // prompt appears.
        dialog.dismiss();
        if (!dialog.cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // 若是无写SD卡权限，则请求该应用的写SD卡权限
            dialog.cordova.requestPermission(dialog.plugin,
                    2,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            dialog.openAlbum();
        }
    }
}
