/*
 * Plain holder for one weather reading, which WeatherResponseParser fills field by field from a
 * JSON reply. Every value is a string, and fields the parser never reaches stay null.
 */
package com.eldero.android.product.base.light.mvp;

import org.xutils.http.annotation.HttpResponse;

/**
 * Tells xUtils to turn a response into this type through WeatherResponseParser.
 */
@HttpResponse(parser = WeatherResponseParser.class)
public class WeatherEntity {
    private String advice;
    private String city;
    /**
     * Taken from the first entry of the future array, or an empty string when the entry lacks the
     * key.
     */
    private String daypicurl;
    /**
     * Set only when the reply carries a non-null modecode key, and then every other field stays
     * null.
     */
    private String message;
    /**
     * Filled from the airindex key PM2.5.
     */
    private String PM;
    private String temperature;
    private String weather;
    private String wind;

    public String getAdvice() {
        return advice;
    }

    public String getCity() {
        return city;
    }

    public String getDaypicurl() {
        return daypicurl;
    }

    public String getMessage() {
        return message;
    }

    public String getPM() {
        return PM;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getWind() {
        return wind;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDaypicurl(String daypicurl) {
        this.daypicurl = daypicurl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPM(String PM) {
        this.PM = PM;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }
}
