package com.eldero.android.product.base.touch;

import android.view.View;

/**
 * Interface for handling item clicks.
 */
public interface ItemClickListener {

    /**
     * position is the index of the clicked item in the list.
     */
    void onItemClick(View v, int position);

}
