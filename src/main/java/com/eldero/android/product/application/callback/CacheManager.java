/*
 * Formats byte counts for display and starts background tasks that measure the image disk cache or
 * clear cached data. Each task reports back through a CacheTaskCallback when it finishes. Both run
 * on AsyncTask's thread pool, so several calculations or clears can run at the same time.
 */
package com.eldero.android.product.application.callback;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class CacheManager {
    /**
     * 计算图片磁盘缓存的大小
     */
    public void calculateSize(CacheTaskCallback callback) {
        new CalculateCacheSizeTask(this, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 把缓存的字节数格式化为带单位的字符串
     *
     * @param size 缓存大小的bytes数
     */
    @SuppressLint("DefaultLocale")
    static String formatSize(long size) {
        if (size < 0) {
            return "shouldn't be less than zero!";
        } else if (size < 1024) {
            // Values under 1024 are shown in bytes, with 0.0005 added before rounding to two
            // decimals. A size of 0 gives 0.00B, which becomes an empty string. Larger sizes
            // divide by a power of two: 1536 bytes gives 1536/1024 = 1.5, shown as 1.50KB.
            String result = String.format("%.2fB", (double) size + 0.0005);
            return result.equals("0.00B") ? "" : result;//去除缓存大小为0.00B
        } else if (size < (1 << 20)) {
            return String.format("%.2fKB", (double) size / (1 << 10) + 0.0005);
        } else if (size < (1 << 30)) {
            return String.format("%.2fMB", (double) size / (1 << 20) + 0.0005);
        } else {
            return String.format("%.2fGB", (double) size / (1 << 30) + 0.0005);
        }
    }

    /**
     * 清除应用中的缓存数据
     */

    public void clearCacheData(CacheTaskCallback callback) {
        new ClearCacheTask(this, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
