/*
 * Puts a delete icon in the right compound drawable slot only while the field has focus and text.
 * A focus listener and a text watcher track both conditions, and a tap inside that slot clears the
 * text.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a delete icon at its right end while it has focus and text; tapping the icon clears it.
 */
public class EditTextWithDelete extends EditText {

    private Drawable deleteIcon;

    public EditTextWithDelete(Context context) {
        this(context, null);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        deleteIcon = getCompoundDrawables()[2];
        if (deleteIcon == null)
            deleteIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here, at half
        // the intrinsic size.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth() / 2, deleteIcon.getIntrinsicHeight() / 2);
        showDeleteIcon(false);
        // This replaces any earlier focus listener; a later setOnFocusChangeListener would in turn
        // drop the icon's focus tracking.
        setOnFocusChangeListener((v, hasFocus) -> showDeleteIcon(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showDeleteIcon(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showDeleteIcon(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Slots 0, 1 and 3 are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? deleteIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the icon's width, so with width 600 and a total right
        // padding of 60 only taps at x above 540 clear the field; setText then fires
        // onTextChanged, which hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
