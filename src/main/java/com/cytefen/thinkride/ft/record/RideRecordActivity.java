/*
 * Detail screen for one ride. start() passes a ride id and start and end times as extras, and
 * onCreate reads them back, defaulting to -1, then binds the views and adds a back button. Every
 * onResume launches two AsyncTasks. One loads the ride's path points by id and draws them on the
 * map fragment tagged tag_ride_record_map. The other loads the summary record by the time range
 * and fills the bottom info panel.
 */
package com.cytefen.thinkride.ft.record;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.amap.map.AmapFragment;

import java.util.List;

import unnamed.AboutView;
import unnamed.Analytics;
import unnamed.RideRecord;
import unnamed.RideRecordDbHelper;
import unnamed.ViewUtils;

public class RideRecordActivity extends BaseActivity {
    @BindView(R.id.topbar) public QMUITopBarLayout topBar;
    // 底部信息
    @BindView(R.id.bottom_info_container) public ConstraintLayout bottomContainer;
    @BindView(R.id.item_date_tv) public TextView dateTv;  // 骑行日期
    @BindView(R.id.from_location_des_tv) public TextView fromLocationDesTv;  // 出发地描述
    @BindView(R.id.to_location_des_tv) public TextView toLocationDesTv;  // 目的地描述
    @BindView(R.id.total_distance_value_tv) public TextView totalDistanceValueTv;  // 总路程
    @BindView(R.id.total_duration_value_tv) public TextView totalDurationValueTv;  // 总时长
    @BindView(R.id.average_speed_value_tv) public TextView averageSpeedValueTv;  // 平均速度
    @BindView(R.id.max_speed_value_tv) public TextView maxSpeedValueTv;  // 最快速度

    /**
     * Both stay -1 until onCreate. They and rideId are then replaced by the extras, or by -1 when
     * an extra is missing, so the initial 1 for rideId never reaches a query.
     */
    public long startTime = -1;
    public long endTime = -1;
    public long rideId = 1;
    /**
     * Extra keys shared by start() and onCreate; they must match for the values to arrive.
     */
    public static String startTimeKey = "start_time_key";
    public static String endTimeKey = "end_time_key";
    public static String rideIdKey = "id_key";

    public static void start(Context context, long rideId, long startTime, long endTime) {
        Intent intent = new Intent(context, RideRecordActivity.class);
        intent.putExtra(startTimeKey, startTime);
        intent.putExtra(endTimeKey, endTime);
        intent.putExtra(rideIdKey, rideId);
        context.startActivity(intent);
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    /**
     * Hides the bar's bottom divider and adds a back button that finishes the screen.
     */
    public final void initTopBar() {
        topBar.setBottomDividerAlpha(0);  // 分割线透明度
        topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction moveAction, float downX, float downY, float dx, float dy, float touchSlop) {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_ride_record, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        startTime = getIntent().getLongExtra(startTimeKey, -1);
        endTime = getIntent().getLongExtra(endTimeKey, -1);
        rideId = getIntent().getLongExtra(rideIdKey, -1);
        initTopBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);

        // Runs on every resume, so returning to the screen reloads the path and the summary from
        // the database.
        new LoadRouteTask().execute();
        new LoadSummaryTask().execute();
    }

    public class LoadRouteTask extends AsyncTask<Void, Void, List<LatLng>> {

        @Override
        public List<LatLng> doInBackground(Void... voids) {
            // Each load opens its own helper on the application context.
            return new RideRecordDbHelper(getApplicationContext())
                    .findPathPoints(rideId);
        }

        @Override
        public void onPostExecute(List<LatLng> latLngs) {
            super.onPostExecute(latLngs);

            // A null or empty result leaves the map untouched. Otherwise the fragment under the
            // tag must be an AmapFragment, and it is found through the framework FragmentManager
            // rather than the support one.
            if (latLngs != null && latLngs.size() > 0) {
                AmapFragment amapFragment = (AmapFragment) getFragmentManager().findFragmentByTag("tag_ride_record_map");
                amapFragment.drawPath(latLngs);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    public class LoadSummaryTask extends AsyncTask<Void, Void, RideRecord> {

        @Override
        public RideRecord doInBackground(Void... voids) {
            // Looks the summary up by the time range, not by rideId, so the result depends on the
            // start and end extras.
            return new RideRecordDbHelper(getApplicationContext())
                    .findRecordByTime(startTime, endTime);
        }

        @Override
        public void onPostExecute(RideRecord rideRecord) {
            super.onPostExecute(rideRecord);
            // Without a record or a ride id, the panel keeps its layout visibility and none of its
            // texts are set.
            if (rideRecord != null && rideRecord.getRideId() != null) {
                bottomContainer.setVisibility(View.VISIBLE);
                // 显示出来
                dateTv.setText(rideRecord.formatDate(RideRecordActivity.this));  // 日期
                fromLocationDesTv.setText(rideRecord.getFromLocationDes());
                toLocationDesTv.setText(rideRecord.getToLocationDes());
                // Distance is divided by 1000 before formatting, so 12345 becomes 12.345 and is
                // then shaped by float_format; the speeds are formatted as stored.
                totalDistanceValueTv.setText(getString(R.string.float_format,
                        rideRecord.getTotalDistance().floatValue() / 1000F));
                totalDurationValueTv.setText(rideRecord.getTotalDuration(RideRecordActivity.this));
                averageSpeedValueTv.setText(getString(R.string.float_format,
                        rideRecord.getAverageSpeed()));
                maxSpeedValueTv.setText(getString(R.string.float_format,
                        rideRecord.getMaxSpeed()));
            }
        }
    }
}
