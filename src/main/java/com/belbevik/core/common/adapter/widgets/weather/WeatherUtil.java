/*
 * Maps a weather description to one of the weather drawables by checking for key characters in a
 * fixed order of precedence. If nothing matches, it falls back to the clear-weather image.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import com.belbevik.core.R;

public class WeatherUtil {
    private static final String WEATHER_QING = "晴";
    private static final String WEATHER_YUN = "云";
    private static final String WEATHER_YIN = "阴";
    private static final String WEATHER_YU = "雨";
    private static final String WEATHER_WU = "雾";
    private static final String WEATHER_XUE = "雪";
    private static final String WEATHER_MAI = "霾";
    private static final String WEATHER_LENG = "冷";
    private static final String WEATHER_CHEN = "尘";
    private static final String WEATHER_YS = "扬沙";

    public static int getWeatherBitmapResource(String weather) {
        int drawableId = R.drawable.weather_qing;
        // The order of the checks decides mixed descriptions. Any text containing 晴 stays on the
        // clear images, and gets the clear-with-cloud image only if it also contains 云. Otherwise
        // rain beats cloud, so 阴转雨 yields weather_yu. weather must not be null, because contains
        // is called on it.
        if (weather.contains(WEATHER_QING)) {
            if (weather.contains(WEATHER_YUN)) {
                drawableId = R.drawable.weather_qingduoyun;
            }
        } else if (weather.contains(WEATHER_YU)) {
            drawableId = R.drawable.weather_yu;
        } else if (weather.contains(WEATHER_YUN) || weather.contains(WEATHER_YIN)) {
            drawableId = R.drawable.weather_duoyun;
        } else if (weather.contains(WEATHER_WU)) {
            drawableId = R.drawable.weather_wu;
        } else if (weather.contains(WEATHER_MAI)) {
            drawableId = R.drawable.weather_mai;
        } else if (weather.contains(WEATHER_XUE)) {
            drawableId = R.drawable.weather_xue;
        } else if (weather.contains(WEATHER_CHEN)) {
            //尘 沙尘暴
            drawableId = R.drawable.weather_shachenbao;
        } else {
            // The last two terms match only when they are the whole string, not as substrings. Any
            // other string that nothing matched keeps weather_qing.
            switch (weather) {
                case WEATHER_LENG:
                    // 严寒
                    drawableId = R.drawable.weather_duoyun;
                    break;
                case WEATHER_YS:
                    // 扬沙
                    drawableId = R.drawable.weather_shachenbao;
                    break;
                default:
                    break;
            }
        }
        return drawableId;
    }
}
