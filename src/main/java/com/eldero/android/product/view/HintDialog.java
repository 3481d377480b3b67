/*
 * Centered dialog with a title, a message and one confirm button, sized to 80% of the screen
 * width. HintConfirmListener handles the confirm click by reading the package-visible listener
 * field set through setOnConfirmListener and then dismissing the dialog.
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

public class HintDialog extends AlertDialog {

    private String title;
    private String message;
    /**
     * Package-visible so HintConfirmListener can read it; it may stay null.
     */
    HintDialogListener listener;

    public HintDialog(@NonNull Context context, String title, String msg) {
        super(context);
        this.title = title;
        this.message = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_dialog);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // With no window, initViews never runs, so the title, the message and the button handler
        // stay unset.
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080-pixel-wide screen gives an 864-pixel dialog; the cast drops any
        // fraction.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the custom layout use the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        initViews();
    }

    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.dialog_tilte_tv);
        TextView tv_msg = (TextView) findViewById(R.id.dialog_msg_tv);
        tv_title.setText(title);
        tv_msg.setText(message);

        Button positiveBtn = (Button) findViewById(R.id.dialog_positive_btn);
        positiveBtn.setOnClickListener(new HintConfirmListener(this));
    }

    public void setOnConfirmListener(HintDialogListener listener) {
        this.listener = listener;
    }

    public interface HintDialogListener {
        void onConfirm();
    }
}
