/*
 * Turns a weather JSON string into a WeatherEntity for xUtils. The reply is read in one of two
 * ways: a modecode key yields only a message, while a resultcode of 200 yields air and forecast
 * values. JSON exceptions are caught and printed, and the entity built so far is returned, so a
 * malformed string gives an entity with every field null.
 */
package com.eldero.android.product.base.light.mvp;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class WeatherResponseParser implements ResponseParser {

    /**
     * 转换result为resultType类型的对象
     *
     * @param resultType  返回值类型(可能带有泛型信息)
     * @param resultClass 返回值类型
     * @param result      字符串数据
     */
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        WeatherEntity weatherEntity =  new  WeatherEntity();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // isNull is true both for an absent key and for a JSON null, so only a present,
            // non-null modecode takes this branch.
            if(!jsonObject.isNull("modecode")) {
                weatherEntity.setMessage(jsonObject.optString("message", ""));
                return weatherEntity;
            }
            String resultcode = jsonObject.optString("resultcode","");
            // Compared as a string, so a numeric 200 in the JSON still matches through optString.
            // Any other code, for example "500", leaves all fields null.
            if("200".equals(resultcode)){

                JSONObject newresult = jsonObject.getJSONObject("result");

                // getJSONObject throws when airindex or result is missing, which skips straight to
                // the catch.
                JSONObject airindex = newresult.getJSONObject("airindex");
                weatherEntity.setPM(airindex.optString("PM2.5","暂无"));
                weatherEntity.setAdvice(airindex.optString("advice","暂无"));

                // getJSONArray throws when future is missing, which lands in the catch with PM and
                // advice already set.
                JSONArray future = newresult.getJSONArray("future");
                if(future != null && future.length() > 0) {
                    // Only the first forecast entry is used. For example, [{"weather":"Rain"}]
                    // gives weather Rain, an empty daypicurl, and the fallback text for
                    // temperature and wind.
                    JSONObject jobj = future.getJSONObject(0);
                    weatherEntity.setDaypicurl(jobj.optString("daypicurl",""));
                    weatherEntity.setWeather(jobj.optString("weather","暂无"));
                    weatherEntity.setTemperature(jobj.optString("temperature","暂无"));
                    weatherEntity.setWind(jobj.optString("wind","暂无"));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return weatherEntity;
    }

    @Override
    public void checkResponse(UriRequest params) throws Throwable {
    }




}
