/*
 * Handles the choose button of the video dialog. It closes the dialog and opens a system chooser
 * for any app that returns video content.
 */
package app.ui.chooser;

import android.content.Intent;
import android.view.View;

class ChooseVideoClickListener implements View.OnClickListener {
    final ChooseVideoDialog dialog;

    ChooseVideoClickListener(ChooseVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Intent intent = new Intent(
                Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");//选择视频
        // Create the chooser Intent
        Intent chooserIntent = Intent.createChooser(
                intent, null);
        // The pick result reaches the plugin under chooseVideoRequestCode (2), the code it uses to
        // tell a picked video from a recorded one (3).
        dialog.cordova.startActivityForResult(dialog.plugin, chooserIntent, ChooseVideoDialog.chooseVideoRequestCode);
    }
}
