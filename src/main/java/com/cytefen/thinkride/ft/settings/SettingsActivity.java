/*
 * Builds the settings screen as two grouped lists of rows. The first group holds the current-bike
 * picker and the phone message settings; the second holds system upgrade, clear cache and about.
 * The bike picker rebuilds its list from the session's bindings on each tap, shows it in a bottom
 * dialog, and writes the chosen bike's MAC back to the session on confirm. The exit button logs
 * out, stops navigation and broadcasts events before closing. The activity is registered on
 * EventBus only while started, and reacts to device events with an OTA prompt and to HTTP events
 * by refreshing the exit button.
 */
package com.cytefen.thinkride.ft.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.cytefen.thinkride.ThinkerRideApp;
import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.garage.MyGarageActivity;
import com.cytefen.thinkride.ft.settings.about.AboutActivity;
import com.cytefen.thinkride.ft.settings.appnotify.AppNotifyActivity;
import com.cytefen.thinkride.ft.settings.mybikes.MyBikesAdapter;
import com.cytefen.thinkride.ft.upgrade.UpgradeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutView2;
import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.AppSession;
import unnamed.BikeItem;
import unnamed.BindInfo;
import unnamed.BottomDialog;
import unnamed.CacheManager;
import unnamed.DeviceEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import unnamed.Dialogs;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpEvent;
import unnamed.NaviEvent;
import unnamed.SettingsPresenter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.Analytics;
import unnamed.ViewUtils;
import unnamed.SkinViewHelper;
import unnamed.BleConnectionManager;

public class SettingsActivity extends BaseActivity<SettingsPresenter> implements AboutView2 {

    /**
     * These views are assigned by ButterKnife in onCreate; every init method below depends on
     * them.
     */
    @BindView(R.id.top_bar)
    public QMUITopBarLayout topBar;

    @BindView(R.id.group_list_view)
    public QMUIGroupListView mGroupListView;

    @BindView(R.id.exit_btn)
    public QMUIRoundButton exitBtn;

    @Override
    public SettingsPresenter createActivityPresenter() {
        return new SettingsPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    public final TextView createTitleView() {
        final TextView textView = new TextView(this);
        textView.setText(getString(R.string.setting));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        textView.setTextColor(getResources().getColor(R.color.et_txt_color));
        return textView;
    }

    public final void initTopBar() {
        final TextView textView = createTitleView();

        topBar.setCenterView(textView);
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(textView);
        }

        topBar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Kept as a field so refreshClearCacheDetail can update its size text after a clear.
     */
    public QMUICommonListItemView clearCacheItem;

    public QMUICommonListItemView currentBikeItem;

    /**
     * Refilled on each tap of the current-bike row. The adapter created on the first tap holds
     * this same list instance, so it sees every later refill.
     */
    public List<BikeItem> bikes = new ArrayList<>();
    /**
     * -1 means no bike is selected. Only values that pass isIndexInRange are ever used to index
     * bikes.
     */
    public int selectedBikeIndex = -1;
    public MyBikesAdapter bikesAdapter;
    /**
     * A new dialog is created on each tap, but it always reuses the same adapter.
     */
    public BottomDialog<BikeItem> bikeDialog;

    public final void initGroupList() {
        QMUICommonListItemView weChatItem = mGroupListView.createItemView(ContextCompat.getDrawable(this, R.drawable.wechat),
                isWeChatBound() ? getString(R.string.unbind_wechat) : getString(R.string.bind_wechat),
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        weChatItem.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));

        currentBikeItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(this, R.drawable.current_bike),
                getString(R.string.cur_bike),
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        currentBikeItem.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        // Called now so the row shows the current bike as soon as the screen opens.
        refreshCurrentBikeDetail();

        QMUICommonListItemView phoneMsgItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(this, R.drawable.message),
                getString(R.string.phone_msg),
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        phoneMsgItem.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));

        // Left icons are sized square, using the same dimension for width and height.
        QMUIGroupListView.Section itemSection = QMUIGroupListView.newSection(getActivityContext())
                .setLeftIconSize(getResources().getDimensionPixelSize(R.dimen.setting_preference_iv_width),
                        getResources().getDimensionPixelSize(R.dimen.setting_preference_iv_width));
        itemSection.addItemView(currentBikeItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before rebuilding, so if no binding matches the session's selected MAC the
                // index stays -1.
                selectedBikeIndex = -1;

                bikes.clear();
                List<BindInfo> list = AppSession.SELF.getBindings();
                // With at least one binding the picker dialog opens; with none, the user is sent
                // to the garage screen instead.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        BikeItem item = new BikeItem(list.get(i));
                        bikes.add(item);
                        // An item is marked selected when its MAC equals the session's selected
                        // MAC. For example, bindings A, B and C with B selected give
                        // selectedBikeIndex 1.
                        item.setSelected(item.getMac().equals(AppSession.SELF.getSelectedMac()));
                        if (item.isSelected()) {
                            selectedBikeIndex = i;
                        }
                    }
                    // The click listener reads the bikes and selectedBikeIndex fields rather than
                    // captured copies, so one adapter works across every later dialog.
                    if (bikesAdapter == null) {
                        bikesAdapter = new MyBikesAdapter(SettingsActivity.this, R.layout.item_bottom_garage_item, bikes);
                        bikesAdapter.setOnItemClickListener((adapter, view1, position) -> {
                            // Tapping a different row calls select() on the previously selected
                            // item, if its index is valid, then on the tapped item, and records
                            // the new position. Tapping the current row changes nothing but still
                            // redraws the list.
                            if (selectedBikeIndex != position) {
                                if (isIndexInRange(selectedBikeIndex)) {
                                    BikeItem preItem = bikes.get(selectedBikeIndex);
                                    preItem.select();
                                }
                                BikeItem curItem = bikes.get(position);
                                curItem.select();

                                selectedBikeIndex = position;
                            }
                            bikesAdapter.notifyDataSetChanged();
                        });
                    }


                    // Confirm saves the chosen bike's MAC only for a valid index, then refreshes
                    // the row text. Cancel leaves the session untouched, and the next tap rebuilds
                    // the list from the session anyway.
                    bikeDialog = new BottomDialog<>(SettingsActivity.this, new BottomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (isIndexInRange(selectedBikeIndex)) {
                                AppSession.SELF.setSelectedMac(bikes.get(selectedBikeIndex).getMac());
                            }
                            refreshCurrentBikeDetail();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    bikeDialog.setAdapter(bikesAdapter);
                    bikeDialog.show();
                } else {
                    // jump to Mine - my garage
                    MyGarageActivity.start(SettingsActivity.this);
                }
            }
        });

        itemSection.addItemView(phoneMsgItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNotifyActivity.start(SettingsActivity.this);
            }
        });
        // Separators between rows are indented 16dp on the left.
        itemSection.setMiddleSeparatorInset(QMUIDisplayHelper.dp2px(this, 16), 0);
        itemSection.setUseTitleViewForSectionSpace(false);
        itemSection.addTo(mGroupListView);


        QMUICommonListItemView upgradeItem = mGroupListView.createItemView(getString(R.string.ota_sys_update));
        upgradeItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        upgradeItem.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));

        clearCacheItem = mGroupListView.createItemView(getString(R.string.clear_cache));
        clearCacheItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        clearCacheItem.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        refreshClearCacheDetail();

        QMUICommonListItemView aboutUsItem = mGroupListView.createItemView(getString(R.string.about_us));
        aboutUsItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        aboutUsItem.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));

        // The same variable now holds a second, separate section.
        itemSection = QMUIGroupListView.newSection(getActivityContext());
        itemSection.addItemView(upgradeItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upgrade screen opens only when AppConfig reports support; otherwise a short
                // toast shows a connection tip.
                if (AppConfig.INSTANCE.isSupported()) {
                    UpgradeActivity.start(SettingsActivity.this);
                } else {
                    ToastHelper.makeToast(SettingsActivity.this,
                            R.string.upgrade_connection_tip,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        itemSection.addItemView(clearCacheItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the cache and all stored upgrade preferences, then re-reads the cache
                // size so the row text reflects the result.
                CacheManager.clearCache(SettingsActivity.this);
                AppPrefs.clearUpgradeAll();
                refreshClearCacheDetail();
                ToastHelper.makeToast(getActivityContext(), R.string.clear_ok).show();
            }
        });
        itemSection.addItemView(aboutUsItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.start(SettingsActivity.this);
            }
        });
        itemSection.setMiddleSeparatorInset(QMUIDisplayHelper.dp2px(this, 16), 0);
        itemSection.addTo(mGroupListView);
    }

    /**
     * Rejects -1 and any index left over from a longer bikes list after a refill.
     */
    public final boolean isIndexInRange(int index) {
        if (index < 0 || index >= bikes.size()) {
            return false;
        } else {
            return true;
        }
    }

    public final void initExitButton() {
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(exitBtn);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        View settingsView = LayoutInflater.from(this).inflate(R.layout.activity_settings, null);
        ButterKnife.bind(this, settingsView);
        setContentView(settingsView);

        initTopBar();
        // Must run after binding; it also creates clearCacheItem and currentBikeItem, which the
        // refresh methods dereference.
        initGroupList();

        initExitButton();
        updateExitButtonVisibility();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout when no account is stored.
     */
    public final void updateExitButtonVisibility() {
        if (AppSession.SELF.hasStoredAccount()) {
            exitBtn.setVisibility(View.VISIBLE);
        } else {
            exitBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration follows onStart and onStop, so events reach this screen only while it is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check is needed because EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
        // Asks the connection manager to announce the current connection state on every resume.
        BleConnectionManager.getInstance().notifyConnectionChanged();
    }


    @OnClick(R.id.exit_btn)
    public void onBtnClick(View view) {
        // Logout sequence: hide the button, clear the user, stop navigation, post NaviEvent(1) and
        // HttpEvent(1), then close. Because this screen is still registered and subscribes on the
        // main thread, its own onHttpEventReceived sees code 1 and re-evaluates the button.
        if (exitBtn != null) {
            exitBtn.setVisibility(View.GONE);
        }
        AppSession.SELF.clearUser();
        // stop navi
        ThinkerRideApp.getInstance().getNavi().stopNavi();
        EventBus.getDefault().post(new NaviEvent(1));
        EventBus.getDefault().post(new HttpEvent(1));
        finish();
    }

    @Override
    public int getDragDirection(@NonNull SwipeBackLayout swipeBackLayout, @NonNull SwipeBackLayout.ViewMoveAction moveAction, float downX, float downY, float dx, float dy, float touchSlop) {
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFromDeviceReceived(DeviceEvent event) {
        // Only code 0 shows the OTA confirmation dialog; every other code is ignored.
        if (event.getCode() == 0) {
            Dialogs.showOtaConfirmDialog(this);
        }
    }

    /**
     * Always returns false, so the WeChat row is always titled with the bind text.
     */
    public final boolean isWeChatBound() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpEventReceived(HttpEvent event) {
        int code = event.getCode();
        // Codes 0 and 1 both re-check the exit button against the session's stored account; other
        // codes are ignored.
        if (code == 0 ||
                code == 1) {
            updateExitButtonVisibility();
        }
    }

    public final void refreshClearCacheDetail() {
        // The detail text is whatever CacheManager reports as the current cache size.
        clearCacheItem.setDetailText(CacheManager.getCacheSize(this));
    }

    /**
     * Updates only when a MAC is selected and its binding is found; otherwise the previous text
     * stays. For example, name Storm and model S2 show as "Storm S2".
     */
    public final void refreshCurrentBikeDetail() {
        if (AppSession.SELF.getSelectedMac() != null) {
            BindInfo bindInfo = AppSession.SELF.getCurrentBinding();
            if (bindInfo != null) {
                currentBikeItem.setDetailText(bindInfo.getName() + " " + bindInfo.getModel());
            }
        }
    }
}
