/*
 * Holds no members. LightPresenterImpl keeps one instance as a field.
 */
package com.eldero.android.product.base.light.mvp;

public class WeatherModel {
}
