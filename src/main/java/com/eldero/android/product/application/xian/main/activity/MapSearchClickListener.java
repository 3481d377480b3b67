/*
 * Handles the search button: hides the keyboard, then, if the box holds more than whitespace,
 * returns its text under "STR" with result code 300 and closes the screen; otherwise it shows the
 * search_toast_two message.
 */
package com.eldero.android.product.application.xian.main.activity;

import com.norlario.android.utilslibrary.ToastUtils;
import com.norlario.android.utilslibrary.KeyboardUtils;
import android.content.Intent;
import android.view.View;

import com.eldero.android.product.R;

//搜索

class MapSearchClickListener implements View.OnClickListener {
    final MapHotKeyActivity activity;

    MapSearchClickListener(MapHotKeyActivity hotKeyActivity) {
        this.activity = hotKeyActivity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(activity);
        if (!activity.searchEdit.getText().toString().trim().equals("")) {
            Intent intent = new Intent();
            // The untrimmed text is returned, surrounding spaces included.
            intent.putExtra("STR", activity.searchEdit.getText().toString());
            activity.setResult(300, intent);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.getString(R.string.search_toast_two));
        }

    }

}
