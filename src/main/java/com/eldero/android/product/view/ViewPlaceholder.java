/*
 * Empty package-private class with no members and no behavior.
 */
package com.eldero.android.product.view;

class ViewPlaceholder {
}
