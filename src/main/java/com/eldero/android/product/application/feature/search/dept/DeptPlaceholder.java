/*
 * Holds only an empty package-private class with no members at all.
 */
package com.eldero.android.product.application.feature.search.dept;

class DeptPlaceholder {
}
