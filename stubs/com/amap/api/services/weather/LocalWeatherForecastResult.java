// Stands in for the AMap SDK (com.amap.api.services.weather.LocalWeatherForecastResult); the
// stand-in data holds no forecasts.
package com.amap.api.services.weather;

/**
 * Empty here; AMap's class returns the forecast and its query.
 */
public class LocalWeatherForecastResult {
}
