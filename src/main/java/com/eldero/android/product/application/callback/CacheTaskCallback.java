/*
 * Completion contract shared by the size and clear background tasks.
 */
package com.eldero.android.product.application.callback;

public interface CacheTaskCallback {
    /** 通知缓存大小计算完成的结果。 */
    void onSizeCalculated(String size);

    /** 通知缓存清理任务完成。 */
    void onCleared();
}
