/*
 * Shows a full-width comment box at the bottom of the screen, with the keyboard raised, a
 * remaining-character counter, and cancel and submit buttons. CommentTextWatcher is attached in
 * initViews and reads and writes editText, changeTextNumView, hasEmoji and lastValidText directly
 * to reject emoji and update the counter. Submitting hands the current text to the listener set
 * with setOnSubmitListener, and the dialog does not dismiss itself on submit.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 底部弹窗 输入框
 */
public class CommentDialog extends android.support.v7.app.AlertDialog {

    /**
     * hasEmoji and lastValidText are package-visible so CommentTextWatcher can read and update
     * them.
     */
    private CommentSubmitListener submitListener;
    TextView changeTextNumView;
    EditText editText;
    boolean hasEmoji = false;//是否是表情
    String lastValidText;//最后输入的字符
    private Context context;
    private TextWatcher textWatcher = new CommentTextWatcher(this);

    public CommentDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // With no window, the views are never bound, so the watcher and both buttons stay unwired.
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText use the soft keyboard.
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard at once, and ADJUST_RESIZE shrinks the
        // window above it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles soft keyboard visibility through the stored context's InputMethodManager.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        WindowManager wm = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);
        // The full display width in pixels makes the bottom panel span the screen.
        lp.width = d.widthPixels;
        window.setAttributes(lp);

        initViews();
    }

    private void initViews() {
        ImageView cancleBtn = (ImageView) findViewById(R.id.cancle);
        ImageView submitBtn = (ImageView) findViewById(R.id.submit);
        editText = (EditText) findViewById(R.id.comment_edit);
        changeTextNumView = (TextView) findViewById(R.id.change_text_num);

        editText.addTextChangedListener(textWatcher);

        cancleBtn.setOnClickListener(v -> dismiss());

        // Passes the raw text, which may be empty; the listener decides whether to close the
        // dialog.
        submitBtn.setOnClickListener(v -> {
            if (submitListener != null) {
                submitListener.onSubmit(editText.getText().toString());
            }
        });
    }

    public void setOnSubmitListener(CommentSubmitListener listener) {
        submitListener = listener;
    }

    public interface CommentSubmitListener {
        void onSubmit(String content);
    }
}
