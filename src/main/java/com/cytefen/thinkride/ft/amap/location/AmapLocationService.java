/*
 * Started service that tracks the device location with the AMap location client and fans each
 * successful fix out to the app: AppSession, an EventBus post of the raw location, NaviMessages,
 * RideTimer and an AltitudeEvent. The first fix, and the first fix after each WeatherQueryEvent,
 * also starts a live-weather query for the fix's city; the weather text is mapped to a category
 * from 1 to 4, or 0 when unknown, against four string arrays loaded in onCreate and sent with the
 * temperature through NaviMessages. EventBus start and stop events resume or pause updates on the
 * existing client, while every start command builds a new one. onDestroy destroys the client and
 * unregisters from EventBus.
 */
package com.cytefen.thinkride.ft.amap.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.cytefen.thinkerride.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AltitudeEvent;
import unnamed.AppSession;
import unnamed.NaviMessages;
import unnamed.RideTimer;
import unnamed.StartLocationEvent;
import unnamed.StopLocationEvent;
import unnamed.ToastHelper;
import unnamed.WeatherQueryEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class AmapLocationService extends Service implements AMapLocationListener, WeatherSearch.OnWeatherSearchListener {

    public static final String TAG = AmapLocationService.class.getSimpleName();

    /**
     * Created once by getLocationOption and reused for every client this service builds.
     */
    public AMapLocationClientOption locationOption;

    public WeatherSearchQuery weatherQuery;
    public WeatherSearch weatherSearch;
    /**
     * Latest live weather result, replaced on each successful search.
     */
    public LocalWeatherLive liveWeather;

    /**
     * Filled by loadWeatherNames in onCreate; getWeatherCategory searches them in the order clear,
     * cloudy, rain, snow.
     */
    public String[] clearWeatherNames;
    public String[] rainWeatherNames;
    public String[] cloudyWeatherNames;
    public String[] snowWeatherNames;

    public AMapLocationClient locationClient;
    /**
     * Set from each successful fix just before requestWeather runs, so the query uses the current
     * fix's city.
     */
    public String city;

    /**
     * One-shot latch: true allows a single weather query; requestWeather clears it and only a
     * WeatherQueryEvent sets it again.
     */
    public boolean weatherNeeded = true;

    public AmapLocationService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    public static void startTracking(Context context) {
        Intent serviceIntent = new Intent(context, AmapLocationService.class);
        // Each call reaches onStartCommand, which rebuilds the location client.
        context.startService(serviceIntent);
    }

    public static void stopTracking(Context context) {
        Intent serviceIntent = new Intent(context, AmapLocationService.class);
        context.stopService(serviceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadWeatherNames();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, including repeated startTracking calls, replaces the client through
        // startLocationClient.
        startLocationClient();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始定位
     */
    public final void startLocationClient() {
        // A start while running replaces the client, so the old one is destroyed first.
        releaseLocationClient();
        try {
            // If construction throws, locationClient stays null after the release above and no
            // updates run until restartLocation builds one.
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        locationOption = getLocationOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 启动定位
        locationClient.startLocation();
    }

    public final void loadWeatherNames() {
        clearWeatherNames = getResources().getStringArray(R.array.amap_navi_lbs_loading);
        cloudyWeatherNames = getResources().getStringArray(R.array.amap_navi_lbs_forbidden_tip);
        rainWeatherNames = getResources().getStringArray(R.array.amap_navi_lbs_exit_dialog);
        snowWeatherNames = getResources().getStringArray(R.array.amap_navi_lbs_foridden_tip_pop);
    }

    /**
     * Returns the code of the first array holding an equal string, checked in order 1, 2, 3, 4; a
     * name found in both the cloudy and snow arrays yields 2, and a name in none yields 0.
     */
    public final int getWeatherCategory(String w) {
        for (String s : clearWeatherNames) {
            if (TextUtils.equals(s, w)) return 1;
        }
        for (String s : cloudyWeatherNames) {
            if (TextUtils.equals(s, w)) return 2;
        }
        for (String s : rainWeatherNames) {
            if (TextUtils.equals(s, w)) return 3;
        }
        for (String s : snowWeatherNames) {
            if (TextUtils.equals(s, w)) return 4;
        }
        return 0;
    }

    /**
     * 获取定位选项，如果尚未创建，则创建。
     *
     * @return 定位参数类
     */
    public final AMapLocationClientOption getLocationOption() {
        // Lazily created; later calls return the same object, so these settings are applied only
        // once.
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            locationOption.setInterval(2000);
            // 设置是否返回传感器信息
            locationOption.setSensorEnable(true);
            // 设置是否返回地址信息
            locationOption.setNeedAddress(true);
        }
        return locationOption;
    }

    public final void requestWeather() {
        if (weatherNeeded) {
            // Cleared before the async search, so fixes arriving every two seconds don't start
            // overlapping queries; if building the search throws, the flag stays false until the
            // next WeatherQueryEvent.
            weatherNeeded = false;
            weatherQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
            try {
                weatherSearch = new WeatherSearch(this);
                weatherSearch.setOnWeatherSearchListener(this);
                weatherSearch.setQuery(weatherQuery);
                weatherSearch.searchWeatherAsyn();
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // 1000 is the success code of the weather search. Other codes are ignored.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A successful code with no live result shows an error toast; a non-success code shows
            // nothing.
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                liveWeather = localWeatherLiveResult.getLiveResult();

                // The weather text becomes a category via the loaded arrays and is sent together
                // with the temperature.
                NaviMessages.sendWeather(getWeatherCategory(liveWeather.getWeather()), liveWeather.getTemperature());
            } else {
                ToastHelper.error(this, "对不起，没有搜索到相关数据").show();
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryWeather(WeatherQueryEvent event) {
        // Only re-arms the latch; the query itself runs on the next successful fix.
        weatherNeeded = true;
    }

    // 定位，监听
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // Fixes with an error code are dropped without any notice.
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                // AppSession is updated before the EventBus post, so subscribers reading it
                // already see this fix.
                dispatchLocation(location);

                // 发送位置信息
                EventBus.getDefault().post(location);

                // City is stored before requestWeather so the query targets the city of this fix.
                city = location.getCity();
                // 发送位置信息
                NaviMessages.sendLocation(location.getStreet());
                // 记录当前城市
                RideTimer.getInstance().setCity(city);

                // 发送海拔信息
                EventBus.getDefault().post(new AltitudeEvent(location.getAltitude()));
                // 查询天气
                requestWeather();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startLocation(StartLocationEvent startEvent) {
        restartLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopLocation(StopLocationEvent stopEvent) {
        // Stops updates but keeps the client, so restartLocation can start the same instance
        // again.
        locationClient.stopLocation();
    }

    public final void restartLocation() {
        // Reuses the existing client when present, unlike startLocationClient, which always
        // replaces it.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        locationOption = getLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    public final void dispatchLocation(AMapLocation location) {
        AppSession.SELF.updateLocation(location);
    }

    public final void releaseLocationClient() {
        if (locationClient != null) {
            // 销毁定位
            locationClient.onDestroy();
            // Nulling the field tells restartLocation and startLocationClient that a new client
            // must be built.
            locationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the client here stops further fixes from reaching the destroyed service.
        releaseLocationClient();
        EventBus.getDefault().unregister(this);
    }
}
