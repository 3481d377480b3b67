package com.eldero.android.product.base.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Listener for drag start requests.
 */
public interface DragStartListener {

    /**
     * Called to start dragging an item.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
