/*
 * Builds a notification settings screen: a top bar with a back button, and one RecyclerView that
 * lists string items from AppCheckManager below two header blocks. The first header holds in-call
 * and SMS switches, and the second holds a master app-notify switch and a row that opens
 * AppManagerActivity. Each switch writes its new value straight to AppPrefs. Toggling the master
 * switch redraws every row, because the adapter reads that pref at each bind. onCreate binds the
 * views, then builds the top bar, then runs initViews, which registers this activity with
 * AppCheckManager so later list changes replace the adapter data; onDestroy removes that
 * registration.
 */
package com.cytefen.thinkride.ft.settings.appnotify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.settings.appmanager.AppManagerActivity;

import java.util.List;

import unnamed.AboutView;
import unnamed.AppCheckManager;
import unnamed.AppPrefs;
import unnamed.Analytics;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import unnamed.SkinViewHelper;
import unnamed.ViewUtils;

public class AppNotifyActivity extends BaseActivity<AboutView> implements AppCheckManager.AppListListener {

    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.app_notify_recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in setupRecyclerView. The master switch listener and onAppListChanged both use it,
     * so it has to exist before either can fire.
     */
    public AppNotifyAdapter adapter;
    /**
     * Filled by setupNotifyItems, which initViews runs before setupRecyclerView; swapping that
     * order would hand addHeaderView a null view.
     */
    public QMUIGroupListView notifyGroupList;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppNotifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public AboutView createActivityPresenter() {
        // This screen uses no presenter.
        return null;
    }

    public final TextView createTitleView() {
        TextView tvTitle = new TextView(this);
        tvTitle.setText(getString(R.string.notification));
        // The size is read in pixels, so COMPLEX_UNIT_PX applies the dimension as it is, with no
        // second scaling.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        tvTitle.setTextColor(getResources().getColor(R.color.et_txt_color));
        return tvTitle;
    }

    public final void setupRecyclerView() {
        // The adapter starts with whatever getCheckedPackages returns now. Later list changes arrive
        // through onAppListChanged.
        adapter = new AppNotifyAdapter(this, R.layout.item_app_notify, AppCheckManager.getInstance().getCheckedPackages());
        mRecyclerView.setAdapter(adapter);

        // This header is added before the app-notify header, so the in-call and SMS switches sit
        // at the top of the list.
        adapter.addHeaderView(notifyGroupList);

        // Passing the RecyclerView as parent with attach set to false resolves the layout params
        // against it; the adapter attaches the view itself.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_app_notify_title, mRecyclerView, false);
        setupAppNotifyHeader(headerView);
        adapter.addHeaderView(headerView);
    }

    public final void setupNotifyItems() {
        notifyGroupList = new QMUIGroupListView(this);
        QMUICommonListItemView inCallNotifyItem = notifyGroupList.createItemView(
                ContextCompat.getDrawable(this, R.drawable.icon_in_call),
                getString(R.string.in_call_notify),
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);

        inCallNotifyItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));

        // The stored value is set before the listener is attached, so showing the saved state does
        // not write it back to AppPrefs.
        inCallNotifyItem.getSwitch().setChecked(AppPrefs.isInCallNotify());

        inCallNotifyItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setInCallNotify(isChecked);
            }
        });

        QMUICommonListItemView mmsNotifyItem = notifyGroupList.createItemView(
                ContextCompat.getDrawable(this, R.drawable.icon_sms),
                getString(R.string.sms_notify),
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);

        mmsNotifyItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        mmsNotifyItem.getSwitch().setChecked(AppPrefs.isMmsNotify());
        mmsNotifyItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setMmsNotify(isChecked);
            }
        });

        QMUIGroupListView.Section builder = QMUIGroupListView.newSection(this);
        builder.setLeftIconSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A tap anywhere on the row goes to switchClickListener, which toggles the switch; that
        // toggle fires the checked-change listener, which saves the pref.
        builder.addItemView(inCallNotifyItem, switchClickListener);
        builder.addItemView(mmsNotifyItem, switchClickListener);
        // 16 dp is converted to pixels for the inset of the separators between items.
        builder.setMiddleSeparatorInset(QMUIDisplayHelper.dp2px(this, 16), 0);
        builder.setUseTitleViewForSectionSpace(false);
        builder.addTo(notifyGroupList);
    }

    public final void setupAppNotifyHeader(View parentView) {
        QMUIGroupListView groupListView = parentView.findViewById(R.id.app_group_list);
        QMUICommonListItemView appNotifyItem = groupListView.createItemView(getString(R.string.app_notify));
        appNotifyItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        appNotifyItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // As with the other switches, the saved state is applied before the listener is set, so
        // restoring it does not write anything.
        appNotifyItem.getSwitch().setChecked(AppPrefs.isAppNotifySwitch());

        appNotifyItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setAppNotifySwitch(isChecked);
                // A full refresh is needed because convert reads isAppNotifySwitch for every row,
                // so each icon overlay and each name's enabled state follow the new value.
                adapter.notifyDataSetChanged();
            }
        });

        QMUICommonListItemView appMgrItem = groupListView.createItemView(getString(R.string.app_management));
        appMgrItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));

        appMgrItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUIGroupListView.Section builder = QMUIGroupListView.newSection(this);
        builder.setLeftIconSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        builder.addItemView(appNotifyItem, switchClickListener);
        // The chevron row does not use switchClickListener. It opens the app management screen
        // instead.
        builder.addItemView(appMgrItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManagerActivity.start(AppNotifyActivity.this);
            }
        });
        builder.setUseTitleViewForSectionSpace(false);
        builder.setMiddleSeparatorInset(QMUIDisplayHelper.dp2px(this, 16), 0);

        builder.addTo(groupListView);
    }

    public final void setupTopBar() {
        TextView titleView = createTitleView();
        topBar.setCenterView(titleView);
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(titleView);
        }

        // The id comes from ViewUtils.generateId, and the button closes this screen.
        topBar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public final void initViews() {
        setupNotifyItems();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider takes the layout manager's vertical orientation, so lines are drawn between
        // rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        mRecyclerView.setLayoutManager(layoutManager);

        setupRecyclerView();
        AppCheckManager.getInstance().addListener(this);
    }

    /**
     * A field initializer, so it already exists when setupNotifyItems and setupAppNotifyHeader
     * hand it to their sections.
     */
    public View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only QMUI rows that have a switch accessory are toggled; any other view passed in is
            // ignored.
            if (v instanceof QMUICommonListItemView) {
                QMUICommonListItemView itemView = (QMUICommonListItemView) v;
                if (itemView.getAccessoryType() == QMUICommonListItemView.ACCESSORY_TYPE_SWITCH) {
                    itemView.getSwitch().toggle();
                }
            }
        }
    };

    @Override
    public void onAppListChanged(List<String> appInfoList) {
        // Replaces the adapter's whole list with the new one; the header views stay in place.
        adapter.setList(appInfoList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, then bound before setContentView, so topBar and mRecyclerView
        // are set before setupTopBar and initViews use them.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_app_notify, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setupTopBar();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this activity from the AppCheckManager singleton, so list changes stop reaching a
        // destroyed screen.
        AppCheckManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }
}
