/*
 * Forwards the weather lookup result to the presenter's view when one is present.
 */
package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.base.light.mvp.WeatherEntity;

class WeatherCallback implements WeatherListener{

    final HomePresenter presenter;

    WeatherCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onWeather(WeatherEntity weatherEntity) {
        if (presenter.view != null) {
            ((ColumnListView)presenter.view).showWeather(weatherEntity);
        }
    }

    @Override
    public void onNoWeather() {
        // With no weather, showWeather receives null, so the view must handle a null entity.
        if (presenter.view != null) {
            ((ColumnListView)presenter.view).showWeather(null);
        }
    }
}
