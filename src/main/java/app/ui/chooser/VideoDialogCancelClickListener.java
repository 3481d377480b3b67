/*
 * Handles the video dialog's cancel button. It closes the dialog and calls the plugin's result
 * callback directly with Activity.RESULT_OK as the request code, 123456 as the result code and no
 * intent.
 */
package app.ui.chooser;

import android.app.Activity;
import android.view.View;

class VideoDialogCancelClickListener implements View.OnClickListener {
    final ChooseVideoDialog dialog;

    VideoDialogCancelClickListener(ChooseVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.plugin.onActivityResult(Activity.RESULT_OK, 123456, null);//返回用户未拍照/选择
    }
}
