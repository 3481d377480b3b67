/*
 * Keeps emoji out of the opinion box and updates the character counter. onTextChanged sets the
 * activity's inputLimited flag, and afterTextChanged restores previousText while that flag is set.
 * beforeTextChanged saves the text only while the flag is clear, so previousText is always the
 * last accepted content.
 */
package com.eldero.android.product.application.xian.opinion;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;

class InputTextWatcher implements TextWatcher {

    final MyOpinionActivity activity;

    InputTextWatcher(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.inputLimited) {
            // setText fires this watcher again. On that nested pass, onTextChanged recomputes
            // inputLimited from the restored text.
            activity.opinionEdit.setText(activity.previousText);
            // Places the cursor at the end of the restored text.
            activity.opinionEdit.setSelection(activity.previousText.length());
            activity.opinionEdit.invalidate();
            ToastUtils.showToast(R.string.opinion_content_input_error);
        }else {
            int size = editable.length();
            // The counter is only rewritten for lengths up to 100. Longer text leaves the last
            // shown value, for example "100/100".
            if(size<=100)
            {
                activity.tv_opinionsize.setText(size +"/"+100);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!activity.inputLimited) {
            // Skipped while limited, so the rejected text never overwrites the saved copy.
            activity.previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Insertions and replacements are checked, only the text from the insert point to the
        // end; a pure deletion clears the flag.
        if (count > 0) {
            CharSequence str = s.subSequence(start, s.length());
            activity.inputLimited = StringUtils.containsEmoji(str.toString());
        }else {
            activity.inputLimited = false;
        }
    }

}
