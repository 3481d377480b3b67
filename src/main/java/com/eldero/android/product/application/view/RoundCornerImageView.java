/*
 * Displays an image clipped to a rectangle with rounded corners of radius 15 on both axes. It does
 * this by setting a clip path on the canvas before the normal image view drawing runs.
 */
package com.eldero.android.product.application.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundCornerImageView extends AppCompatImageView {

    public RoundCornerImageView(Context context) {
        super(context);
    }

    @Override protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        // The path is rebuilt from the current width and height on each draw, so the corners
        // follow any size change.
        clipPath.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);
        // The clip must be set before super.onDraw, otherwise the image would be drawn with square
        // corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
