// Stand-in for AlertView (com.bigkoo.alertview.AlertView): alert and action-sheet dialogs whose buttons report their position.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {ActionSheet, Alert}

    /** Position reported for the cancel button. */
    public static final int CANCELPOSITION = -1;

    private final Dialog dialog;
    private final LinearLayout content;
    private final LinearLayout extContainer;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // The alert is built on a Dialog, unlike the library, which adds its own view to the
        // activity's window content.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(18);
            content.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setGravity(Gravity.CENTER);
            content.addView(msgView);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(extContainer);

        List<String> items = new ArrayList<>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        LinearLayout buttons = new LinearLayout(context);
        // An alert with two buttons lays them side by side, otherwise they stack.
        buttons.setOrientation(style == Style.Alert && items.size() + (cancel != null ? 1 : 0) == 2
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        content.addView(buttons);
        if (cancel != null && style == Style.Alert) {
            addButton(buttons, cancel, CANCELPOSITION, onItemClickListener);
        }
        for (int i = 0; i < items.size(); i++) {
            addButton(buttons, items.get(i), i, onItemClickListener);
        }
        if (cancel != null && style == Style.ActionSheet) {
            addButton(buttons, cancel, CANCELPOSITION, onItemClickListener);
        }
        dialog.setContentView(content);
        if (style == Style.ActionSheet && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(AlertView.this);
            }
        });
    }

    private void addButton(LinearLayout parent, String text, final int position, final OnItemClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(AlertView.this, position);
            }
            dismiss();
        });
        parent.addView(button, new LinearLayout.LayoutParams(
                parent.getOrientation() == LinearLayout.HORIZONTAL ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
