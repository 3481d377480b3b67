/*
 * Offers a yes/no choice in a small focusable popup. Tapping yes writes "是" and code "1" into the
 * caller's value and code views; tapping no writes "否" and "2". Either tap closes the popup.
 * Closing it by any route also closes the paired MaskPopup through YesNoDismissListener.
 */
package com.eldero.android.product.application.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 是/否选择PopupWindow
 **/
public class YesNoPopup extends PopupWindow {

    private View contentView;
    private Context context;
    MaskPopup popup = null;
    private TextView valueView;
    private TextView codeView;
    private TextView isYesView, isNoView;

    public YesNoPopup(Context context, MaskPopup popup, TextView valueView, TextView codeView) {
        super(context);
        this.context = context;
        this.valueView = valueView;
        this.codeView = codeView;
        this.popup = popup;
        initView();
    }

    private void bindClicks() {
        // The text is written before dismiss, so both views already hold the choice when the
        // dismiss listener runs.
        isYesView.setOnClickListener(view -> {
            valueView.setText("是");
            codeView.setText("1");
            dismiss();
        });

        isNoView.setOnClickListener(view -> {
            valueView.setText("否");
            codeView.setText("2");
            dismiss();
        });
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.is_nm_item, null);
        isYesView = (TextView) contentView.findViewById(R.id.txt_is);
        isNoView = (TextView) contentView.findViewById(R.id.txt_no);
        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xE6FFFFFF);
        setBackgroundDrawable(dw);
        // bindClicks uses isYesView and isNoView, so it must run after they are looked up above.
        bindClicks();
        setOnDismissListener(new YesNoDismissListener(this));
    }
}
