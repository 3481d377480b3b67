/*
 * Handles only messages whose what is 123, which IdCardFragment sends after its download thread
 * ends. The downloaded bitmap gets its white background removed, is kept as displayBitmap and is
 * shown in avatarView; a null download changes nothing.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.util.WhiteBackgroundRemover;

class IdCardBitmapHandler extends Handler {

    final IdCardFragment owner;

    IdCardBitmapHandler(IdCardFragment _owner) {
        owner = _owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 123) {
            return;
        }

        if (owner.downloadedBitmap != null) {
            owner.displayBitmap = new WhiteBackgroundRemover().removeWhiteBackground(owner.downloadedBitmap);
            owner.avatarView.setImageBitmap(owner.displayBitmap);
        }
    }
}
