/*
 * Presenter contract, bound to a CacheSizeView, for clearing the cache and refreshing its
 * displayed size.
 */
package com.eldero.android.product.application.callback;

import com.eldero.android.platform.base.Presenter;

public interface CacheView extends Presenter<CacheSizeView> {
    /**
     * 清除缓存
     */

    void clearCache();

    /**
     * 刷新页面缓存大小显示
     */
    void refreshCacheSize();
}
