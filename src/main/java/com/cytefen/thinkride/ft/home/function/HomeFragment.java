/*
 * Drives the home screen of the ride app: it shows ride statistics, the connection icons, the bike
 * name and a running ride chronometer, and it routes taps to other screens. The Wi-Fi and
 * Bluetooth flags are kept in this fragment, and the ride state and timer base are read from
 * AppSession.SELF and the RideTimer singleton. initListeners sets the first state. The connection
 * setters call updateStatusIcons, which shows or hides the icons and then calls updateBikeName and
 * syncChronometer, so each connection change can also reset the chronometer base. The views are
 * injected by HomeFragment_ViewBinding, and most methods expect them to be bound.
 */
package com.cytefen.thinkride.ft.home.function;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;
import com.cytefen.thinkride.ft.auth.login.LoginActivity;
import com.cytefen.thinkride.ft.home.HomeActivity;
import com.cytefen.thinkride.ft.home.go.GoSummaryActivity;
import com.cytefen.thinkride.ft.home.panel.PanelActivity;
import com.cytefen.thinkride.ft.link.LinkActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AboutView;
import unnamed.AppConfig;
import unnamed.AppSession;
import unnamed.RideTimer;
import unnamed.SkinViewHelper;
import unnamed.ToastHelper;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment {

    /**
     * Injected by HomeFragment_ViewBinding. updateStatusIcons shows or hides these three icons
     * from the two connection flags, and updateBikeName writes the bike name text and colour.
     */
    @BindView(R.id.unconnected_iv) public ImageView unConnectedIv;
    @BindView(R.id.wifi_tip_iv) public ImageView wifiTipIv;
    @BindView(R.id.ble_tip_iv) public ImageView bleTipIv;
    @BindView(R.id.bike_name_tv) public TextView bikeNameTv;

    /**
     * bindStatsViews gives all of these the title font. The energy, duration and speed values are
     * written by refreshStats and by the single-value update methods.
     */
    @BindView(R.id.indicator_tv) public TextView indiTv;
    @BindView(R.id.energy_tv) public TextView energyTv;
    @BindView(R.id.energy_unit_tv) public TextView energyUnitTv;
    @BindView(R.id.duration_tv) public TextView durationTv;
    @BindView(R.id.duration_unit_tv) public TextView durationUnitTv;
    @BindView(R.id.speed_tv) public TextView speedTv;
    @BindView(R.id.speed_unit_tv) public TextView speedUnitTv;
    @BindView(R.id.go_btn) public ImageView goBtn;
    @BindView(R.id.bike_tip_iv) public ImageView bikeTipIv;
    @BindView(R.id.start_ride_tv) public TextView startRideTv;
    @BindView(R.id.start_ride_tip_tv) public TextView startRideTipTv;
    /**
     * The tick listener from setupChronometer replaces its text on every tick. Its base comes from
     * RideTimer in updateRideViews and syncChronometer.
     */
    @BindView(R.id.in_riding_chronometer) public Chronometer inRidingChronometer;
    @BindView(R.id.in_riding_tip_tv) public TextView inRidingTipTv;

    /**
     * Both start false and change only through setWifiConnected and setBleConnected. bleConnected
     * also decides whether the panel opens and is passed to the summary screen.
     */
    public boolean wifiConnected = false;
    public boolean bleConnected = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_functional;
    }

    @Override
    public AboutView createFragmentPresenter() {
        // No presenter: this fragment returns null here.
        return null;
    }

    @Override
    public void initViews() {

    }

    /**
     * 更新用时
     * @param sec 用时
     */
    public void updateDuration(float sec) {
        // durationTv is not null-checked here, unlike in refreshStats, so call this only while the
        // views are bound.
        durationTv.setText(RideTimer.getInstance().formatDuration(getContext(), sec));
    }

    /**
     * 更新能量
     * @param cal 能量
     */
    public void updateEnergy(int cal) {
        energyTv.setText(RideTimer.getInstance().formatValue(getContext(), cal));
    }

    /**
     * 刷新骑行数据
     */
    public void refreshStats() {
        // Each view is null-checked and skipped when null, so this can run when some views are not
        // bound. All three texts are read from RideTimer rather than passed in.
        if (energyTv != null) {
            energyTv.setText(RideTimer.getInstance().getEnergyText(getContext()));
        }
        if (durationTv != null) {
            durationTv.setText(RideTimer.getInstance().getDurationText(getContext()));
        }
        if (speedTv != null) {
            speedTv.setText(RideTimer.getInstance().getSpeedText(getContext()));
        }
    }

    /**
     * 更新骑行视图
     */
    public void updateRideViews() {
        // The ride layout follows the ride state: the chronometer and its tip show together, and
        // the start views and go button show only when that is false.
        boolean isRiding = AppSession.SELF.isRiding();
        // While riding, every call sets the base again from RideTimer and restarts the
        // chronometer. When not riding, the chronometer is only hidden here; stopChronometer is
        // what stops it.
        if (inRidingChronometer != null) {
            inRidingChronometer.setVisibility(isRiding ? View.VISIBLE : View.INVISIBLE);
            if (isRiding) {
                inRidingChronometer.setBase(RideTimer.getInstance().getBaseTime());
                inRidingChronometer.start();
            }
        }
        if (inRidingTipTv != null) {
            inRidingTipTv.setVisibility(isRiding ? View.VISIBLE : View.INVISIBLE);
        }
        if (bikeTipIv != null) {
            bikeTipIv.setVisibility(isRiding ? View.INVISIBLE : View.VISIBLE);
        }
        if (startRideTv != null) {
            startRideTv.setVisibility(isRiding ? View.INVISIBLE : View.VISIBLE);
        }
        if (startRideTipTv != null) {
            startRideTipTv.setVisibility(isRiding ? View.INVISIBLE : View.VISIBLE);
        }
        if (goBtn != null) {
            goBtn.setVisibility(isRiding ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Storing the flag is not enough: updateStatusIcons must run to redraw the icons and bike name
     * and to sync the chronometer.
     */
    public void setWifiConnected(boolean connected) {
        this.wifiConnected = connected;
        updateStatusIcons();
    }

    /**
     * 更新速度
     * @param speed 速度
     */
    public void updateSpeed(int speed) {
        // Like updateDuration, this writes to speedTv without a null check.
        speedTv.setText(RideTimer.getInstance().formatValue(getContext(), speed));
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.start_ride_tv, R.id.start_ride_tip_tv, R.id.bike_tip_iv, R.id.in_riding_chronometer,
            R.id.in_riding_tip_tv, R.id.riding_container, R.id.panel_container, R.id.go_btn, R.id.home_top_container})
    public void onViewClicked(View view) {
        // Without a stored account, any of the bound taps opens the login screen instead of its
        // own action.
        if (AppSession.SELF.hasStoredAccount()) {
            switch (view.getId()) {
                // Every ride-area view, whether ride or idle layout, opens the ride summary and
                // passes the current Bluetooth flag to it.
                case R.id.riding_container:
                case R.id.start_ride_tip_tv:
                case R.id.in_riding_tip_tv:
                case R.id.bike_tip_iv:
                case R.id.start_ride_tv:
                case R.id.in_riding_chronometer:
                    // The request code for the result coming back from the summary screen.
                    GoSummaryActivity.startForResult(getHostActivity(),
                            HomeActivity.REQUEST_RIDE, bleConnected);
                    break;
                case R.id.panel_container:
                    // The panel opens only with a Bluetooth connection; otherwise a toast says the
                    // bike is not connected.
                    if (bleConnected) {
                        PanelActivity.start(getHostActivity());
                    }
                    else {
                        ToastHelper.makeToast(getContext(), R.string.bike_not_connected).show();
                    }
                    break;
                case R.id.go_btn:
                    toggleRiding();
                    break;
                case R.id.home_top_container:
                    LinkActivity.start(getHostActivity());
                    break;
            }
        }
        else {
            LoginActivity.start(getHostActivity());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Order matters: the ride views are laid out first, then fonts and the tick listener are
        // applied, and updateStatusIcons runs last. That last call also runs syncChronometer,
        // which may reset the timer base.
        updateRideViews();
        bindStatsViews();
        setupChronometer();
        updateStatusIcons();
    }

    @Override
    public void prepareView() {

    }

    public void setBleConnected(boolean connected) {
        this.bleConnected = connected;
        updateStatusIcons();
    }

    public final void setupChronometer() {
        // The GMT zone lets elapsed milliseconds be formatted as a duration with no local offset
        // added. For example, 3,725,000 ms is shown as 01:02:05.
        final SimpleDateFormat formatter =
                new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        inRidingChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time is measured against the chronometer's own base, which
                // updateRideViews or syncChronometer set from RideTimer.
                long myElapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                inRidingChronometer.setText(formatter.format(myElapsedMillis));
                // On every tick the tip text is rebuilt with the location tracker's current
                // display text.
                inRidingTipTv.setText(getString(R.string.in_riding_tip,
                        AppSession.SELF.getLocationTracker().getDisplayText(getContext())));
            }
        });
    }

    public final void bindStatsViews() {
        // If the helper is null, no font is applied and the views keep their layout fonts.
        SkinViewHelper helper = SkinViewHelper.from(getContext());
        if (helper != null) {
            helper.useTitleFont(indiTv);
            helper.useTitleFont(bikeNameTv);
            helper.useTitleFont(energyTv);
            helper.useTitleFont(energyUnitTv);
            helper.useTitleFont(durationTv);
            helper.useTitleFont(durationUnitTv);
            helper.useTitleFont(speedTv);
            helper.useTitleFont(speedUnitTv);
            helper.useTitleFont(inRidingChronometer);
            helper.useTitleFont(startRideTv);
            helper.useTitleFont(startRideTipTv);
            helper.useTitleFont(inRidingTipTv);
        }
    }

    /**
     * 按计时状态同步chronometer
     */
    public final void syncChronometer() {
        // With RideTimer running, the chronometer resumes from the stored base. The text is reset
        // to zero until the first tick overwrites it.
        if (RideTimer.getInstance().isRunning()) {
            inRidingChronometer.setBase(RideTimer.getInstance().getBaseTime());
            inRidingChronometer.setText("00:00:00");
            inRidingChronometer.start();
        }
        else {
            // When RideTimer is not running, the base is set to now and written back to RideTimer,
            // so a later start counts from this moment. The chronometer is not stopped in this
            // branch.
            inRidingChronometer.setBase(SystemClock.elapsedRealtime());
            inRidingChronometer.setText("00:00:00");
            RideTimer.getInstance().setBaseTime(inRidingChronometer.getBase());
        }
    }

    /**
     * 切换骑行状态
     */
    public final void toggleRiding() {
        // Asks AppSession to start a ride, then redraws the layout from
        // AppSession.SELF.isRiding().
        AppSession.SELF.startRide();
        updateRideViews();
    }

    public void stopChronometer() {
        // Null-checked so it can be called after the views are unbound.
        if (inRidingChronometer != null) {
            inRidingChronometer.stop();
        }
    }

    /**
     * 更新车的名称
     */
    public void updateBikeName() {
        // With Bluetooth connected, the name is the brand followed by a space and then the wheel
        // spec; brand "B" and spec "W" give "B W". With Bluetooth off, the name is the
        // not-connected text in the disabled colour.
        if (bleConnected) {
            String brand = AppConfig.INSTANCE.getBrand();
            String wheelSpec = AppConfig.INSTANCE.getWheelSpec();
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(brand)) {
                sb.append(brand + " ");
            }
            if (!TextUtils.isEmpty(wheelSpec)) {
                sb.append(wheelSpec);
            }
            // When both brand and wheel spec are empty, the builder stays empty and the
            // unknown-bike text is used.
            if (TextUtils.isEmpty(sb.toString())) {
                bikeNameTv.setText(R.string.unknown_bike);
            }
            else {
                bikeNameTv.setText(sb.toString());
            }
            bikeNameTv.setTextColor(getResources().getColor(R.color.home_chrono_txt_color));
        }
        else {
            bikeNameTv.setText(R.string.bike_not_connected);
            bikeNameTv.setTextColor(getResources().getColor(R.color.home_connection_tv_disabled_txt_color));
        }
    }

    public final void updateStatusIcons() {
        // The Wi-Fi icon uses GONE and frees its layout space, while the Bluetooth icon uses
        // INVISIBLE and keeps its space.
        if (wifiConnected) {
            wifiTipIv.setVisibility(View.VISIBLE);
        }
        else {
            wifiTipIv.setVisibility(View.GONE);
        }

        if (bleConnected) {
            bleTipIv.setVisibility(View.VISIBLE);
        }
        else {
            bleTipIv.setVisibility(View.INVISIBLE);
        }

        // The not-connected icon shows only when both flags are false.
        if (wifiConnected || bleConnected) {
            unConnectedIv.setVisibility(View.INVISIBLE);
        }
        else {
            unConnectedIv.setVisibility(View.VISIBLE);
        }

        // Views are used without null checks here and in the two calls below, so this must run
        // only while the fragment's views are bound.
        updateBikeName();
        syncChronometer();
    }
}
