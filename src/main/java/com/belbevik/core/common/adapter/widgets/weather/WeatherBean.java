package com.belbevik.core.common.adapter.widgets.weather;

/**
 * Weather of one city, the data of the "v2/app/weather" request. No caller reads a member of it
 * yet, so only the type exists.
 */
public class WeatherBean {
}
