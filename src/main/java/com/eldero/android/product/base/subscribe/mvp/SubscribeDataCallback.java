/*
 * Receives results that SubscribeModel read from the local database; there is no error path.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

public interface SubscribeDataCallback {
    void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items);
    void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items);
    void onEmpty();
}
