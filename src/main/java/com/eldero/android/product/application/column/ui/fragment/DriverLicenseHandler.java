/*
 * Handles message 123 for the SocialSecurityFragment that creates it. When that fragment's bitmap
 * is set, the handler strips the white background with WhiteBackgroundRemover, keeps the result in
 * photo and shows it in userImage. Other message codes and a null bitmap are ignored.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.util.WhiteBackgroundRemover;

/**
 * 处理图片消息
 */

class DriverLicenseHandler extends Handler {
    final SocialSecurityFragment fragment;

    DriverLicenseHandler(SocialSecurityFragment socialSecurityFragment) {
        this.fragment = socialSecurityFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            if (this.fragment.bitmap != null) {
                this.fragment.photo = new WhiteBackgroundRemover().removeWhiteBackground(this.fragment.bitmap);
                this.fragment.userImage.setImageBitmap(this.fragment.photo);
            }
        }
    }
}
