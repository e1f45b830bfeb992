// Stands in for the AMap SDK (com.amap.api.navi.AMapNavi): the navigation engine, without road
// data. A ride route is computed from its two end points: the straight line and, when several
// routes are asked for (strategyConvert), the two routes along a meridian and a parallel meeting
// at a corner (with a traffic light there). Length comes from AMapUtils.calculateLineDistance,
// time from a riding speed, road names from android.location.Geocoder. Guidance walks the selected
// route: in emulator mode on a one-second timer at the emulator speed, in GPS mode along the
// platform's GPS fixes; it reports position, guidance info, the junction image and lanes before
// each corner, and arrival.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static final int GPS = 1;
    private static final int EMULATOR = 2;
    /** Riding speed used for route times, m/s (15 km/h). */
    private static final double RIDE_SPEED = 15 / 3.6;
    /** The junction image and lanes are shown this many metres before a corner. */
    private static final int CROSS_DISTANCE = 150;
    /** In GPS mode a fix this close to the end counts as arrival, metres. */
    private static final int ARRIVE_DISTANCE = 20;
    // Icon types of NaviInfo.
    private static final int ICON_LEFT = 2, ICON_RIGHT = 3, ICON_LEFT_FRONT = 4, ICON_RIGHT_FRONT = 5,
            ICON_LEFT_BACK = 6, ICON_RIGHT_BACK = 7, ICON_LEFT_TURN_AROUND = 8, ICON_STRAIGHT = 9,
            ICON_ARRIVED_DESTINATION = 15;

    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ParallelRoadListener> parallelRoadListeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapNaviPath naviPath;
    private int nextRouteId = 1;
    private boolean multipleRoute;
    private boolean useInnerVoice;
    private int emulatorSpeed = 60;
    private Guidance guidance;

    /**
     * The AMap SDK reports that the engine is ready through onInitNaviSuccess or
     * onInitNaviFailure; this stub never calls either, so code that waits for them gets no signal.
     */
    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            if (context == null) {
                throw new AMapException("context is null");
            }
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    private AMapNavi(Context context) {
        this.context = context;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (listener != null && !parallelRoadListeners.contains(listener)) {
            parallelRoadListeners.add(listener);
        }
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    public void setUseInnerVoice(boolean isUseInnerVoice, boolean isCallBackText) {
        // isCallBackText is ignored and the stored flag is never read, so nothing is spoken and
        // onGetNavigationText is never called; the AMap SDK speaks with its built-in voice and,
        // when asked, passes that text to the listener.
        useInnerVoice = isUseInnerVoice;
    }

    /** km/h */
    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    /**
     * The strategy as a bit set (1 avoid congestion, 2 avoid highways, 4 avoid tolls, 8 prefer
     * highways, 16 several routes), or -1 when highways are both avoided and preferred.
     */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean hightspeed,
                               boolean multipleRoute) {
        if (avoidSpeed && hightspeed) {
            return -1;
        }
        this.multipleRoute = multipleRoute;
        // The AMap SDK maps these flags to its own fixed strategy codes (for example 10 for
        // several routes with no other preference), not to this bit set, so values compared
        // against the SDK's strategy constants will not match here.
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (hightspeed ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            return false;
        }
        List<List<NaviLatLng>> shapes = new ArrayList<>();
        shapes.add(Arrays.asList(from, to));
        if (multipleRoute) {
            NaviLatLng[] corners = {new NaviLatLng(to.getLatitude(), from.getLongitude()),
                    new NaviLatLng(from.getLatitude(), to.getLongitude())};
            for (NaviLatLng corner : corners) {
                if (!corner.equals(from) && !corner.equals(to)) {
                    shapes.add(Arrays.asList(from, corner, to));
                }
            }
        }
        paths.clear();
        final int[] ids = new int[shapes.size()];
        String[] labels = {"推荐", "方案二", "方案三"};
        for (int i = 0; i < shapes.size(); i++) {
            List<NaviLatLng> shape = shapes.get(i);
            double length = 0;
            for (int j = 1; j < shape.size(); j++) {
                length += distance(shape.get(j - 1), shape.get(j));
            }
            ids[i] = nextRouteId++;
            paths.put(ids[i], new AMapNaviPath(shape, (int) Math.round(length), (int) Math.round(length / RIDE_SPEED),
                    shape.subList(1, shape.size() - 1), labels[i]));
        }
        naviPath = paths.get(ids[0]);
        // Only the AMapCalcRouteResult overload of onCalculateRouteSuccess is called, and
        // onCalculateRouteFailure never is, because this stub cannot fail once both ends are
        // given.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapCalcRouteResult result = new AMapCalcRouteResult(0, ids, "成功", "");
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteSuccess(result);
                }
            }
        });
        return true;
    }

    public boolean selectRouteId(int id) {
        AMapNaviPath path = paths.get(id);
        if (path == null) {
            return false;
        }
        naviPath = path;
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>(paths);
    }

    /** type 1 = GPS, 2 = emulator. */
    public boolean startNavi(int type) {
        if (naviPath == null || (type != GPS && type != EMULATOR)) {
            return false;
        }
        stopNavi();
        final Guidance started = new Guidance(naviPath, type == EMULATOR);
        if (type == GPS) {
            try {
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 1000, 0f, started, Looper.getMainLooper());
            } catch (SecurityException e) {
                for (AMapNaviListener listener : listeners) {
                    listener.onGpsOpenStatus(false);
                }
                return false;
            }
        }
        guidance = started;
        for (AMapNaviListener listener : listeners) {
            listener.onStartNavi(type);
        }
        if (type == EMULATOR) {
            handler.post(started);
        }
        return true;
    }

    public void stopNavi() {
        if (guidance != null) {
            handler.removeCallbacks(guidance);
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(guidance);
            guidance = null;
        }
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    private static float bearing(NaviLatLng a, NaviLatLng b) {
        float[] results = new float[2];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), results);
        return results[1];
    }

    /** One run of guidance along a path; the runnable is the emulator's one-second tick. */
    private final class Guidance implements Runnable, LocationListener {
        private final List<NaviLatLng> points;
        private final double[] along;
        private final boolean emulator;
        private final String[] roadNames;
        private double travelled;
        private int crossShownForStep = -1;

        Guidance(AMapNaviPath path, boolean emulator) {
            this.points = path.getCoordList();
            this.emulator = emulator;
            along = new double[points.size()];
            for (int i = 1; i < points.size(); i++) {
                along[i] = along[i - 1] + distance(points.get(i - 1), points.get(i));
            }
            roadNames = new String[points.size() - 1];
        }

        @Override
        public void run() {
            double speed = emulatorSpeed / 3.6;
            NaviLatLng position = update(emulatorSpeed);
            if (position != null) {
                travelled = Math.min(along[along.length - 1], travelled + speed);
                handler.postDelayed(this, 1000);
            }
        }

        /**
         * A fix far from the route is only snapped onto it here; the AMap SDK instead recalculates
         * the route when the rider leaves it and reports onReCalculateRouteForYaw, which this stub
         * never calls.
         */
        @Override
        public void onLocationChanged(Location location) {
            NaviLatLng fix = new NaviLatLng(location.getLatitude(), location.getLongitude());
            // The fix is placed at the nearest point of the route.
            double best = Double.MAX_VALUE;
            for (int i = 1; i < points.size(); i++) {
                NaviLatLng a = points.get(i - 1), b = points.get(i);
                double dx = b.getLongitude() - a.getLongitude(), dy = b.getLatitude() - a.getLatitude();
                double share = dx == 0 && dy == 0 ? 0 : ((fix.getLongitude() - a.getLongitude()) * dx
                        + (fix.getLatitude() - a.getLatitude()) * dy) / (dx * dx + dy * dy);
                share = Math.max(0, Math.min(1, share));
                NaviLatLng onRoute = new NaviLatLng(a.getLatitude() + dy * share, a.getLongitude() + dx * share);
                double off = distance(fix, onRoute);
                if (off < best) {
                    best = off;
                    travelled = along[i - 1] + (along[i] - along[i - 1]) * share;
                }
            }
            if (along[along.length - 1] - travelled <= ARRIVE_DISTANCE) {
                travelled = along[along.length - 1];
            }
            update(Math.round(location.getSpeed() * 3.6f));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (AMapNaviListener listener : listeners) {
                listener.onGpsOpenStatus(true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (AMapNaviListener listener : listeners) {
                listener.onGpsOpenStatus(false);
            }
        }

        /** Reports the position at travelled; returns null once the end is reached. */
        private NaviLatLng update(int speedKmh) {
            double total = along[along.length - 1];
            int step = 0;
            while (step < points.size() - 2 && travelled >= along[step + 1]) {
                step++;
            }
            NaviLatLng a = points.get(step), b = points.get(step + 1);
            double stepLength = along[step + 1] - along[step];
            double share = stepLength == 0 ? 1 : (travelled - along[step]) / stepLength;
            NaviLatLng position = new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * share,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * share);
            boolean lastStep = step == points.size() - 2;
            int icon = lastStep ? ICON_ARRIVED_DESTINATION : turnIcon(step);

            NaviInfo info = new NaviInfo();
            info.setIconType(icon);
            info.setCurrentRoadName(roadName(step));
            info.setNextRoadName(lastStep ? "终点" : roadName(step + 1));
            info.setCurStepRetainDistance((int) Math.round(along[step + 1] - travelled));
            info.setPathRetainDistance((int) Math.round(total - travelled));
            info.setCurrentSpeed(speedKmh);
            AMapNaviLocation location = new AMapNaviLocation(position, speedKmh, bearing(a, b), System.currentTimeMillis());
            for (AMapNaviListener listener : listeners) {
                listener.onLocationChange(location);
            }
            for (AMapNaviListener listener : listeners) {
                listener.onNaviInfoUpdate(info);
            }

            if (crossShownForStep >= 0 && crossShownForStep != step) {
                crossShownForStep = -1;
                for (AMapNaviListener listener : listeners) {
                    listener.hideCross();
                    listener.hideLaneInfo();
                }
            }
            if (!lastStep && crossShownForStep != step && along[step + 1] - travelled <= CROSS_DISTANCE) {
                crossShownForStep = step;
                AMapNaviCross cross = new AMapNaviCross(drawCross(step));
                AMapLaneInfo lanes = lanes(icon);
                for (AMapNaviListener listener : listeners) {
                    listener.showCross(cross);
                    listener.showLaneInfo(lanes);
                }
            }

            if (travelled >= total) {
                stopNavi();
                for (AMapNaviListener listener : listeners) {
                    listener.onArriveDestination();
                }
                if (emulator) {
                    for (AMapNaviListener listener : listeners) {
                        listener.onEndEmulatorNavi();
                    }
                }
                return null;
            }
            return position;
        }

        /** Turn at the end of step, in degrees, negative to the left. */
        private float turn(int step) {
            float delta = bearing(points.get(step + 1), points.get(step + 2)) - bearing(points.get(step), points.get(step + 1));
            while (delta > 180) {
                delta -= 360;
            }
            while (delta <= -180) {
                delta += 360;
            }
            return delta;
        }

        private int turnIcon(int step) {
            float delta = turn(step);
            float size = Math.abs(delta);
            if (size < 20) {
                return ICON_STRAIGHT;
            } else if (size > 170) {
                return ICON_LEFT_TURN_AROUND;
            } else if (size < 60) {
                return delta > 0 ? ICON_RIGHT_FRONT : ICON_LEFT_FRONT;
            } else if (size < 135) {
                return delta > 0 ? ICON_RIGHT : ICON_LEFT;
            }
            return delta > 0 ? ICON_RIGHT_BACK : ICON_LEFT_BACK;
        }

        /** Three lanes (left, straight, right; a left U-turn lane before a U-turn), the one to take recommended. */
        private AMapLaneInfo lanes(int icon) {
            int[] background = {icon == ICON_LEFT_TURN_AROUND ? 5 : 1, 0, 3};
            int[] front = {AMapLaneInfo.NOT_RECOMMENDED, AMapLaneInfo.NOT_RECOMMENDED, AMapLaneInfo.NOT_RECOMMENDED};
            if (icon == ICON_STRAIGHT) {
                front[1] = 0;
            } else if (icon == ICON_RIGHT || icon == ICON_RIGHT_FRONT || icon == ICON_RIGHT_BACK) {
                front[2] = 3;
            } else {
                front[0] = background[0];
            }
            return new AMapLaneInfo(background, front);
        }

        /** The junction seen from the approach: the road in from below, the road out at the turn. */
        private Bitmap drawCross(int step) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(40, 48, 60));
            Paint road = new Paint(Paint.ANTI_ALIAS_FLAG);
            road.setStrokeWidth(48);
            road.setStrokeCap(Paint.Cap.ROUND);
            road.setColor(Color.rgb(150, 155, 165));
            double angle = Math.toRadians(turn(step));
            float cx = 200, cy = 170;
            float ex = (float) (cx + 180 * Math.sin(angle)), ey = (float) (cy - 180 * Math.cos(angle));
            canvas.drawLine(cx, 300, cx, cy, road);
            canvas.drawLine(cx, cy, ex, ey, road);
            Paint route = new Paint(road);
            route.setStrokeWidth(16);
            route.setColor(Color.rgb(40, 140, 255));
            canvas.drawLine(cx, 290, cx, cy, route);
            canvas.drawLine(cx, cy, ex, ey, route);
            return bitmap;
        }

        /** The name the platform geocoder gives the middle of a step, or 无名道路. */
        private String roadName(int step) {
            if (roadNames[step] == null) {
                roadNames[step] = "无名道路";
                NaviLatLng a = points.get(step), b = points.get(step + 1);
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(
                                (a.getLatitude() + b.getLatitude()) / 2, (a.getLongitude() + b.getLongitude()) / 2, 1);
                        if (found != null && !found.isEmpty() && found.get(0).getThoroughfare() != null) {
                            roadNames[step] = found.get(0).getThoroughfare();
                        }
                    } catch (IOException e) {
                        // no name to be had: stays 无名道路
                    }
                }
            }
            return roadNames[step];
        }
    }
}
