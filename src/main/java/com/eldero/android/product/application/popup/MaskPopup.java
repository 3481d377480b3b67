/*
 * Provides a full-width dimming layer whose window background is a dark translucent colour and
 * which closes on any touch of its content. Outside touches are not delivered to it. The area,
 * info and yes/no popups each dismiss it when they close.
 */
package com.eldero.android.product.application.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.eldero.android.product.R;

/**
 * 半透明背景PopupWindow，触摸后关闭
 **/
public class MaskPopup extends PopupWindow {

    private Context context;
    private View contentView;

    public MaskPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_background, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // ARGB colour: black with alpha 0x26, a light dark tint.
        ColorDrawable dw = new ColorDrawable(0x26000000);
        setBackgroundDrawable(dw);

        // Any touch event on the content dismisses the mask, not just a completed tap.
        contentView.setOnTouchListener(new TouchDismissListener(this));

    }
}
