/*
 * Handles only messages whose what is 123. It strips the white background from the owner's bitmap,
 * keeps the result in photo and shows it in the owner's image view, and does nothing while bitmap
 * is null.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.util.WhiteBackgroundRemover;

class CardDetailBitmapHandler extends Handler {

    final DriverLicenseFragment owner;

    CardDetailBitmapHandler(DriverLicenseFragment _owner) {
        owner = _owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 123) {
            return;
        }

        if (owner.bitmap != null) {
            owner.photo = new WhiteBackgroundRemover().removeWhiteBackground(owner.bitmap);
            owner.imageView.setImageBitmap(owner.photo);
        }
    }
}
