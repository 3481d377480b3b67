/*
 * Click handler for the add-image control in the complaint screen's image adapter, reaching
 * MyComplaintActivity through the adapter's activity field.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;
import android.widget.Toast;

class ComplaintImageAddListener implements View.OnClickListener {
    final MyComplaintActivity.SelectedImageAdapter helper;

    ComplaintImageAddListener(MyComplaintActivity.SelectedImageAdapter helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // The camera dialog opens while selectedImages holds three or fewer entries; with four or
        // more, a toast is shown instead.
        if(helper.activity.selectedImages.size() <= 3){
            helper.activity.showCameraDialog();
        }else {
            Toast.makeText(helper.activity,"最多上传3张图片",Toast.LENGTH_SHORT).show();
        }
    }
}
