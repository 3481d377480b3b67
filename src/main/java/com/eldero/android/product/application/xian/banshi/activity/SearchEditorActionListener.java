/*
 * Keyboard action listener that starts a search when the user presses send, done or a hardware
 * Enter key.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
    final Xa_SearchInfoActivity activity;
    SearchEditorActionListener(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {

        // Enter counts only on ACTION_DOWN, so one key press does not search again on its up
        // event. The event can be null for IME actions, which is why it is checked first.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            activity.doSearch();
            // Returning true marks the action as handled; any other action returns false and is
            // left to the default behaviour.
            return true;
        }
        return false;
    }
}
