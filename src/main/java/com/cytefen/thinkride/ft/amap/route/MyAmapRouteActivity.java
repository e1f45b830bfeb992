/*
 * Lets the user plan a ride route on an AMap map. Typing in the start or destination field fetches
 * input suggestions, and a chosen suggestion is resolved by a POI detail search; once both
 * endpoints exist, the application-wide navigator calculates ride routes that are drawn and
 * offered for selection. Data flows from a text watcher to handleInputTips, onItemClick,
 * onPoiItemSearched, applySelectedPoi and calculateRoute, then back through
 * onCalculateRouteSuccess to addRouteOverlay, selectRoute and showRouteInfo. Location fixes arrive
 * as EventBus events and are forwarded to the map's location source; the first one sets the start
 * point and unlocks the navigation buttons. pickMode decides which endpoint an asynchronous result
 * fills, and startName or destName stop the search that a programmatic setText would start.
 */
package com.cytefen.thinkride.ft.amap.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ThinkerRideApp;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.amap.navi.NaviNaviActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import unnamed.Analytics;
import unnamed.ToastHelper;

/**
 * Acts as the map's location source, the navigator's listener, the POI detail listener and the
 * click listener for the suggestion list, so all those callbacks land on this one instance and
 * share its fields.
 */
public class MyAmapRouteActivity extends BaseActivity implements LocationSource, AMapNaviListener, PoiSearch.OnPoiSearchListener, INaviInfoCallback, OnItemClickListener {
    @BindView(R.id.my_map)
    public MapView mMapView;
    @BindView(R.id.top_layout)
    public ConstraintLayout mTopLayout;
    @BindView(R.id.nav_path_tv)
    public TextView mNaviPathTv;
    @BindView(R.id.nav_path_label_layout)
    public LinearLayout mNaviPathLabelLayout;
    @BindView(R.id.ride_nav_path_label_tv)
    public TextView mRouteNaviPathLabelTv;
    @BindView(R.id.boot_sheet_layout)
    public LinearLayout mBottomSheetLayout;
    @BindView(R.id.start_navi_1_bt)
    public QMUIRoundButton mStartNavi1Bt;

    /**
     * Set by the map through activate and cleared in deactivate; onLocationChanged forwards fixes
     * only while it is non-null.
     */
    public OnLocationChangedListener locationChangedListener;
    public LatLng currentLatLng;
    public AMap aMap;
    public MyLocationStyle myLocationStyle;
    /**
     * True until the first successful location fix. While true, the navigation buttons and
     * endpoint taps only show a toast, and the first fix seeds the start point.
     */
    public boolean locating = true;
    public String city;

    /**
     * Set once any route overlay is added and not reset in this class; selectRoute does nothing
     * until it is true.
     */
    public boolean routesShown = false;
    /**
     * Set by selectRoute after a route is chosen; the two navigation buttons launch guidance only
     * when it is true.
     */
    public boolean naviReady = false;
    public boolean calculatingRoute;
    public boolean routeReady;

    public AMapNavi aMapNavi;

    public List<NaviLatLng> startPoints = new ArrayList<>();
    public List<NaviLatLng> viaPoints = new ArrayList<>();
    public List<NaviLatLng> endPoints = new ArrayList<>();

    /**
     * Null until chosen, though the start also comes from the first fix; a route is calculated
     * only when both endpoints are non-null.
     */
    public NaviLatLng startPoint;
    public NaviLatLng endPoint;

    /**
     * One-shot marker that holds the exact trimmed text about to be put into the field
     * programmatically, so the watcher recognises it, clears the marker and skips the tip search.
     */
    public String startName;
    public String destName;

    /**
     * Overlays keyed by navigator route id. SparseArray keeps keys in ascending order, so
     * positions used by selectRoute and the route list follow ascending id, not the order the
     * result listed them.
     */
    public SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();
    /**
     * Z index given to the next highlighted overlay; highlightRoute post-increments it so the
     * latest highlight draws above earlier ones.
     */
    public int overlayZIndex = 1;

    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.search_result_rcv)
    public RecyclerView searchResultRecyclerView;
    @BindView(R.id.start_et)
    public EditText startEt;
    @BindView(R.id.from_query_pb)
    public ProgressBar fromQueryPb;
    @BindView(R.id.dest_et)
    public EditText destEt;
    @BindView(R.id.to_query_pb)
    public ProgressBar toQueryPb;
    @BindView(R.id.result_rcv)
    public RecyclerView resultRecyclerView;

    public SearchResultAdapter searchResultAdapter;
    /**
     * Position within routeOverlays' key order, not a route id; selectRoute wraps it to 0 when it
     * is out of range.
     */
    public int selectedRouteIndex;

    public boolean startQueryPending;
    public boolean destQueryPending;

    public int pickMode = 0;   //0 选起点， 1 选终点

    /**
     * Resolved start and destination choices; when the one for the current pickMode is null,
     * applySelectedPoi falls back to the current location.
     */
    public Poi startPoi;
    public Poi destPoi;
    /**
     * Tip chosen in the list whose POI detail search is in flight; onPoiItemSearched turns it into
     * startPoi or destPoi.
     */
    public Poi pendingPoi;
    /**
     * Latest suggestions that have a coordinate; it is replaced on every successful tip response
     * and backs the current adapter.
     */
    public List<Tip> tipList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAmapRouteActivity.class));
    }

    /**
     * Starts a ride route calculation between startPoint and endPoint, and callers check that both
     * are non-null first. Old overlays are removed and the bottom sheet hidden before the request,
     * so a failed calculation leaves the map empty. Results arrive asynchronously in
     * onCalculateRouteSuccess.
     */
    public final void calculateRoute() {
        clearRouteOverlays();

        calculatingRoute = true;
        routeReady = false;

        startQueryPending = false;
        destQueryPending = false;

        // If strategyConvert throws, result stays 0 and the calculation still runs; only a
        // negative return skips it. The returned value gates the call and is not passed on.
        int result = 0;
        try {
            result = aMapNavi.strategyConvert(true, false, false,
                    false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result >= 0) {
            aMapNavi.calculateRideRoute(startPoint, endPoint);
        }
    }

    /**
     * Makes the route at the given key-order position current in the navigator and on the map,
     * then refreshes the route panel. It does nothing until addRouteOverlay has set routesShown.
     */
    public void selectRoute(int index) {
        selectedRouteIndex = index;
        if (routesShown) {
            // With one route the index is ignored and the only key is used, so selectedRouteIndex
            // may keep a value other than 0.
            if (routeOverlays.size() == 1) {
                naviReady = true;
                highlightRoute(routeOverlays.keyAt(0));
                aMapNavi.selectRouteId(routeOverlays.keyAt(0));
            } else {
                // Out-of-range positions wrap to the first route; with three routes, index 3
                // becomes 0.
                if (selectedRouteIndex >= routeOverlays.size()) {
                    selectedRouteIndex = 0;
                }

                int routeId = routeOverlays.keyAt(selectedRouteIndex);
                aMapNavi.selectRouteId(routeId);
                // All routes are first dimmed to 40% opacity without traffic colouring, then
                // highlightRoute restores the chosen one. Resetting the counter to 1 means the
                // highlighted route gets z index 1 and the counter ends at 2.
                for (int i = 0; i < routeOverlays.size(); ++i) {
                    int key = routeOverlays.keyAt(i);
                    this.overlayZIndex = 1;
                    routeOverlays.get(key).setTransparency(0.4F);
                    routeOverlays.get(key).setTrafficLine(false);
                }

                highlightRoute(routeId);

                naviReady = true;
            }

            // Reads the navigator's current path after the selectRouteId call above and toasts its
            // restriction title when there is a non-empty one.
            AMapNaviPath naviPath = aMapNavi.getNaviPath();
            AMapRestrictionInfo restrictionInfo = naviPath.getRestrictionInfo();
            if (restrictionInfo != null && !TextUtils.isEmpty(restrictionInfo.getRestrictionTitle())) {
                ToastHelper.showText(this, restrictionInfo.getRestrictionTitle());
            }

            showRouteInfo();
        }
    }

    /**
     * Removes every overlay from the map before emptying the array, and hides the bottom sheet. It
     * is called on each edit in either field and before each calculation.
     */
    public final void clearRouteOverlays() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            routeOverlays.valueAt(i).removeFromMap();
        }
        routeOverlays.clear();
        mBottomSheetLayout.setVisibility(View.GONE);
    }

    /**
     * Draws one calculated path with traffic colouring and traffic lights hidden, after flattening
     * the camera tilt; highlightRoute later turns traffic colouring on for the chosen route.
     */
    public final void addRouteOverlay(int routeId, AMapNaviPath path) {
        routesShown = true;
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0.0F));
        RouteOverLay overlay = new RouteOverLay(aMap, path, this);
        overlay.setTrafficLine(false);
        overlay.setLightsVisible(false);
        overlay.addToMap();
        routeOverlays.put(routeId, overlay);
    }

    /**
     * Callback target for both fields' tip queries. pickType 0 means the start field, otherwise
     * the destination, and it picks which progress bar to hide. Tips without a point are dropped
     * because onItemClick builds a coordinate from getPoint().
     */
    public void handleInputTips(List<Tip> list, int rCode, int pickType) {
        showQueryProgress(false, pickType == 0);

        try {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                tipList = new ArrayList<>();
                for (Tip tip : list) {
                    if (tip.getPoint() != null)
                        tipList.add(tip);
                }

                // A new adapter is built for each response, with this activity as its click
                // listener; if nothing with a coordinate came back, the list is hidden.
                if (tipList != null && !tipList.isEmpty()) {

                    scrollView.setVisibility(View.VISIBLE);

                    searchResultAdapter = new SearchResultAdapter(R.layout.item_search_result, tipList);
                    searchResultRecyclerView.setAdapter(searchResultAdapter);
                    searchResultAdapter.setOnItemClickListener(this);
                } else {
                    scrollView.setVisibility(View.GONE);
                }

            } else {
                // A non-success code, or any exception while building the list, gives the same
                // error toast and leaves the list's visibility as it was.
                ToastHelper.showTextRes(this, R.string.search_error_tip);
            }
        } catch (Throwable e) {
            ToastHelper.showTextRes(this, R.string.search_error_tip);
        }

    }

    /**
     * Makes the overlay opaque, raises it above the others, turns on traffic colouring and zooms
     * the camera to its path, with padding given in dp and converted to pixels. An unknown id is
     * ignored.
     */
    public final void highlightRoute(int routeId) {
        RouteOverLay overlay = routeOverlays.get(routeId);
        if (overlay != null) {
            overlay.setTransparency(1.0F);
            overlay.setZindex(this.overlayZIndex++);
            overlay.setTrafficLine(true);
            overlay.zoomToSpan(QMUIDisplayHelper.dp2px(this, 75), QMUIDisplayHelper.dp2px(this, 75), QMUIDisplayHelper.dp2px(this, 40), QMUIDisplayHelper.dp2px(this, 25), overlay.getAMapNaviPath());
        }
    }

    /**
     * The map is fetched and configured only on the first call. The navigator is the
     * application-wide instance, so this listener registration is undone in onDestroy.
     */
    public final void initNavi() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
        }
        aMapNavi = ThinkerRideApp.getInstance().getNavi();
        aMapNavi.addAMapNaviListener(this);
    }

    /**
     * Handles a tap in the suggestion list by turning the tip into pendingPoi and asking for that
     * POI's details by id; the answer arrives in onPoiItemSearched. A tip with an empty POI id is
     * ignored, so nothing gets selected. If the PoiSearch constructor throws, the error is only
     * logged.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (tipList != null) {
            Tip tip = (Tip) adapter.getItem(position);
            pendingPoi = new Poi(tip.getName(), new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()), tip.getPoiID());

            if (TextUtils.isEmpty(pendingPoi.getPoiId()))
                return;

            // The query carries the name and city, but the lookup itself is by POI id; distance
            // sorting is off and sub-POIs are requested.
            PoiSearch.Query query = new PoiSearch.Query(pendingPoi.getName(), "", city);
            query.setDistanceSort(false);
            query.requireSubPois(true);

            try {
                PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIIdAsyn(pendingPoi.getPoiId());
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wires the suggestion list and the two search fields. Both watchers run the same flow and
     * differ only in pickMode, the progress bar and the name marker they check.
     */
    public final void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchResultRecyclerView.setLayoutManager(manager);

        startEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates the shown routes and makes the start field the target of
                // the next selection, even when the edit came from setText.
                clearRouteOverlays();
                MyAmapRouteActivity.this.pickMode = 0;
                String text = s.toString().trim();
                if (text.equals(startName)) {
                    // Text was set programmatically after a selection; skip the search
                    startName = null;
                } else if (!TextUtils.isEmpty(text)) {
                    showQueryProgress(true, true);
                    // city stays null until the first successful location fix sets it.
                    InputtipsQuery query = new InputtipsQuery(text, city);
                    Inputtips inputtips = new Inputtips(getApplicationContext(), query);
                    inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                            MyAmapRouteActivity.this.handleInputTips(tipList, rCode, 0);
                        }
                    });
                    inputtips.requestInputtipsAsyn();
                } else {
                    // Emptying the field clears and hides the suggestions without sending a
                    // request.
                    if (tipList != null) {
                        tipList.clear();
                    }
                    scrollView.setVisibility(View.GONE);
                }

            }
        });

        // Focus starts on the destination, since the start is filled from the first location fix.
        destEt.requestFocus();
        destEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same flow as the start watcher, but it targets the destination with pickMode 1
                // and checks destName.
                clearRouteOverlays();
                MyAmapRouteActivity.this.pickMode = 1;
                String text = s.toString().trim();
                if (text.equals(destName)) {
                    // Text was set programmatically after a selection; skip the search
                    destName = null;
                } else if (!TextUtils.isEmpty(text)) {
                    showQueryProgress(true, false);
                    InputtipsQuery query = new InputtipsQuery(text, city);
                    Inputtips inputtips = new Inputtips(getApplicationContext(), query);
                    inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tips, int rCode) {
                            MyAmapRouteActivity.this.handleInputTips(tips, rCode, 1);
                        }
                    });
                    inputtips.requestInputtipsAsyn();
                } else {
                    if (tipList != null) {
                        tipList.clear();
                    }
                    scrollView.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Stores the map's listener and, if a fix is already known, centres the camera on it without
     * changing the zoom.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (currentLatLng != null) {
            LatLng target = new LatLng(currentLatLng.latitude, currentLatLng.longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLng(target));
        }

    }

    /**
     * Uses a custom icon centred on the location with no accuracy circle: zero stroke width and a
     * fill colour of 0, which is fully transparent in Android's ARGB colour ints. The style is
     * applied twice, the second time with location type 5 set.
     */
    public final void setupLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location));
        myLocationStyle.strokeWidth(0.0F);
        myLocationStyle.radiusFillColor(0);
        myLocationStyle.anchor(0.5F, 0.5F);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
    }

    /**
     * Turns the resolved POI for the current pickMode into a route endpoint and recalculates when
     * both ends are known. Without a location fix it returns silently.
     */
    public final void applySelectedPoi() {
        scrollView.setVisibility(View.GONE);
        Poi poi = pickMode == 0 ? startPoi : destPoi;

        if (currentLatLng == null)
            return;

        // With no resolved POI, the current location is used, named with the my_location string.
        NaviLatLng naviLatLng = new NaviLatLng(currentLatLng.latitude, currentLatLng.longitude);
        String poiName = getString(R.string.my_location);

        if (poi != null) {
            naviLatLng = new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
            poiName = poi.getName();
        }

        // Trimmed because the watchers compare the trimmed field text with startName or destName.
        String newName = poiName.trim();

        if (pickMode == 0) {
            // A start within 5 metres of the destination is rejected with a toast and nothing
            // changes; the same check guards the destination below.
            if (this.endPoint != null && AMapUtils.calculateLineDistance(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()), new LatLng(this.endPoint.getLatitude(), this.endPoint.getLongitude())) < 5.0F) {
                ToastHelper.makeText(this, R.string.start_dest_same_tip).show();
                return;
            }

            // The marker is set before setText, so the watcher that setText fires matches it and
            // skips a search; the watcher still clears overlays and keeps pickMode at 0.
            this.startName = newName;
            this.startPoint = naviLatLng;
            startEt.setText(newName);
            this.startPoints.clear();
            this.startPoints.add(startPoint);
        } else {
            if (this.startPoint != null && AMapUtils.calculateLineDistance(new LatLng(this.startPoint.getLatitude(), this.startPoint.getLongitude()), new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude())) < 5.0F) {
                ToastHelper.makeText(this, R.string.start_dest_same_tip).show();
                return;
            }

            this.destName = newName;
            this.endPoint = naviLatLng;
            destEt.setText(newName);
            this.endPoints.clear();
            this.endPoints.add(endPoint);
        }

        // The start is usually already set by the first fix, so choosing only a destination is
        // enough to start a calculation.
        if (startPoint != null && endPoint != null) {
            calculateRoute();
        }

    }

    /**
     * fromStart selects the start field's progress bar, otherwise the destination's.
     */
    public final void showQueryProgress(boolean show, boolean fromStart) {
        if (show) {
            if (fromStart)
                fromQueryPb.setVisibility(View.VISIBLE);
            else
                toQueryPb.setVisibility(View.VISIBLE);
        } else if (fromStart)
            fromQueryPb.setVisibility(View.GONE);
        else
            toQueryPb.setVisibility(View.GONE);
    }

    @Override
    public void deactivate() {
        // After this, onLocationChanged stops forwarding fixes to the map.
        locationChangedListener = null;
    }

    /**
     * Registers this activity as the map's location source, enables the location layer, then
     * applies the marker style; aMap must already be set.
     */
    public final void setupMap() {
        aMap.setLocationSource(this);
        aMap.getUiSettings().setZoomPosition(1);
        aMap.setMyLocationEnabled(true);
        aMap.setMapType(4);
        setupLocationStyle();
    }

    /**
     * Fills the route panel. With one route it shows travel time and distance in a single text
     * view; with several it shows one grid column per route, each with a click handler. In both
     * cases the label shows the traffic-light count and any toll of the path in use.
     */
    public final void showRouteInfo() {
        if (routeOverlays.size() >= 1) {
            StringBuilder builder = new StringBuilder();
            AMapNaviPath path;
            if (routeOverlays.size() == 1) {
                mNaviPathTv.setVisibility(View.VISIBLE);
                resultRecyclerView.setVisibility(View.GONE);

                int allTime = aMapNavi.getNaviPath().getAllTime();
                int allLength = aMapNavi.getNaviPath().getAllLength();
                // Times are in seconds. 1500 becomes "25分钟 " (minutes), while 4500 gives 1 hour
                // and 4500 % 3600 / 60 = 15 minutes, so "1小时15分 ".
                if (allTime < 3600) {
                    builder.append(String.format(Locale.getDefault(), "%d分钟 ", allTime / 60));
                } else {
                    builder.append(String.format(Locale.getDefault(), "%d小时%d分 ", allTime / 3600, allTime % 3600 / 60));
                }

                // Lengths are in metres: 800 shows as "800米", and 12500 shows as "12.5公里"
                // (kilometres).
                if (allLength < 1000) {
                    builder.append(String.format(Locale.getDefault(), "%d米", allLength));
                } else {
                    builder.append(String.format(Locale.getDefault(), "%.1f公里", allLength / 1000.0F));
                }

                mNaviPathTv.setText(builder.toString());
                path = aMapNavi.getNaviPath();
            } else {
                mNaviPathTv.setVisibility(View.GONE);
                resultRecyclerView.setVisibility(View.VISIBLE);

                GridLayoutManager manager = new GridLayoutManager(this, routeOverlays.size());
                resultRecyclerView.setLayoutManager(manager);
                List<RouteOverLay> overlays = new ArrayList<>();
                for (int i = 0; i < routeOverlays.size(); ++i) {
                    int key = routeOverlays.keyAt(i);
                    overlays.add(routeOverlays.get(key));
                }

                BaseQuickAdapter<RouteOverLay, BaseViewHolder> adapter = new RouteOverAdapter(R.layout.item_navi_path_desc, overlays);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Tapping the card that is already selected does nothing.
                        if (selectedRouteIndex == position) {
                            return;
                        }
                        selectRoute(position);
                    }
                });
                resultRecyclerView.setAdapter(adapter);
                // Relies on selectRoute having wrapped selectedRouteIndex into range before this
                // runs.
                path = (routeOverlays.get(routeOverlays.keyAt(selectedRouteIndex))).getAMapNaviPath();
            }

            // The builder is reused, so the time and distance text only reaches mNaviPathTv. For 3
            // lights and a toll of 5, the label gets "红绿灯3个 过路费5元".
            builder.delete(0, builder.length());
            builder.append(String.format(Locale.getDefault(), "红绿灯%d个", path.getLightList().size()));
            int tollCost = path.getTollCost();
            if (tollCost > 0) {
                builder.append(String.format(Locale.getDefault(), " 过路费%d元", tollCost));
            }

            mRouteNaviPathLabelTv.setText(builder.toString());
        }

    }

    @OnClick({R.id.back1_bt})
    public void onBack(View view) {
        finish();
    }

    /**
     * Failures are not reported; the map stays empty and the bottom sheet hidden, as
     * calculateRoute left them.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    /**
     * Shows the bottom sheet, adds an overlay for each returned route id that has a path in the
     * navigator, and selects position 0. Because of the array's ordering, that is the lowest route
     * id.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        routeOverlays.clear();

        mBottomSheetLayout.setVisibility(View.VISIBLE);

        int[] routeIds = result.getRouteid();
        HashMap<Integer, AMapNaviPath> naviPaths = aMapNavi.getNaviPaths();
        for (int index : routeIds) {
            AMapNaviPath path = naviPaths.get(index);
            if (path != null) {
                addRouteOverlay(index, path);
            }
        }
        selectRoute(0);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    /**
     * The map view must get onCreate before initNavi asks it for the map. ButterKnife binds
     * against the inflated view before it becomes the content view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_amap_route, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        mMapView.onCreate(savedInstanceState);
        initNavi();
        initViews();
    }

    /**
     * Unregisters from the application-wide navigator, which outlives this activity, and destroys
     * the map view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        startPoints.clear();
        viaPoints.clear();
        endPoints.clear();
        routeOverlays.clear();
        aMapNavi.removeAMapNaviListener(this);
        mMapView.onDestroy();
    }

    /**
     * This and the following empty callbacks are required by the implemented interfaces and do
     * nothing on this planning screen.
     */
    @Override
    public void onDayAndNightModeChanged(int mode) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * Blocked with a toast until the first fix; once a route is selected, it opens
     * NaviNaviActivity with type 2 and closes this screen.
     */
    @OnClick({R.id.emulator_navi_bt})
    public void onEmulatorNavi(View v) {
        if (this.locating) {
            ToastHelper.showTextRes(this, R.string.locating);
            return;
        }

        if (naviReady) {
            NaviNaviActivity.startWithType(this, 2);
            finish();
        }
    }

    @Override
    public void onExitPage(int pageType) {
    }

    /**
     * Swaps the field texts, point lists and endpoints, then recalculates when both endpoints
     * exist. Setting startName and destName to the incoming texts before setText lets both
     * watchers skip their searches, and trimming matches their comparison.
     */
    @OnClick({R.id.exchange_start_dest_point_bt})
    public void onExchangeStartAndDestPoint(View v) {
        String oldStart = startEt.getText().toString().trim();
        startName = destEt.getText().toString().trim();
        startEt.setText(startName);
        destName = oldStart;
        destEt.setText(destName);

        List<NaviLatLng> points = startPoints;
        startPoints = endPoints;
        endPoints = points;

        NaviLatLng oldStartPoint = startPoint;
        startPoint = endPoint;
        endPoint = oldStartPoint;
        if (startPoint != null && endPoint != null) {
            calculateRoute();
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    /**
     * Receives location events from EventBus on the main thread while registered, between onStart
     * and onStop. Only successful fixes are used, and only while the map has an active listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                this.city = aMapLocation.getCity();
                locationChangedListener.onLocationChanged(aMapLocation);
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The first fix centres the map at zoom 16, unlocks the buttons and becomes the
                // start point; later fixes only refresh city and currentLatLng.
                if (locating) {
                    locating = false;
                    LatLng target = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16.0F));
                    startPoint = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    startPoints.add(startPoint);
                }
            }
        }

    }

    @Override
    public void onMapTypeChanged(int mapType) {
    }

    @Override
    public void onNaviDirectionChanged(int direction) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }

    /**
     * This and onResume, onSaveInstanceState and onDestroy forward the activity's lifecycle to the
     * MapView.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onPlayRing(int type) {
    }

    /**
     * Turns the POI detail result into the chosen endpoint. For a start it prefers the POI's exit
     * over its entrance; for a destination only the entrance is used.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        LatLng entranceLatLng = null;
        // A non-success code skips this block, so the tip's coordinate is used. A success with a
        // null item, or an exception while reading points, ends without selecting anything.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiItem == null) {
                return;
            }

            try {
                LatLonPoint exit = poiItem.getExit();
                LatLonPoint enter = poiItem.getEnter();
                if (pickMode == 0) {
                    if (exit != null) {
                        entranceLatLng = new LatLng(exit.getLatitude(), exit.getLongitude());
                    } else if (enter != null) {
                        entranceLatLng = new LatLng(enter.getLatitude(), enter.getLongitude());
                    }
                }

                if (pickMode == 1 && enter != null) {
                    entranceLatLng = new LatLng(enter.getLatitude(), enter.getLongitude());
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }

        // Falls back to the tip's own coordinate when no entrance or exit is known
        try {
            Poi poi;
            if (entranceLatLng != null) {
                poi = new Poi(pendingPoi.getName(), entranceLatLng, pendingPoi.getPoiId());
            } else {
                poi = pendingPoi;
            }

            // pickMode is read when the answer arrives, so it follows whichever field was edited
            // last.
            if (pickMode == 0) {
                startPoi = poi;
            }

            if (pickMode == 1) {
                destPoi = poi;
            }

            applySelectedPoi();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
    }

    @Override
    public void onReCalculateRoute(int type) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Before the first fix, tapping an endpoint area only shows the locating toast; after it,
     * nothing happens.
     */
    @OnClick({R.id.end_layout})
    public void onSelectEndPoint(View v) {
        if (locating) {
            ToastHelper.showTextRes(this, R.string.locating);
        }
    }

    @OnClick({R.id.start_layout})
    public void onSelectStartPoint(View v) {
        if (locating) {
            ToastHelper.showTextRes(this, R.string.locating);
        }
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStartNavi(int type) {
    }

    /**
     * Same as the emulator button, but it opens navigation with type 1.
     */
    @OnClick({R.id.start_navi_1_bt})
    public void onStartNavi(View v) {
        if (locating) {
            ToastHelper.showTextRes(this, R.string.locating);
            return;
        }

        if (naviReady) {
            NaviNaviActivity.startWithType(this, 1);
            finish();
        }
    }

    /**
     * Unregistering here stops location events while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStopSpeaking() {
    }

    @Override
    public void onStrategyChanged(int strategy) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArriveDestination(boolean arrived) {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onBroadcastModeChanged(int mode) {
    }

    @Override
    public void onScaleAutoChanged(boolean enabled) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] backgroundInfo, byte[] recommendedInfo) {
    }

    @Override
    public void showModeCross(AMapModelCross modelCross) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    /**
     * No custom views are supplied to the navigation page.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    /**
     * Returns no presenter; nothing in this class reads one.
     */
    @Override
    public AboutView createActivityPresenter() {
        return null;
    }
}
