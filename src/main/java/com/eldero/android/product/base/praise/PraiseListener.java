package com.eldero.android.product.base.praise;

/**
 * Receives a successful submit, loaded counters, or a failure message.
 */
public interface PraiseListener {

    void onPraiseSuccess();

    void onInfoLoaded(PraiseInfo info);

    void onPraiseFailed(String message);
}
