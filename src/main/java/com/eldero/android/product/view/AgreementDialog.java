/*
 * Wraps a fresh non-cancelable Dialog, built from the agreement layout each time showDialog runs
 * and titled with the text given at construction. The ignore button calls the optional listener's
 * onIgnore, then dismisses. The confirm button's click goes to DialogConfirmListener, which is
 * given this wrapper and the dialog.
 */
package com.eldero.android.product.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * User agreement dialog: agreeing calls onConfirm, declining calls onIgnore; both close it.
 */
public class AgreementDialog {

    public interface DialogListener {
        void onConfirm();

        void onIgnore();
    }

    private final Context context;
    private final String title;
    /**
     * Package access lets DialogConfirmListener, which is in the same package, read it; it may
     * stay null.
     */
    DialogListener listener;

    public AgreementDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.agreement_dialog);
        // Back presses and outside touches cannot close it, so only the button handlers end it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.agreement_title_tv)).setText(title);
        Button confirmButton = (Button) dialog.findViewById(R.id.agreement_confirm_btn);
        confirmButton.setOnClickListener(new DialogConfirmListener(this, dialog));
        Button ignoreButton = (Button) dialog.findViewById(R.id.agreement_ignore_btn);
        ignoreButton.setOnClickListener(v -> {
            if (listener != null)
                listener.onIgnore();
            dialog.dismiss();
        });
        dialog.show();
    }
}
