/*
 * Shows a ride dashboard with current, maximum and average speed, energy remaining, and total and
 * subtotal mileage. onCreate inflates and binds the layout, then fills every value once from the
 * RideTimer singleton. After that, updates arrive as MileageInfoEvent and SpeedInfoEvent on the
 * default EventBus, which the activity only receives between onStart and onStop. Tapping the reset
 * icon or the subtotal container asks NaviMessages to reset the subtotal mileage; this class does
 * not change the shown text itself.
 */
package com.cytefen.thinkride.ft.home.panel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import org.greenrobot.eventbus.EventBus;
import unnamed.AboutView;
import unnamed.MileageInfoEvent;
import unnamed.NaviMessages;
import unnamed.RideTimer;
import unnamed.SpeedInfoEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewUtils;

public class PanelActivity extends BaseActivity {

    @BindView(R.id.bike_name_tv)
    public TextView bikeNameTv;

    @BindView(R.id.panel_current_speed_tv)
    public TextView mCurrentSpeedTv;

    @BindView(R.id.top_bar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.panel_max_speed_value_tv)
    public TextView mMaxSpeedTv;
    @BindView(R.id.panel_average_speed_value_tv)
    public TextView mAverageSpeedTv;
    @BindView(R.id.panel_energy_remaining_value_tv)
    public TextView mEnergyRemainingTv;
    @BindView(R.id.panel_total_mileage_value_tv)
    public TextView mTotalMileageTv;
    @BindView(R.id.panel_subtotal_mileage_value_tv)
    public TextView mSubtotalMileageTv;


    /**
     * Starts the panel with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PanelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    /**
     * Turns the top bar into a bare back control: the divider is hidden, the title is empty, and a
     * left button finishes the activity.
     */
    public final void initTopBar() {
        topBar.setBottomDividerAlpha(0);
        topBar.setTitle("");
        topBar.setTitleGravity(0);
        topBar.addLeftImageButton(R.drawable.icon_back_light, ViewUtils.generateId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Takes the current values from the RideTimer singleton, so the panel shows data before any
     * event arrives.
     */
    public final void initPanelData() {
        mEnergyRemainingTv.setText(RideTimer.getInstance().getEnergyRemaining(this));
        mCurrentSpeedTv.setText(RideTimer.getInstance().getCurrentSpeed(this));
        mMaxSpeedTv.setText(RideTimer.getInstance().getMaxSpeed(this));
        mAverageSpeedTv.setText(RideTimer.getInstance().getAverageSpeed(this));
        mTotalMileageTv.setText(RideTimer.getInstance().getTotalMileage(this));
        mSubtotalMileageTv.setText(RideTimer.getInstance().getSubtotalMileage(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and bound before setContentView, so the bound
        // fields exist by the time initPanelData and initTopBar use them.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_panel, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        initPanelData();
        initTopBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so events posted while the activity is stopped never reach it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the TextViews can be set
     * directly; both mileages go through the float_format string resource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readMileageInfo(MileageInfoEvent event) {
        mTotalMileageTv.setText(getString(R.string.float_format, event.getTotalMileage()));
        mSubtotalMileageTv.setText(getString(R.string.float_format, event.getSubtotalMileage()));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readSpeedInfo(SpeedInfoEvent event) {
        // "%s" prints each value in its own string form; unlike mileage, no format resource is
        // applied.
        mCurrentSpeedTv.setText(String.format("%s", event.getCurrentSpeed()));
        mMaxSpeedTv.setText(String.format("%s", event.getMaxSpeed()));
        mAverageSpeedTv.setText(String.format("%s", event.getAverageSpeed()));
    }

    /**
     * The icon and its container both trigger the same reset.
     */
    @OnClick({R.id.panel_reset_subtotal_mileage_iv, R.id.sub_miles_container})
    public void onResetSubMileage(View view) {
        NaviMessages.resetSubMileage();
    }

    /**
     * Returns 0 for every gesture, ignoring the position and movement arguments.
     */
    @Override
    public int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction moveAction, float downX, float downY, float dx, float dy, float touchSlop) {
        return 0;
    }

}
