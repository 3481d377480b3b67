/*
 * Empty package-private class with no members or behavior of its own.
 */
package com.eldero.android.product.base.user.activity;

class UserActivityMarker {
}
