/*
 * Keeps emoji out of the comment box and updates its counter. beforeTextChanged saves the last
 * emoji-free text, and onTextChanged flags whether the inserted text holds emoji. afterTextChanged
 * then either restores the saved text or shows how many of 140 characters remain.
 */
package com.eldero.android.product.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;

/**
 * 表情输入监听
 */
class CommentTextWatcher implements TextWatcher {

    final CommentDialog dialog;

    CommentTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // While the flag is set, the snapshot is not overwritten, so the restore returns to the
        // text from before the emoji.
        if (!dialog.hasEmoji) {
            dialog.lastValidText = charSequence.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // When characters were inserted, this checks for emoji from the change start to the end of
        // the text. A pure deletion clears the flag.
        if (count > 0) {
            CharSequence inputChar = charSequence.subSequence(start, charSequence.length());
            dialog.hasEmoji = StringUtils.containsEmoji(inputChar.toString());
        } else {
            dialog.hasEmoji = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (dialog.hasEmoji) {
            // This setText triggers the watcher again; that pass clears the flag when the restored
            // text holds no emoji, and then updates the counter.
            dialog.editText.setText(dialog.lastValidText);
            dialog.editText.setSelection(dialog.lastValidText.length());
            dialog.editText.invalidate();
            ToastUtils.showToast("不支持表情输入");
        } else {
            int len = editable.length();
            // Example: 100 characters gives 40 remaining; above 140, the counter keeps its
            // previous text.
            if (len <= 140) {
                int remaining = 140 - len;
                dialog.changeTextNumView.setText("还可以输入" + remaining + "字");
                dialog.changeTextNumView.setTextColor(Color.BLACK);
            }
        }
    }
}
