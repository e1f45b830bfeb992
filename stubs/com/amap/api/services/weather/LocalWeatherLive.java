// Stands in for the AMap SDK (com.amap.api.services.weather.LocalWeatherLive): a city's live weather.
package com.amap.api.services.weather;

/**
 * Only two fields; AMap's class also gives city, wind and humidity.
 */
public class LocalWeatherLive {
    private final String weather;
    private final String temperature;

    LocalWeatherLive(String weather, String temperature) {
        this.weather = weather;
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
