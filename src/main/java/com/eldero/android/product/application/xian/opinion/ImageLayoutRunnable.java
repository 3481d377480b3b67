/*
 * Gives the tips image a height equal to 6/39 of its width. It is posted to the view so that it
 * runs after layout, once the width is known.
 */
package com.eldero.android.product.application.xian.opinion;

import android.widget.RelativeLayout;

class ImageLayoutRunnable implements Runnable {

    final MyOpinionActivity activity;

    ImageLayoutRunnable(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int width = activity.tipsImage.getWidth();
        // For example, a width of 390 px gives a height of 60 px, and integer division rounds any
        // fraction down.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (width * 6) / 39);
        activity.tipsImage.setLayoutParams(layoutParams);
    }
}
