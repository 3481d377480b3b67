package com.eldero.android.platform.thirdgit.swipebacklayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

/**
 * Window helpers for swipe-back.
 */
public class SwipeBackUtils {

    /** Lets the activity below show through while this one is swiped away (Android 11 and later). */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
