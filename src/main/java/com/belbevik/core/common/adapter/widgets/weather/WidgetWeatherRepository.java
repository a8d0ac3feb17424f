/*
 * Eagerly created singleton repository for weather data. requestWeather builds the weather call
 * for a city through ApiCore.initCq and passes it, with the caller's callback, to the inherited
 * requestData.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class WidgetWeatherRepository extends BaseRepository {
    private static final WidgetWeatherRepository REPOSITORY = new WidgetWeatherRepository();

    public static WidgetWeatherRepository instance() {
        return REPOSITORY;
    }

    public void requestWeather(BaseCallBack<ApiResponse<WeatherBean>> callback,String city) {
        requestData(ApiCore.initCq().getWeather(city), callback);
    }
}
