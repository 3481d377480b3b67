/*
 * Shows the photo downloaded for a MedicalInsuranceFragment. On message 123, if the fragment's
 * bitmap is set, the handler removes the white background with WhiteBackgroundRemover, keeps the
 * result in photo and sets it on imageView. Other codes and a null bitmap leave the view
 * unchanged.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.util.WhiteBackgroundRemover;

/**
 * 处理图片消息
 */

class MedicalInsuranceHandler extends Handler {
    final MedicalInsuranceFragment fragment;

    MedicalInsuranceHandler(MedicalInsuranceFragment socialSecurityFragment) {
        this.fragment = socialSecurityFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            if (this.fragment.bitmap != null) {
                this.fragment.photo = new WhiteBackgroundRemover().removeWhiteBackground(this.fragment.bitmap);
                this.fragment.imageView.setImageBitmap(this.fragment.photo);
            }
        }
    }
}
