/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.eldero.android.product.application.feature.search.app;

class SearchPlaceholder {
}
