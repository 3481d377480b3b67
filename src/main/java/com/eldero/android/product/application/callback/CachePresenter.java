/*
 * Presenter that ties cache actions to a CacheSizeView. After a clear, ClearCacheCallback starts a
 * size refresh, and each refresh sends the formatted size to the view through CacheSizeCallback.
 */
package com.eldero.android.product.application.callback;

import com.eldero.android.platform.base.BasePresenter;

public class CachePresenter extends BasePresenter<CacheSizeView> implements CacheView {
    private CacheManager cacheManager = new CacheManager();

    @Override
    public void clearCache() {
        // 触发缓存清理：CacheManager 在后台清除缓存后通过 ClearCacheCallback 回调刷新大小
        cacheManager.clearCacheData(new ClearCacheCallback(this));
    }

    @Override
    public void refreshCacheSize() {
        // 拉取缓存大小，并通过 CacheSizeCallback 将最新结果推送给视图
        cacheManager.calculateSize(new CacheSizeCallback(this));
    }

}
