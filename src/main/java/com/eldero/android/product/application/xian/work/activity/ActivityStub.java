/*
 * Empty package-private class with no members or behaviour.
 */
package com.eldero.android.product.application.xian.work.activity;

class ActivityStub {
}
