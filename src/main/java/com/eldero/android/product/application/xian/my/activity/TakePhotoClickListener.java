package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

/**
 * Starts the camera first and only then dismisses the dialog.
 */
class TakePhotoClickListener implements View.OnClickListener {
    final MyComplaintActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.takePhoto();
        this.activity.cameraDialog.dismiss();
    }

    TakePhotoClickListener(final MyComplaintActivity activity) {
        this.activity = activity;
    }
}
