/*
 * Converts dp to pixels with the app's display density, rounding to nearest: 3 dp at density 1.5
 * gives 4.5 + 0.5, so 5 px.
 */
package com.norlario.android.utilslibrary;

/**
 * @description: dp与px换算
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        float density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
