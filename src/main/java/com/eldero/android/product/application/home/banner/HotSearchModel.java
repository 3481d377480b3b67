package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.light.mvp.WeatherEntity;
import com.eldero.android.product.base.search.entity.HotsearchEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Hot search words kept in the local database (mark "c" or "d"), and the weather request.
 */
public class HotSearchModel {

    /**
     * Opened from the shared MyApplication.daoConfig, so it uses the same database file as the
     * other DAOs.
     */
    DbManager db = x.getDb(MyApplication.daoConfig);

    /** The words stored under mark, never null. */
    public List<HotsearchEntity> getHotWords(String mark) {
        List<HotsearchEntity> list = null;
        try {
            // The column is named mack. A database error is logged and handled as no rows.
            list = db.selector(HotsearchEntity.class).where("mack", "=", mark).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query and a query with no rows both give an empty list.
        if (list == null) return new ArrayList<HotsearchEntity>();
        // the hot search grid shows and searches a word's name; the row keeps it as hotname only
        for (HotsearchEntity entity : list) {
            entity.setName(entity.getHotname());
        }
        return list;
    }

    /** Replaces the words stored under mark. */
    public void saveHotSearch(List<HotsearchEntity> list, String mark) {
        try {
            // Old rows under this mark go first, so the list replaces them instead of adding to
            // them. Rows under other marks are untouched.
            db.delete(HotsearchEntity.class, WhereBuilder.b("mack", "=", mark));
            // name is the table's id, which the search history (mark "f") keys its words by
            db.save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    void loadWeather(final WeatherListener listener) {
        RequestParams params = new RequestParams(new UrlConstants().weatherUrl);
        params.addQueryStringParameter("citycode", UrlConstants.weatherCityCode);
        x.http().get(params, new Callback.CommonCallback<WeatherEntity>() {
            @Override
            public void onSuccess(WeatherEntity result) {
                // A reply without a temperature counts as no weather, the same as a failed
                // request.
                if (result != null && result.getTemperature() != null) {
                    listener.onWeather(result);
                } else {
                    listener.onNoWeather();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onNoWeather();
            }

            // A cancelled request calls neither listener method.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
