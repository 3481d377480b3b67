package com.eldero.android.platform.thirdgit.waterfall;

import android.content.Context;
import android.util.AttributeSet;

import com.eldero.android.platform.widget.SingleLayoutListView;

/**
 * Waterfall list: shown as a single column here, with the same refresh/load-more API as
 * SingleLayoutListView.
 */
public class WaterfallListView extends SingleLayoutListView {

    /**
     * Adds no behaviour of its own. Both constructors pass through, so creation in code and in XML
     * inflation both work.
     */
    public WaterfallListView(Context context) {
        super(context);
    }

    public WaterfallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
