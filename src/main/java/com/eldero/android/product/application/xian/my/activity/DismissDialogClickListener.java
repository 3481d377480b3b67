package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

/**
 * Despite the name, this starts the camera first and only then dismisses the dialog.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final MyComplaintActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.takePhoto();
        this.activity.cameraDialog.dismiss();
    }

    DismissDialogClickListener(final MyComplaintActivity activity) {
        this.activity = activity;
    }
}
