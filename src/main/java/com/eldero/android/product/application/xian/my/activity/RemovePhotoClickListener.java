/*
 * Removes the photo at a fixed position from the activity's selected list when tapped. It then
 * makes sure a short list ends with a "1" entry and refreshes the adapter.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

class RemovePhotoClickListener implements View.OnClickListener {
    final int position;
    final MyComplaintActivity.SelectedImageAdapter adapter;

    @Override
    public void onClick(View view) {
        // A null or empty list makes the tap do nothing.
        if (this.adapter.activity.selectedImages != null && this.adapter.activity.selectedImages.size() >= 1) {
            this.adapter.activity.selectedImages.remove(this.position);
            // keep a "1" placeholder entry at the end of the list
            if (this.adapter.activity.selectedImages.size() == 0) {
                this.adapter.activity.selectedImages.add("1");
            } else if (this.adapter.activity.selectedImages.size() <= 2) {
                if (!this.adapter.activity.selectedImages.get(this.adapter.activity.selectedImages.size() - 1).equals("1")) {
                    this.adapter.activity.selectedImages.add("1");
                }
            }
            this.adapter.refresh();
        }
    }

    RemovePhotoClickListener(final MyComplaintActivity.SelectedImageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
