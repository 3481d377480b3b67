/*
 * Receives results of network requests. onEmpty also signals a confirmed subscription change, and
 * onError carries display text.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

public interface SubscribeLoadCallback {
    void onEmpty();
    void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items);
    void onError(String errorText);
    void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items);
}
