/*
 * Extends the support library's NestedScrollView so that a single registered listener hears about
 * every scroll position change, after the superclass has handled it; the three constructors cover
 * creation in code and inflation from layout XML.
 */
package com.eldero.android.product.application.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomerScrollView extends NestedScrollView {

    private OnScrollListener listener;

    public CustomerScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);

        // With no listener set, scrolling behaves as in the superclass; setListener replaces any
        // earlier listener, and passing null turns notifications off.
        if(listener != null) {
            listener.onScrollChanged(this, left, top, oldLeft, oldTop);
        }
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
