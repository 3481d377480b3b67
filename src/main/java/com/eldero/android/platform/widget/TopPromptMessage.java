package com.eldero.android.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Prompt bar shown over the top of a list (e.g. "n new items"); callers hide it again themselves.
 */
public class TopPromptMessage extends TextView {

    /**
     * Without attrs, so the bar gets only the centring set below.
     */
    public TopPromptMessage(Context context) {
        this(context, null);
    }

    public TopPromptMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Colours are resource ids; an icon id of 0 shows no icon on that side.
     */
    public void showview(int textColorRes, int leftIconRes, String message, int backgroundColorRes, int rightIconRes) {
        setTextColor(getResources().getColor(textColorRes));
        setBackgroundColor(getResources().getColor(backgroundColorRes));
        // Only the left and right slots take icons; top and bottom stay empty, and an id of 0
        // clears that side.
        setCompoundDrawablesWithIntrinsicBounds(leftIconRes, 0, rightIconRes, 0);
        setText(message);
    }
}
