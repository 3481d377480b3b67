/*
 * Declares an empty package-private class that holds no fields or behavior.
 */
package com.eldero.android.product.base.info.adapter;

class OfflineItemHolder {
}
