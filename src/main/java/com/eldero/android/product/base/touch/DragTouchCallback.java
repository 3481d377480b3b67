/*
 * Drives ItemTouchHelper for drag-to-reorder in a RecyclerView, with swiping turned off.
 * Long-press dragging stays off until setDragEnabled(true) is called. A drag target is accepted
 * only when both holders share a view type and the SwapPolicy approves the two adapter positions.
 * Grid layouts may drag in four directions; other layouts drag only vertically.
 */
package com.eldero.android.product.base.touch;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * It allows {@link RecyclerView} items to be dragged.
 */
@SuppressWarnings("WeakerAccess")
public class DragTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Decides, by adapter positions, whether the dragged item may take the target's place.
     */
    public interface SwapPolicy {
        boolean canSwap(int firstPos, int secondPos);
    }

    private SwapPolicy swapPolicy;
    private boolean dragEnabled;

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public DragTouchCallback(SwapPolicy swapPolicy) {
        this.swapPolicy = swapPolicy;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The view-type check runs first, so the policy is only consulted for same-type pairs.
        return !isDifferentViewType(source, target)
                && this.swapPolicy.canSwap(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * Flag for determining whether Long press drag is enabled or not
     *
     * @return true if Long press drag is allowed, false otherwise
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    private boolean isDifferentViewType(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return source.getItemViewType() != target.getItemViewType();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero swipe flags mean ItemTouchHelper never starts a swipe, so onSwiped is not reached.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlagsFor(recyclerView), swipeFlags);
    }

    private int dragFlagsFor(RecyclerView recyclerView) {
        int flag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // A LinearLayoutManager, or no layout manager at all, fails both instanceof checks and
        // gets vertical-only dragging.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // drag in all directions
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            return flag;
        }
        // drag only in up and down directions
        return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // unused
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
