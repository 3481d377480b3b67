package com.eldero.android.platform.thirdgit.swipebacklayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Window helpers for swipe-back.
 */
public class SwipeBackUtils {

    /** Lets the activity below show through while this one is swiped away. */
    public static void convertActivityToTranslucent(Activity activity) {
        // Only clears the window background, the same step SwipeBackActivityHelper takes.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
