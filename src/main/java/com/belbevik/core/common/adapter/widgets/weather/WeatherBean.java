package com.belbevik.core.common.adapter.widgets.weather;

/**
 * Weather of one city, the data of the "v2/app/weather" request.
 */
public class WeatherBean {

    private String weather;
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
