/*
 * Shows installed apps in a vertical list and lets the user tick which packages are kept in
 * AppCheckManager. The scan runs once per instance. onResume shows a loading dialog, and
 * onEnterAnimationComplete posts a ScanAppEvent. The background subscriber then scans the package
 * manager and posts the resulting list, and the main-thread subscriber dismisses the dialog and
 * fills the adapter. Both subscribers rely on the registration made in onStart.
 */
package com.cytefen.thinkride.ft.settings.appmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AppCheckManager;
import unnamed.AppEntry;
import unnamed.AppScanner;
import unnamed.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.ScanAppEvent;
import unnamed.SkinViewHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewUtils;

/**
 * Lists installed apps with checkboxes, and each tick adds or removes the app's package in
 * AppCheckManager. This screen has no presenter.
 */
public class AppManagerActivity extends BaseActivity
{
    @BindView(R.id.app_manager_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;

    public NeedNotifyAdapter adapter;

    /**
     * True until the entry animation finishes; while it is set, onResume shows the loading dialog,
     * and onEnterAnimationComplete clears it when it starts the one scan.
     */
    public boolean firstStart = true;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, AppManagerActivity.class));
    }

    /**
     * 创建标题组件
     */
    public final TextView createTitleView()
    {
        TextView titleTv = new TextView(this);
        titleTv.setText(getString(R.string.app_management));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        titleTv.setTextColor(getResources().getColor(R.color.et_txt_color));

        return titleTv;
    }

    @Override
    public BasePresenter createActivityPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_manager, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        initTopBar();
        initRecyclerView();
    }

    public final void initTopBar()
    {
        TextView titleTv = createTitleView();
        topBar.setCenterView(titleTv);

        //设置主题，这里为否则就不需要设置了
        SkinViewHelper helper = SkinViewHelper.from(this);
        if (helper != null)
        {
            helper.useTitleFont(titleTv);
        }

        topBar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public final void initRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);

        initAdapter();
    }

    public final void initAdapter()
    {
        adapter = new NeedNotifyAdapter(R.layout.item_app_manager);
        mRecyclerView.setAdapter(adapter);

        /*** 设置item点击事件 */
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The checkbox is looked up inside the tapped row, and its new state then drives
                // both AppCheckManager and the entry.
                CheckBox cb = view.findViewById(R.id.item_app_checkBox);
                // With the box disabled, the row click is the way its tick changes.
                cb.setEnabled(false);
                cb.setChecked(!cb.isChecked());

                // position indexes the adapter's current data, which is the list from the last
                // completed scan.
                AppEntry appEntry = (AppEntry) adapter.getData().get(position);

                if(cb.isChecked())
                    AppCheckManager.getInstance().add(appEntry.packageName);
                else
                    AppCheckManager.getInstance().remove(appEntry.packageName);

                // Storing the state on the entry lets convert restore the tick when the row is
                // rebound after scrolling.
                appEntry.selected = cb.isChecked();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Analytics.onResume(this);

        if(firstStart)
        {
            // The dialog stays up until onScanCompleted dismisses it.
            showTipDialog("正在加载...");
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

        // The flag is cleared when the scan is posted, so later resumes and animations never
        // rescan.
        if(firstStart)
        {
            firstStart = false;
            EventBus.getDefault().post(new ScanAppEvent());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration has to exist before the ScanAppEvent is posted, or no subscriber would
        // receive it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // After a stop neither subscriber receives events, so a scan result posted while the
        // screen is stopped does not reach onScanCompleted.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void doScanApp(ScanAppEvent event)
    {
        // When the event is posted from the main thread, ThreadMode.BACKGROUND makes EventBus run
        // this on its background thread, which keeps the package scan off the UI thread.
        List<AppEntry> mAppEntries = AppScanner.scanApps(getPackageManager());
        // The list itself is posted as the event; because of type erasure, any List posted on the
        // default bus matches onScanCompleted.
        EventBus.getDefault().post(mAppEntries);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanCompleted(List<AppEntry> entries)
    {
        dismissTipDialog();
        // setList replaces the adapter's whole data set with the scan result.
        adapter.setList(entries);
    }

}
