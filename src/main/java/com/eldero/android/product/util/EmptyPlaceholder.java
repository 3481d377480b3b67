package com.eldero.android.product.util;

/**
 * Has no members.
 */
public class EmptyPlaceholder {

}
