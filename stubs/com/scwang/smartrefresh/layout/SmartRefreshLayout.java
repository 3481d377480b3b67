// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a pull-to-refresh host built on SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.header.MaterialHeader;

public class SmartRefreshLayout extends SwipeRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setRefreshHeader(MaterialHeader header) {
        if (header.colors != null && header.colors.length > 0) {
            setColorSchemeColors(header.colors);
        }
        return this;
    }

    /** Height of the header in dp: the spinner comes down this far. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        setProgressViewEndTarget(false, (int) (heightDp * getResources().getDisplayMetrics().density));
        return this;
    }

    /** Ratio of finger travel to header travel: a pull of header height / rate starts the refresh. */
    public SmartRefreshLayout setDragRate(float rate) {
        if (rate > 0) {
            setDistanceToTriggerSync((int) (getProgressViewEndOffset() / rate));
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        // success is ignored here; the library hands it to the header's finish state.
        return finishRefresh();
    }

    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(() -> setRefreshing(false), delayed);
        return this;
    }
}
