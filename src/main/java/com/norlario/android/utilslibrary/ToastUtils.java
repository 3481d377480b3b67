package com.norlario.android.utilslibrary;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtils {

    /**
     * One shared Toast is reused so that new text replaces the message showing rather than
     * queueing.
     */
    private static Toast toast;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Show the toast for a short period of time.
     *
     * @param text The text.
     */
    public static void showToast(@NonNull final CharSequence text) {
        // Text is shown with the short duration.
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * Show the toast.
     *
     * @param resId The resource id.
     */
    public static void showToast(@StringRes int resId) {
        showToastResource(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Show the toast.
     *
     * @param resId    The resource id.
     * @param duration How long to display the message.
     *                 Either {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    private static void showToastResource(@StringRes int resId, int duration) {
        showToastWithDuration(AppContextHolder.getAppContext().getResources().getText(resId).toString(), duration);
    }

    /**
     * Show the toast.
     *
     * @param text     The text.
     * @param duration How long to display the message.
     *                 Either {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    private static void showToastWithDuration(final CharSequence text, final int duration) {
        // A call from another thread is posted to the main thread, where the Toast is made.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showToastWithDuration(text, duration));
            return;
        }
        //new object
        if (toast == null) {
            // The first call fixes the duration; later calls only change the text, so a different
            // duration is ignored until cancelToast clears it.
            toast = Toast.makeText(AppContextHolder.getAppContext(), text, duration);
        } else {
            toast.setText(text);
        }
        //show toast
        toast.show();
    }

    /**
     * Cancel the toast.
     */
    public static void cancelToast() {
        if (toast != null) {
            // Clearing the field makes the next show build a fresh Toast with its requested
            // duration.
            toast.cancel();
            toast = null;
        }
    }
}
