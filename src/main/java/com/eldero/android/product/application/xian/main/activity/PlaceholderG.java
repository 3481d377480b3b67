/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.eldero.android.product.application.xian.main.activity;

class PlaceholderG {

}
