/*
 * Checks CacheManager.formatSize: zero gives an empty string, and other sizes use the largest unit
 * among B, KB, MB and GB with two decimals, for example 1536 bytes is 1536/1024 = 1.50KB.
 */
package com.eldero.android.product.application.callback;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CacheManagerTest {

    @Test
    public void sizesAreShownInTheLargestUnitAndAnEmptyCacheAsNothing() {
        assertEquals("", CacheManager.formatSize(0));
        assertEquals("512.00B", CacheManager.formatSize(512));
        assertEquals("1.50KB", CacheManager.formatSize(1536));
        assertEquals("3.00MB", CacheManager.formatSize(3L << 20));
        assertEquals("2.00GB", CacheManager.formatSize(2L << 30));
    }
}
