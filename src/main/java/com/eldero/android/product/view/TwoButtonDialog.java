/*
 * Centered dialog with a title, a message, and negative and positive buttons, sized to 80% of the
 * screen width. Each button gets its own handler, NegativeClickListener or PositiveClickListener.
 * Each handler calls the matching TwoButtonListener method if one was set through
 * setOnButtonClickListener, then dismisses the dialog.
 */
package com.eldero.android.product.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ScreenUtils;
import com.eldero.android.product.R;

/**
 * 双按钮的弹窗
 */
public class TwoButtonDialog extends AlertDialog {

    private String title;
    private String message;
    /**
     * Package-visible so both click handler classes can read it; it may stay null.
     */
    TwoButtonListener listener;

    public TwoButtonDialog(@NonNull Context context, String title, String msg) {
        super(context);
        this.title = title;
        this.message = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_dialog);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // With no window, initViews never runs, and the buttons get no handlers.
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 720-pixel-wide screen gives a 576-pixel dialog.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        initViews();
    }

    private void initViews() {
        // These are the same title and message view ids HintDialog uses, here looked up in the
        // talk_dialog layout.
        TextView tv_title = (TextView) findViewById(R.id.dialog_tilte_tv);
        TextView tv_msg = (TextView) findViewById(R.id.dialog_msg_tv);
        tv_title.setText(title);
        tv_msg.setText(message);

        Button negativeBtn = (Button) findViewById(R.id.dialog_negative_btn);
        negativeBtn.setOnClickListener(new NegativeClickListener(this));
        Button positiveBtn = (Button) findViewById(R.id.dialog_positive_btn);
        positiveBtn.setOnClickListener(new PositiveClickListener(this));
    }

    public void setOnButtonClickListener(TwoButtonListener listener) {
        this.listener = listener;
    }

    public interface TwoButtonListener {
        void onPositiveClick();
        void onNegativeClick();
    }
}
