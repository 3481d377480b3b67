/*
 * View contract that receives the formatted cache size string, which may be empty, for display.
 */
package com.eldero.android.product.application.callback;

import com.eldero.android.platform.base.BaseView;

public interface CacheSizeView extends BaseView {
    /**
     * 显示缓存大小
     *
     * @param cacheSize 缓存大小
     */

    void showCacheSize(String cacheSize);
}
