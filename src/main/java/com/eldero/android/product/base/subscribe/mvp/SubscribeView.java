/*
 * Display operations that the subscription callbacks drive: lists, the error view and messages,
 * and updates to single cells addressed by row and column.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.eldero.android.platform.base.BaseView;

import java.util.List;

public interface SubscribeView extends BaseView {
    void showErrorView();
    void showResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items);
    void resetItem(int row, int column);
    void refreshItem(int row, int column);
    void showErrorMessage(String errorText);
    void showMyList(List<SubscribeResourceResponse.SubscribeResourceItem> items);
    /**
     * May receive null when no classes are cached.
     */
    void showClassList(List<SubscribeClassResponse.SubscribeClassItem> items);
}
