/*
 * Control screen for screen projection. It binds to ProjectionService, and if navigation has
 * already started when the binder arrives, it shows the connected state with both buttons. Button
 * clicks are posted on EventBus as NaviEvent. NaviEvent 10 and 11, which the service posts from
 * startNavi and stopNavi, switch the status text and buttons between the connected and waiting
 * states. The binding and the EventBus registration made in onCreate are both released in
 * onDestroy.
 */
package com.cytefen.thinkride.ft.projection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.projection.service.ProjectionService;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.NaviEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class ProjectionControlActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView statusTv;
    public Button startNaviBtn;
    public Button stopNaviBtn;
    public ServiceConnection conn;

    public final void initViews() {
        statusTv = findViewById(R.id.tv_state);
        startNaviBtn = findViewById(R.id.btn_start_navi);
        stopNaviBtn = findViewById(R.id.btn_stop_navi);
        startNaviBtn.setOnClickListener(this);
        stopNaviBtn.setOnClickListener(this);
    }

    /**
     * Stop sends type 1, and every other clicked view, here the start button, sends type 0;
     * ProjectionService reads 0 and 1 as setting and clearing its connected flag.
     */
    @Override
    public void onClick(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.btn_stop_navi:
                type = 1;
                break;
        }
        EventBus.getDefault().post(new NaviEvent(type));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projection);
        initViews();
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast holds because the service runs in this process and its onBind returns a
                // LocalBinder.
                ProjectionService.LocalBinder binder = (ProjectionService.LocalBinder) iBinder;
                ProjectionService service = binder.getService();
                if (service.isStarted()) {
                    // Only the started case is handled here; otherwise the views stay as they are
                    // until an event 10 or 11 arrives.
                    statusTv.post(new Runnable() {
                        @Override
                        public void run() {
                            statusTv.setText("设备已连接");
                            startNaviBtn.setVisibility(View.VISIBLE);
                            stopNaviBtn.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        bindService(new Intent(this, ProjectionService.class), conn, Context.BIND_AUTO_CREATE);

        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectionEvent(NaviEvent event) {
        switch (event.getType()) {
            case 10:
                statusTv.setText("设备已连接");
                startNaviBtn.setVisibility(View.VISIBLE);
                stopNaviBtn.setVisibility(View.VISIBLE);
                break;
            case 11:
                statusTv.setText("等待连接中");
                startNaviBtn.setVisibility(View.GONE);
                stopNaviBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbindService(conn);
        super.onDestroy();
    }
}
