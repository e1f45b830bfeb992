/*
 * Hosts the main screen: it inflates the layout, binds the toolbar with ButterKnife and, on a
 * fresh start only, places an AmapBottomFragment in the bottom container. Click handlers
 * referenced from the layout open the classic Bluetooth, BLE scan and navigation screens. Every
 * creation also starts PhoneListenService. The back key ends the whole process instead of
 * returning to a previous screen.
 */
package com.cytefen.thinkride.ft.amap.map;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseNaviActivity;
import com.cytefen.thinkride.ft.amap.navi.NaviNaviActivity;
import com.cytefen.thinkride.ft.bluetooth.ble.BLEScanActivity;
import com.cytefen.thinkride.ft.bluetooth.classic.ClassicBTMainActivity;
import com.cytefen.thinkride.ft.incall.PhoneListenService;

import unnamed.Analytics;

public class AmapActivity extends BaseNaviActivity {

    public static final String TAG = AmapActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        // ButterKnife.bind must run after setContentView so the toolbar view exists, and before
        // initToolbar, which dereferences mToolbar.
        ButterKnife.bind(this);
        initToolbar();

        // After recreation the fragment manager restores the existing fragment, so it is only
        // added when there is no saved state; replacing it again would discard the restored
        // fragment.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            AmapBottomFragment fragment = new AmapBottomFragment();
            transaction.replace(R.id.fragment_amap_bottom_content, fragment);
            transaction.commit();
        }

        // 电话监听服务
        PhoneListenService.start(this);
    }

    /**
     * Installing the toolbar as the support action bar is what lets AmapBottomFragment later set
     * its subtitle through getSupportActionBar.
     */
    public final void initToolbar() {
        mToolbar.setTitle(R.string.app_name);
        setSupportActionBar(mToolbar);
        mToolbar.setLogo(R.drawable.ic_launcher);
    }


    public void onClickClassicBluetooth(View view) {
        ClassicBTMainActivity.start(this);
    }

    public void onClickBLEBluetooth(View view) {
        BLEScanActivity.start(this);
    }

    public void onClickVirtualScreen(View view) {

    }

    public void onClickNavi(View view) {
        NaviNaviActivity.start(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 退出整个应用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // finish() closes this activity and System.exit(0) then terminates the process, so
            // this call does not return and the super call below is never reached for the back
            // key.
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }
}
