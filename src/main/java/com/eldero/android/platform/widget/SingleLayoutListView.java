/*
 * Adds a header view for pull-to-refresh and a footer view for paging to a ListView. Flags switch
 * each feature on, and state flags allow only one operation at a time. Touch moves resize the
 * header through its top padding, and releasing past the header height calls refresh, which shows
 * the refreshing state and notifies OnRefreshListener. An idle scroll at the end, or a footer
 * click, calls loadMore, which notifies OnLoadMoreListener. The caller must end each operation
 * with onRefreshComplete, onLoadMoreComplete or setLoadFailed, because refreshing and loadingMore
 * block new operations until they are cleared.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (a header pulled down past its height) and load-more (a footer that
 * loads the next page when the user scrolls to it, or when it is clicked).
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void loadNextPage();
    }

    /**
     * Header height in dp; it is also the footer height and the pull distance that triggers a
     * refresh.
     */
    private static final int HEADER_HEIGHT_DP = 50;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean canRefresh = false;
    private boolean canLoadMore = false;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh = false;
    private boolean doRefreshOnUIChanged = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean loadFailed = false;

    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    /**
     * Y where tracking a pull began, or -1 while no pull is tracked.
     */
    private float downY = -1;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: a density of 3 gives 150 px.
        headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The padding's top shows as much of the header as is pulled: none at rest.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, headerHeight + getPaddingTop()), MeasureSpec.EXACTLY));
            }
        };
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setHeight(headerHeight);
        // In auto mode a click only retries after a failure; otherwise scrolling does the loading.
        footerView.setOnClickListener(v -> {
            if (!autoLoadMore || loadFailed)
                loadMore();
        });
        addFooterView(footerView, null, false);
        updateFooter();
        // ListView keeps a single scroll listener, so a caller's setOnScrollListener replaces this
        // one and ends automatic loading.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        updateFooter();
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        this.doRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    /** Marks the last load as failed (footer offers a retry) or clears that mark. */
    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
        if (loadFailed)
            loadingMore = false;
        updateFooter();
    }

    /** Shows the refreshing state; the caller requests the data itself. */
    public void goRefresh() {
        refreshing = true;
        headerView.setPadding(0, 0, 0, 0);
        headerView.setText("正在刷新...");
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerView.setText("下拉刷新");
        if (moveToFirstItemAfterRefresh)
            setSelection(0);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    private void refresh() {
        if (refreshing)
            return;
        goRefresh();
        if (onRefreshListener != null)
            onRefreshListener.onRefresh();
    }

    private void loadMore() {
        // Returning here while a load or refresh is running keeps a page from being requested
        // twice.
        if (!canLoadMore || loadingMore || refreshing || onLoadMoreListener == null)
            return;
        // loadingMore stays true until onLoadMoreComplete or setLoadFailed(true), which blocks any
        // further loads.
        loadingMore = true;
        loadFailed = false;
        updateFooter();
        onLoadMoreListener.loadNextPage();
    }

    private void updateFooter() {
        // A GONE footer takes no space but still counts as a list position.
        footerView.setVisibility(canLoadMore ? VISIBLE : GONE);
        if (loadingMore)
            footerView.setText("正在加载...");
        else if (loadFailed)
            footerView.setText("加载失败，点击重试");
        else
            footerView.setText(autoLoadMore ? "上拉加载更多" : "点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Position 0 is the header, so a pull is only tracked if the touch starts with
                    // the header in view.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A gesture that began further down starts tracking once the list reaches the
                    // top, measured from that point.
                    if (downY < 0 && getFirstVisiblePosition() == 0)
                        downY = ev.getY();
                    if (downY >= 0) {
                        // Halving the finger's travel makes the header lag behind the finger.
                        int pull = (int) ((ev.getY() - downY) / 2);
                        if (pull > 0) {
                            // Example with headerHeight 150: 200 px of travel is a pull of 100,
                            // giving padding -50 and a 100 px header with the pull text; 400 px
                            // gives a pull of 200, padding 50 and the release text; the header
                            // never grows past 300 px.
                            headerView.setPadding(0, Math.min(pull, headerHeight * 2) - headerHeight, 0, 0);
                            headerView.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL never refreshes; a cancel or a short pull collapses the header
                    // instead.
                    if (downY >= 0 && (ev.getY() - downY) / 2 >= headerHeight && ev.getAction() == MotionEvent.ACTION_UP)
                        refresh();
                    else
                        headerView.setPadding(0, -headerHeight, 0, 0);
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        // The event still reaches ListView, so the list scrolls as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, including the first layout; refresh() ignores the call while
        // a refresh is still running.
        if (doRefreshOnUIChanged && canRefresh)
            refresh();
    }

    /**
     * Example: 10 rows plus the header and footer make 12 positions, so loading starts once
     * position 11, the footer, is visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A user's scroll that stops at the end loads the next page; only the header and footer: nothing to page yet.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && !loadFailed && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1)
            loadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
