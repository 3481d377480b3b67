// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh.header): carries the spinner colours.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing and only keeps the colours, unlike the library's header.
 */
public class MaterialHeader extends View {
    public int[] colors;

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        this.colors = colors;
        return this;
    }
}
