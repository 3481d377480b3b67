package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.base.light.mvp.WeatherEntity;

/**
 * Result of a weather request.
 */
interface WeatherListener {

    /**
     * Called with the weather once a request has produced one.
     */
    void onWeather(WeatherEntity weatherEntity);

    /**
     * Called instead when no weather could be had.
     */
    void onNoWeather();
}
