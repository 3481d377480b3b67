/*
 * ScrollView that intercepts touches only for vertical drags. Interception needs both ScrollView's
 * own decision and the GestureDetector reporting a scroll whose vertical distance exceeds its
 * horizontal one, so horizontal swipes stay with child views.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义 ScrollView 控件
 */
public class MyScrollView extends ScrollView {
    View.OnTouchListener mGestureListener;
    private GestureDetector  gestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context,new ScrollGestureListener());
        setFadingEdgeLength(0);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector only sees events that ScrollView would already
        // intercept.
        return super.onInterceptTouchEvent(ev)&&gestureDetector.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY)>Math.abs(distanceX);
        }
    }
}
