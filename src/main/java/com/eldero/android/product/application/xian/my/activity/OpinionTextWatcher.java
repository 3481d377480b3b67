/*
 * Rejects special characters typed into the complaint activity's opinion field and keeps an
 * "n/100" length counter. The three TextWatcher callbacks share state on the activity.
 * beforeTextChanged saves the text while it is still acceptable, and onTextChanged sets
 * hasSpecialChars for the inserted part. When the flag is set, afterTextChanged restores the saved
 * text and shows a toast.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;

class OpinionTextWatcher implements TextWatcher {
    final MyComplaintActivity activity;

    OpinionTextWatcher(MyComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // hasSpecialChars is set in onTextChanged, so it reflects this edit.
        if (activity.hasSpecialChars) {
            // This setText fires the watcher again. beforeTextChanged sees the flag still set and
            // keeps lastAcceptedText, and the whole-text replacement has before > 0, so
            // onTextChanged clears the flag.
            activity.opinionEdit.setText(activity.lastAcceptedText);
            activity.opinionEdit.setSelection(activity.lastAcceptedText.length());
            activity.opinionEdit.invalidate();
            ToastUtils.showToast(R.string.opinion_content_input_error);
        } else {
            int numStr = s.length();
            // Lengths above 100 leave the counter at its last shown value.
            if (numStr <= 100) {
                activity.tv_opinionsize.setText(numStr + "/100");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!activity.hasSpecialChars) {
            activity.lastAcceptedText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before == 0) {
            // For a pure insert, the text from the insert point to the end is checked. E.g. typing
            // "x" into "abcd" at index 2 gives "abxcd", and "xcd" is tested.
            CharSequence subSequence = s.subSequence(start, s.length());
            String str = subSequence.toString();
            activity.hasSpecialChars = StringUtils.containsSpecialChars(str);
        } else {
            // Edits that replace or delete text are not checked, and they clear the flag.
            activity.hasSpecialChars = false;
        }
    }
}
