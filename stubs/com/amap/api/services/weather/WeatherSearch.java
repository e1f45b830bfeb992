// Stands in for the AMap SDK (com.amap.api.services.weather.WeatherSearch): live weather (the
// only kind the stand-in data holds) of the query's city from the stand-in data set. The answer comes on the main thread, code 1000, with a
// null live result when the data has no such city.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInData;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query's type is ignored and onWeatherForecastSearched is never called, unlike AMap,
     * which answers a forecast query through it.
     */
    public void searchWeatherAsyn() {
        final WeatherSearchQuery current = query;
        final String[] row = StandInData.liveWeather(current == null ? null : current.getCity());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(
                            row == null ? null : new LocalWeatherLive(row[1], row[2])), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
