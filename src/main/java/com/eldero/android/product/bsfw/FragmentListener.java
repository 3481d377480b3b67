/*
 * Receives the resume and stop events relayed by BsfwDispatcher.onResum and onStop.
 */
package com.eldero.android.product.bsfw;

public interface FragmentListener {
    void onStop();
    void onResume();
}
