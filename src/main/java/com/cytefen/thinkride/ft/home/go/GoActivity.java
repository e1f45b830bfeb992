/*
 * Shows a map during a ride and redraws the stored ride path whenever a location update arrives.
 * onCreate inflates the layout, binds the top bar through ButterKnife, sets up a transparent top
 * bar with a back button and draws the path once. After that, each LocationEvent posted on
 * EventBus between onStart and onStop triggers another redraw on the main thread. The map is a
 * fragment found by the tag "tag_go_map", which this class never adds itself.
 */
package com.cytefen.thinkride.ft.home.go;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.amap.map.AmapFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutView;
import unnamed.Analytics;
import unnamed.AppSession;
import unnamed.LocationEvent;
import unnamed.ViewUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * GO界面：用于骑行时
 */
public class GoActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; initTopBar dereferences it, so binding must come
     * first.
     */
    @BindView(R.id.topbar) public QMUITopBarLayout topBar;

    /**
     * 启动GoActivity
     */
    public static void launch(Context context) {
        // No extras are passed; the screen takes its data from the shared session.
        Intent intent = new Intent(context, GoActivity.class);
        context.startActivity(intent);
    }

    public final AmapFragment getMapFragment() {
        // The cast assumes the fragment registered under this tag is an AmapFragment.
        return (AmapFragment) getFragmentManager().findFragmentByTag("tag_go_map");
    }

    /**
     * topBar的设置
     */
    public final void initTopBar() {
        // Alpha 0 makes the bar background fully transparent.
        topBar.setBackgroundAlpha(0);
        topBar.setTitleGravity(0);
        // The back button gets a freshly generated view id, and clicking it only finishes this
        // activity.
        topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 刷新地图
     */
    public final void refreshMap() {
        // Passes the tracker's whole stored record on each call; onCreate and every location event
        // both come through here.
        getMapFragment().drawRecordedPath(AppSession.SELF.getLocationTracker().getStoredAccount());//画路线
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so ButterKnife can bind the root before setContentView;
        // initTopBar and refreshMap run after binding because they use the bound views.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_go, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initTopBar();
        refreshMap();
    }

    @Override
    public int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction moveAction, float downX, float downY, float dx, float dy, float touchSlop) {
        // Returns 0, QMUI's no-direction value, so this screen cannot be dismissed by swiping
        // back.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent) {
        // Delivered on the main thread, which is required because refreshMap touches map views.
        refreshMap();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onLightPageResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // register is called only when isRegistered(this) is false, while unregister is called on every
        // onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Paired with the unregister in onStop, so location events reach this screen only
            // while it is started.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
