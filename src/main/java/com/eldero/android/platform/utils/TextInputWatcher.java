/*
 * Filters what a user types into an EditText by undoing any edit that brings in a forbidden kind
 * of character and showing a toast. The three TextWatcher callbacks share state across one edit.
 * beforeTextChanged saves the text as it stood before the edit, and onTextChanged sets flags by
 * scanning the changed text. afterTextChanged then restores the saved text when any flag is set.
 * The watcher acts only while registered on the same EditText it was created with.
 */
package com.eldero.android.platform.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.R;

/**
 * 输入框过滤
 * */
public class TextInputWatcher implements TextWatcher {

    //输入过滤类型 1表单表情 2表单表情和空格 3表单表情和空格以及中文
    private int filterType;
    /**
     * Flags set by onTextChanged for the current edit, read by afterTextChanged and by the next
     * beforeTextChanged.
     */
    private boolean hasEmoji;
    private boolean hasChinese;
    private boolean hasSpace;
    private EditText editText;
    /**
     * Text put back into the field when an edit is rejected.
     */
    private String lastText;

    private TextInputWatcher(int inputType, EditText editText) {
        this.filterType = inputType;
        this.editText = editText;
    }

    public static TextWatcher create(int filterType, EditText editText) {
        return new TextInputWatcher(filterType, editText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        JLog.log("x_log", "XWatcherUtils beforeTextChanged" + " filterType= " + filterType);
        // The snapshot is taken only when the previous edit left no flag set. When
        // afterTextChanged restores the text, setText fires this callback again while the flags
        // are still set, so the saved good text is not overwritten with the rejected one. The
        // following onTextChanged then clears the flags, because the restored text passes the
        // scan.
        switch (filterType) {
            case 1:
                if (!hasEmoji) {
                    lastText = s.toString();
                }
                break;
            case 2:
                if (!hasEmoji && !hasSpace) {
                    lastText = s.toString();
                }
                break;
            case 3:
                if (!hasEmoji && !hasChinese && !hasSpace) {
                    lastText = s.toString();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        JLog.log("x_log", "XWatcherUtils onTextChanged" + " filterType =" + filterType);
        switch (filterType) {
            case 1:
                // Insertions, including text pasted over a selection, are checked. A pure deletion
                // clears the flags.
                if (count > 0) {
                    // The scan covers the text from the edit start to the end of the field, not
                    // just the count inserted characters.
                    CharSequence subSequence = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(subSequence.toString());
                } else {
                    hasEmoji = false;
                }
                break;
            case 2:
                if (count > 0) {
                    CharSequence subSequence = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(subSequence.toString());
                    hasSpace = StringUtils.containsSpace(subSequence.toString());
                } else {
                    hasEmoji = false;
                    hasSpace = false;
                }
                break;
            case 3:
                if (count > 0) {
                    CharSequence subSequence = s.subSequence(start, s.length());
                    hasEmoji = StringUtils.containsEmoji(subSequence.toString());
                    hasChinese = StringUtils.containsChinese(subSequence.toString());
                    hasSpace = StringUtils.containsSpace(subSequence.toString());
                } else {
                    hasEmoji = false;
                    hasChinese = false;
                    hasSpace = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        JLog.log("x_log", "XWatcherUtils afterTextChanged" + " filterType = " + filterType);
        switch (filterType) {
            case 1:
                if (hasEmoji) {
                    // The whole field is replaced with the saved text and the cursor is moved to
                    // its end, so the cursor position from before the edit is not kept; this
                    // setText call re-enters the watcher as described in beforeTextChanged.
                    editText.setText(lastText);
                    editText.setSelection(lastText.length());
                    editText.invalidate();
                    ToastUtils.showToast(R.string.textwatcher_input_emoji_error);
                }
                break;
            case 2:
                if (hasEmoji || hasSpace) {
                    editText.setText(lastText);
                    editText.setSelection(lastText.length());
                    editText.invalidate();
                    ToastUtils.showToast(R.string.textwatcher_input_emojispace_error);
                }
                break;
            case 3:
                if (hasEmoji || hasSpace || hasChinese) {
                    editText.setText(lastText);
                    editText.setSelection(lastText.length());
                    editText.invalidate();
                    ToastUtils.showToast(R.string.textwatcher_input_emjspcchines_error);
                }
                break;
            // Any other filter type leaves input unchanged.
            default:
                break;
        }
    }
}
