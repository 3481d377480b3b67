/*
 * Handles taps on the photo grid's add slot: above three entries in the activity's selectedPaths
 * list it shows a limit toast, otherwise it opens the photo source dialog.
 */
package com.eldero.android.product.application.xian.opinion;

import android.view.View;
import android.widget.Toast;

class AddImageListener implements View.OnClickListener {
    final MyOpinionActivity.PhotoAdapter owner;

    AddImageListener(MyOpinionActivity.PhotoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.selectedPaths.size() > 3) {
            Toast.makeText(owner.activity, "最多上传3张图片", Toast.LENGTH_SHORT).show();
        } else {
            owner.activity.showPhotoDialog();
        }
    }
}
