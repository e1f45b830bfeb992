// Stands in for the AMap SDK (com.amap.api.services.weather.WeatherSearchQuery): the city asked about.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;

    /**
     * The type is dropped; AMap's query keeps it for getType().
     */
    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
