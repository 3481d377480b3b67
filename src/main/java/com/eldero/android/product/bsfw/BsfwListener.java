/*
 * Callback for the two actions that BsfwDispatcher.fuwu and banshi forward.
 */
package com.eldero.android.product.bsfw;

public interface BsfwListener {
    void onFuwu();
    void onBanshi();
}
