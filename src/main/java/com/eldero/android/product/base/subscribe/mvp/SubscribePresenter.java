package com.eldero.android.product.base.subscribe.mvp;

import com.eldero.android.platform.base.Presenter;

/**
 * Presenter contract for SubscribeView, covering class and resource lists, the user's
 * subscriptions, pinning and subscription changes. row and column name the grid cell to update.
 */
public interface SubscribePresenter extends Presenter<SubscribeView> {

    void loadClasses();

    /**
     * 添加/取消订阅
     */
    void updateSubscription(String resourceId, String className, int row, int column);

    void loadResources(String classId);

    void loadMySubscriptions();

    void setTop(String resourceId, boolean isTop);

    void moveToTop(String resourceId);

    void loadClassResources(String classId);

    void refreshList();
}
