package com.eldero.android.product.base.touch;

/**
 * Listener for item moves.
 */
public interface ItemMoveListener {

    /**
     * Called when an item moves from one position to another.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   The new position of the moved item.
     */
    void onItemMove(int fromPosition, int toPosition);

}
