/*
 * Runs the system update screen. It shows the app and system version rows and a container that
 * switches among a tip, a progress and an action fragment. On every start, the screen subscribes
 * to EventBus and asks the presenter to check for an update with the cached token; it unsubscribes
 * on stop. The loaded response is stored in latestVersion, and a later ActionEvent of type 6
 * passes that stored value to downloadPackages. UpgradeEvent, DeviceEvent and ActionEvent arrive
 * on the main thread, and each one sets the state of one fragment and brings it forward through
 * switchFragment.
 */
package com.cytefen.thinkride.ft.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.base.BaseFragment;
import com.cytefen.thinkride.ft.upgrade.fragment.ActionFragment;
import com.cytefen.thinkride.ft.upgrade.fragment.ProgressFragment;
import com.cytefen.thinkride.ft.upgrade.fragment.TipFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import unnamed.ActionEvent;
import unnamed.AboutView2;
import unnamed.AppConfig;
import unnamed.Analytics;
import unnamed.AppPrefs;
import unnamed.DeviceEvent;
import unnamed.DownloadManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.SkinViewHelper;
import unnamed.UpgradeCheckPresenter;
import unnamed.UpgradeEvent;
import unnamed.UpgradeInfo;
import unnamed.ViewUtils;

public class UpgradeActivity extends BaseActivity<UpgradeCheckPresenter> implements AboutView2 {

    @BindView(R.id.top_bar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.versionLv)
    public QMUIGroupListView versionLv;
    @BindView(R.id.cur_ver_tv)
    public TextView curVersionTv;

    /**
     * The three fragments are created with the activity and added once in setupFragments. After
     * that they are only shown or hidden.
     */
    public TipFragment tipFragment = new TipFragment();
    public ProgressFragment progressFragment = new ProgressFragment();
    public ActionFragment actionFragment = new ActionFragment();
    /**
     * Shared by setupFragments and switchFragment, so every transaction runs on this activity's
     * fragment manager.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

    public QMUICommonListItemView versionItem;
    public QMUICommonListItemView systemVersionItem;
    /**
     * Null until onVersionInfoLoaded runs. submitUpgrade passes whatever is stored here to the
     * download.
     */
    public UpgradeInfo latestVersion;

    public static void start(Context context) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check guards repeated
        // onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every start, so coming back to this screen checks for an update again.
        loadVersionInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on stop, so events posted while the screen is hidden do not reach it.
        EventBus.getDefault().unregister(this);
    }

    public final void loadVersionInfo() {
        if (presenter != null) {
            presenter.checkUpgrade(AppPrefs.getTokenCached());
        }
    }

    public final void submitUpgrade() {
        if (presenter != null) {
            presenter.downloadPackages(latestVersion);
        }
    }

    public final TextView createTitleView() {
        TextView tvTitle = new TextView(this);
        tvTitle.setText(getString(R.string.ota_sys_update));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        tvTitle.setTextColor(getResources().getColor(R.color.et_txt_color));
        return tvTitle;
    }

    /**
     * showActionFragment and showDownloadFragment both bring forward the action fragment. They
     * differ only in the state handed to it: 1 here, 0 in showDownloadFragment.
     */
    public void showActionFragment() {
        if (actionFragment != null) {
            actionFragment.setState(1);
            switchFragment(actionFragment);
        }
    }

    public void showDownloadFragment() {
        if (actionFragment != null) {
            actionFragment.setState(0);
            switchFragment(actionFragment);
        }
    }

    public final void setupCurVersionTitle() {
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(curVersionTv);
        }
    }

    public final void setupFragments() {
        // All three fragments go into one container once and are afterwards only shown or hidden,
        // so each keeps its own state between switches. The replace drops the copies that a
        // recreated screen gets back from its saved state.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, tipFragment)
                .add(R.id.fragment_container, progressFragment)
                .add(R.id.fragment_container, actionFragment)
                .commit();

        // A download that is already running when the screen is built shows the progress fragment
        // in state 0. Otherwise the tip fragment is shown in state 1.
        if (DownloadManager.getInstance().isUpgrading()) {
            progressFragment.setState(0);
            switchFragment(progressFragment);
        } else {
            tipFragment.setState(1);
            switchFragment(tipFragment);
        }
    }

    public final void setupVersionList() {
        versionItem = versionLv.createItemView(getString(R.string.ota_version));
        versionItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        versionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        // The version row and the system row read from the same getter, with arguments 0 and 1.
        versionItem.setDetailText(AppConfig.INSTANCE.getVersionName(this, 0));

        systemVersionItem = versionLv.createItemView(getString(R.string.system_version));
        systemVersionItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        systemVersionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        systemVersionItem.setDetailText(AppConfig.INSTANCE.getVersionName(this, 1));

        QMUIGroupListView.Section builder = QMUIGroupListView.newSection(this);
        builder.setLeftIconSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Both rows get a null listener, because they only display values.
        builder.addItemView(versionItem, null);
        builder.addItemView(systemVersionItem, null);

        builder.addTo(versionLv);
    }

    public final void setupTopBar() {
        TextView titleView = createTitleView();
        topBar.setCenterView(titleView);
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(titleView);
        }
        topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showTipFragment() {
        if (tipFragment != null) {
            // Shows the tip fragment in state 2.
            tipFragment.setState(2);
            switchFragment(tipFragment);
        }
    }

    public void onVersionInfoLoaded(ApiResponse response) {
        if (presenter != null) {
            // The data is stored before the presenter handles the result, so a download started
            // later uses this response.
            latestVersion = response.getData();
            presenter.onVersionResult(response);
        }
    }

    public final void switchFragment(BaseFragment targetFragment) {
        // Shows the chosen fragment and hides the other two in one transaction. A fragment that is
        // neither a TipFragment nor a ProgressFragment, including null, leads to the action
        // fragment.
        if (targetFragment instanceof TipFragment) {
            fragmentManager.beginTransaction()
                    .hide(progressFragment)
                    .hide(actionFragment)
                    .show(tipFragment).commit();
        } else if (targetFragment instanceof ProgressFragment) {
            fragmentManager.beginTransaction()
                    .hide(tipFragment)
                    .hide(actionFragment)
                    .show(progressFragment)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .hide(tipFragment)
                    .hide(progressFragment)
                    .show(actionFragment)
                    .commit();
        }
    }

    @Override
    public UpgradeCheckPresenter createActivityPresenter() {
        return new UpgradeCheckPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_upgrade, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setupTopBar();
        // Runs after the binding, because the fragments go into a container inside the bound
        // layout.
        setupFragments();
        setupCurVersionTitle();
        setupVersionList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(UpgradeEvent event) {
        int type = event.getType();

        // Types 1 and 2 show the event's message if it has one. They move to the action fragment
        // only when no download is running, so a running download keeps its progress view.
        if (type == 1 || type == 2) {
            if (event.getMessage() != null) {
                ToastHelper.showText(this, event.getMessage());
            }
            if (!DownloadManager.getInstance().isUpgrading()) {
                showActionFragment();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFromDeviceReceived(DeviceEvent event) {
        // Only code 0 is handled: the action fragment gets state 2 and is shown. Any other code is
        // ignored.
        if (event.getCode() == 0) {
            if (actionFragment != null) {
                actionFragment.setState(2);
                switchFragment(actionFragment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFromFragmentReceived(ActionEvent event) {
        int type = event.getType();
        switch (type) {
            // Type 6 starts the download of latestVersion and shows progress in state 0. Type 7
            // shows progress in state 1, type 8 shows the tip in state 3, and any other type is
            // ignored.
            case 6:
                submitUpgrade();
                if (progressFragment != null) {
                    progressFragment.setState(0);
                }
                switchFragment(progressFragment);
                break;
            case 7:
                if (progressFragment != null) {
                    progressFragment.setState(1);
                }
                switchFragment(progressFragment);
                break;
            case 8:
                if (tipFragment != null) {
                    tipFragment.setState(3);
                }
                switchFragment(tipFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }
}
