/*
 * Times a ride and shows its duration and top speed, taking those figures from RideTimer when a
 * Bluetooth device is connected and from the location tracker otherwise. The connection flag
 * starts from the launch intent and is then updated by BleEvent messages received between onStart
 * and onStop. Each onResume restores or starts the on-screen chronometer from the base stored in
 * RideTimer, and each tick redraws the elapsed time and the statistics. The stop button pauses the
 * chronometer and opens a dialog. Resuming shifts the base by the paused time, while stopping ends
 * the ride and returns result code 153 to the caller.
 */
package com.cytefen.thinkride.ft.home.go;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.amap.route.MyAmapRouteActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutView;
import unnamed.Analytics;
import unnamed.AppSession;
import unnamed.BleEvent;
import unnamed.Dialogs;
import unnamed.DialogBuilder;
import unnamed.RideTimer;
import unnamed.ViewUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 骑行概要界面：计时并显示骑行数据
 */
public class GoSummaryActivity extends BaseActivity {

    @BindView(R.id.bike_name_tv) public TextView bikeNameTv;
    @BindView(R.id.stop_btn) public ImageView stopBtn;
    @BindView(R.id.to_go_btn) public ImageView toGoBtn;
    @BindView(R.id.in_riding_chronometer) public Chronometer inRidingChronometer;
    @BindView(R.id.max_speed_tv) public TextView maxSpeedTv;
    @BindView(R.id.sub_duration_tv) public TextView subDurationTv;
    @BindView(R.id.top_bar) public QMUITopBarLayout topBar;

    /**
     * The elapsedRealtime value at the last pause; resumeChronometer subtracts it from the current
     * time to find how long the clock was stopped.
     */
    public long stopTime;
    /**
     * True from showPauseDialog until either dialog button runs; it blocks a second dialog and
     * stops restoreChronometer from restarting the clock meanwhile.
     */
    public boolean dialogShowing;
    /**
     * Selects the statistics source: RideTimer when true, the location tracker when false.
     */
    public boolean connected;

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    /**
     * 启动GoSummaryActivity
     */
    public static void startForResult(Activity activity, int requestCode, boolean connected) {
        Intent intent = new Intent(activity, GoSummaryActivity.class);
        // onCreate reads this key and falls back to false when it is absent.
        intent.putExtra("ble_connection_key", connected);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void stopAndReturn() {
        // Cleared before finishing so the flag never outlives the dialog.
        dialogShowing = false;
        AppSession.SELF.stopRide();
        Intent intent = new Intent(this, MyAmapRouteActivity.class);
        intent.putExtra("chronometer_stop_key", true);
        // The caller has to check result code 153 and the "chronometer_stop_key" extra to learn
        // that the ride was stopped.
        setResult(153, intent);
        finish();
    }

    public final void resumeChronometer() {
        dialogShowing = false;
        // Example: paused at 100000 ms and resumed at 130000 ms gives passedTime 30000, so a base
        // of 40000 becomes 70000 and the display continues from where it froze instead of counting
        // the 30 paused seconds.
        long passedTime = SystemClock.elapsedRealtime() - stopTime;
        long nowBase = inRidingChronometer.getBase() + passedTime;
        inRidingChronometer.setBase(nowBase);
        inRidingChronometer.start();
        // Stores the shifted base so a later restoreChronometer also leaves the pause out.
        RideTimer.getInstance().saveBase(nowBase);
    }

    public final void initChronometer() {
        // Formats elapsed milliseconds as a clock time in GMT so that no local offset is added;
        // for example, 3723000 ms shows as 01:02:03.
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        inRidingChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long passedTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                // Replaces the chronometer's own text on each tick with the HH:mm:ss form.
                inRidingChronometer.setText(formatter.format(passedTime));
                // Same source choice as updateStats, repeated on each tick so the statistics
                // refresh once a second.
                if (connected) {
                    subDurationTv.setText(RideTimer.getInstance().getDurationText(getActivityContext()));
                    maxSpeedTv.setText(RideTimer.getInstance().getMaxSpeedText(getActivityContext()));
                } else {
                    subDurationTv.setText(AppSession.SELF.getLocationTracker().getDurationText(getActivityContext()));
                    maxSpeedTv.setText(AppSession.SELF.getLocationTracker().getMaxSpeedText());
                }
            }
        });
    }

    public final void initTopBar() {
        // Hides the divider and clears the title so only the back button shows.
        topBar.setBottomDividerAlpha(0);
        topBar.setTitle("");
        topBar.setTitleGravity(0);
        topBar.addLeftImageButton(R.drawable.icon_back_light, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void restoreChronometer() {
        // Runs on every onResume. While the pause dialog shows, the chronometer stays stopped
        // until resumeChronometer. If a ride has already started, the stored base is reused.
        // Otherwise timing starts at zero, the ride is started and the new base is saved.
        if (dialogShowing) return;
        if (RideTimer.getInstance().isStarted()) {
            // Reusing the stored elapsedRealtime base means time spent away from this screen still
            // counts.
            inRidingChronometer.setBase(RideTimer.getInstance().getBase());
            inRidingChronometer.start();
        } else {
            // A base of now makes the elapsed time zero; the ride is started and the base saved
            // for later restores.
            inRidingChronometer.setBase(SystemClock.elapsedRealtime());
            inRidingChronometer.setText("00:00:00");
            AppSession.SELF.startRide();
            inRidingChronometer.start();
            RideTimer.getInstance().saveBase(inRidingChronometer.getBase());
        }
    }

    public final void showPauseDialog() {
        // Extra stop taps while the dialog is open do not stack dialogs.
        if (dialogShowing) return;
        dialogShowing = true;
        // The positive button resumes timing, and the negative button ends the ride and returns to
        // the caller.
        Dialogs.showPausedDialog(this, new DialogBuilder.PositiveListener() {
            @Override
            public void onClick(View v) {
                resumeChronometer();
            }
        }, new DialogBuilder.NegativeListener() {
            @Override
            public void onClick(View v) {
                stopAndReturn();
            }
        });
    }

    public final void pauseRide() {
        inRidingChronometer.stop();
        // Recorded right after the display freezes, so resumeChronometer measures exactly the
        // stopped span.
        stopTime = SystemClock.elapsedRealtime();
        showPauseDialog();
    }

    /**
     * Called once in onCreate so the statistics show before the first tick.
     */
    public final void updateStats() {
        if (connected) {
            subDurationTv.setText(RideTimer.getInstance().getDurationText(getActivityContext()));
            maxSpeedTv.setText(RideTimer.getInstance().getMaxSpeedText(getActivityContext()));
        } else {
            subDurationTv.setText(AppSession.SELF.getLocationTracker().getDurationText(getActivityContext()));
            maxSpeedTv.setText(AppSession.SELF.getLocationTracker().getMaxSpeedText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectCallback(BleEvent bleEvent) {
        int status = bleEvent.status;
        // Status 4 clears the flag and returns before bleEvent.device is read.
        if (status == 4) {
            connected = false;
            return;
        }
        BleDevice bleDevice = bleEvent.device;
        // connected is true only when status is 0 and isConnected() is true. Every other status
        // sets it to false.
        if (status == 0 && bleDevice.isConnected()) {//连接成功
            connected = true;
        } else {
            connected = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_summary_go, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        // Defaults to false when the intent lacks the extra.
        connected = getIntent().getBooleanExtra("ble_connection_key", false);
        initTopBar();
        initChronometer();
        updateStats();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onDarkPageResume(this);
        restoreChronometer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only once; because onStop unregisters, BLE events sent while stopped are
        // missed and connected keeps its last value.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.stop_btn, R.id.to_go_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.stop_btn:
                pauseRide();
                break;
            case R.id.to_go_btn:
                // Opens the map screen on top of this one; this screen's onResume then restores
                // the chronometer from the stored base on return.
                GoActivity.launch(this);
                break;
        }
    }
}
