/*
 * Stand-in for the app maker's weather library (com.stark.weather.lib), which asks its maker's
 * weather server. This one answers from a small table of cities kept here, and fails for a city
 * it lacks.
 */
package com.stark.weather.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import stark.common.apis.base.Weather;

/**
 * Today's weather of a city, from the city table.
 */
public class WeatherManager {

    /**
     * The listener initCityData takes; the table is ready when initCityData returns, so it is told
     * nothing.
     */
    public interface CityDataListener {
    }

    /**
     * Gets the answer of getWeather: success, a message, and the Weather (null on failure).
     */
    public interface WeatherListener {
        void onResult(boolean success, String msg, Object data);
    }

    private static Map<String, String> cityWeather;

    /**
     * Loads the city table (city name as Geocoder gives it, in English or Chinese -> weather).
     */
    public static synchronized void initCityData(CityDataListener listener) {
        if (cityWeather == null) {
            Map<String, String> table = new HashMap<>();
            String[][] rows = {
                    {"Beijing", "北京市", "Sunny"},
                    {"Shanghai", "上海市", "Cloudy"},
                    {"Guangzhou", "广州市", "Light rain"},
                    {"Shenzhen", "深圳市", "Showers"},
                    {"Hangzhou", "杭州市", "Overcast"},
                    {"Chengdu", "成都市", "Fog"},
            };
            for (String[] row : rows) {
                table.put(row[0], row[2]);
                table.put(row[1], row[2]);
            }
            cityWeather = table;
        }
    }

    /**
     * Answers the listener at once: today's weather as the first entry of the forecast, or a
     * failure when the table is not loaded or lacks the city.
     */
    public static synchronized void getWeather(Context context, String city, WeatherListener listener) {
        String word = cityWeather == null || city == null ? null : cityWeather.get(city);
        if (word == null) {
            listener.onResult(false, "No weather for " + city, null);
            return;
        }
        Weather weather = new Weather();
        Weather.Future today = new Weather.Future();
        today.weather = word;
        weather.future.add(today);
        listener.onResult(true, "", weather);
    }
}
