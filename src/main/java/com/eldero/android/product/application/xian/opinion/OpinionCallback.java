/*
 * Results that a loader reports back: a loaded opinion list or single item, and success or failure
 * messages to show the user.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.List;

interface OpinionCallback {
    void onListLoaded(List<OpinionItem> list);

    void onItemLoaded(OpinionItem item);

    void onSucceeded(String str);

    void onFailed(String str);
}
