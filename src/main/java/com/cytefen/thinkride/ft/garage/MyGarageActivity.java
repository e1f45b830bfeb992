/*
 * Shows the user's bound bikes as a list, lets the user choose the selected bike, and in manage
 * mode lets the user check one bike and unbind it. onResume asks the presenter for garages, and
 * showGarages refills garageItems, passes the bindings to the session and builds a new adapter and
 * click listener over that same list. manageMode, selectedPosition and each item's checked flag
 * make up the selection state, which onManageModeChanged flips and clears. An unbind runs
 * removeBike, the presenter, then onUnbindResult, which drops the selected item and leaves manage
 * mode.
 */
package com.cytefen.thinkride.ft.garage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutView2;
import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.AppSession;
import unnamed.Analytics;
import unnamed.ApiResponse;
import unnamed.BindInfo;
import unnamed.BleConnectionManager;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.DialogBuilder;
import unnamed.Dialogs;
import unnamed.GarageItem;
import unnamed.GaragePresenter;
import unnamed.SkinViewHelper;
import unnamed.ToastHelper;
import unnamed.UpgradeInfo;
import unnamed.ViewUtils;

/** 我的车库 */
public class MyGarageActivity extends BaseActivity<GaragePresenter> implements AboutView2 {
  @BindView(R.id.topbar)
  public QMUITopBarLayout topBar;
  @BindView(R.id.top_bar_right_title_tv)
  public TextView topBarRightView;
  @BindView(R.id.no_result_iv)
  public ImageView noResultIv;
  @BindView(R.id.no_result_tv)
  public TextView noResultTv;
  @BindView(R.id.my_garage_recyclerView)
  public RecyclerView garageRecyclerView;
  @BindView(R.id.remove_bt)
  public QMUIRoundButton removeBtn;
  // RecyclerView的adapter
  public GarageAdapter garageAdapter;
  // RecyclerView的数据
  public List<GarageItem> garageItems = new ArrayList<>();

  /**
   * Every load requests page 0 with size 10; nothing in this class advances pageNum.
   */
  public int pageNum = 0;
  public int pageSize = 10;
  // 是否处于管理状态
  public boolean manageMode = false;
  // 当前选中的机车位置
  public int selectedPosition = -1;

  public static void start(Context context) {
    Intent intent = new Intent(context, MyGarageActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = LayoutInflater.from(this).inflate(R.layout.activity_my_garage, null);
    // Views are bound on the inflated root before it becomes the content view, so the bound fields
    // are set before setupTopBar and updateManageButtons use them.
    ButterKnife.bind(this, view);
    setContentView(view);

    setupTopBar();
    // garageItems is still empty here, so the empty-result views show until showGarages fills the
    // list.
    updateManageButtons(manageMode);
    setupRecyclerView();
  }

  @OnClick
  public void onManageModeChanged(View view) {
    // Flips the mode, then clears any checked item so the other mode never starts with a stale
    // selection.
    manageMode = !manageMode;
    resetManageState();
    garageAdapter.setManageMode(manageMode);
    // The adapter reads manageMode only while binding, so every row is rebound to switch its look.
    garageAdapter.notifyDataSetChanged();
    updateManageButtons(manageMode);
  }

  @Override
  public void onResume() {
    super.onResume();
    Analytics.onResume(this);

    if (presenter != null) {
      // Reloads on every resume, so returning to this screen refreshes the list.
      presenter.loadGarages(AppPrefs.getTokenCached(), pageNum, pageSize);
    }
  }

  /** 解绑机车 */
  @OnClick
  public void removeBike() {
    Dialogs.showRemoveBikeDialog(this, new DialogBuilder.NegativeListener() {
      @Override
      public void onClick(View view) {
        if (presenter != null) {
          // Uses the selectedPosition set by the manage-mode click handler; the remove button is
          // enabled only by that handler after a row is checked.
          final GarageItem item = garageItems.get(selectedPosition);
          presenter.unbindGarage(item.getMac(), AppPrefs.getTokenCached());
        }
      }
    });
  }

  @Override
  public GaragePresenter createActivityPresenter() {
    return new GaragePresenter();
  }

  public final void setContentVisible(boolean show) {
    // show true hides the empty image and text and shows the list and the manage toggle; false
    // does the reverse.
    noResultIv.setVisibility(show ? View.GONE : View.VISIBLE);
    noResultTv.setVisibility(show ? View.GONE : View.VISIBLE);
    garageRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    topBarRightView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /** 创建TitleView */
  public final TextView createTitleView() {
    TextView titleView = new TextView(this);
    titleView.setText(this.getString(R.string.my_garage));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
        .getDimensionPixelSize(R.dimen.top_title_txt_size));
    titleView.setTextColor(getResources().getColor(R.color.et_txt_color));
    return titleView;
  }

  /** 处理接口返回的错误code */
  public void handleError(int code) {
    switch (code) {
      // Only this code is handled: the loading state is hidden and an unbind-failed toast is
      // shown, and any other code does nothing here.
      case 20005: {
        hideLoading();
        ToastHelper.info(this, R.string.unbind_failed).show();
        break;
      }
    }
  }

  /** 初始化RecyclerView */
  public final void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    garageRecyclerView.setLayoutManager(layoutManager);
  }

  /** 设置topBar及返回按钮 */
  public final void setupTopBar() {
    TextView titleView = createTitleView();
    topBar.setCenterView(titleView);
    SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
    if (skinViewHelper != null) {
      skinViewHelper.useTitleFont(titleView);
    }
    topBar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId())
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MyGarageActivity.this.finish();
          }
        });
  }

  /** 判断车库position是否合法 */
  public final boolean isValidPosition(int position) {
    // True for 0 through size minus 1; the initial -1 is never valid.
    if (position >= 0 && position < garageItems.size()) return true;
    return false;
  }

  public void showGarages(ApiResponse response) {
    UpgradeInfo data = response.getData();
    garageItems.clear();
    if (data != null) {
      List<BindInfo> bindInfos = data.getBindInfos();
      // The session gets the same bindings the screen is about to list.
      AppSession.SELF.setBindings(bindInfos);
      for (BindInfo info : bindInfos) {
        garageItems.add(new GarageItem(info));
      }
      // Runs after the refill so the empty view and manage toggle match the new item count.
      updateManageButtons(manageMode);

      // set data
      garageAdapter = new GarageAdapter(R.layout.item_garage, garageItems, manageMode);
      garageRecyclerView.setAdapter(garageAdapter);
      // click event
      garageAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
          // Example: item 2 is checked and selectedPosition is 2; tapping item 4 resets item 2,
          // checks item 4 and sets selectedPosition to 4. Tapping item 4 again unchecks it and
          // disables the remove button while selectedPosition stays 4.
          if (manageMode) {
            if (selectedPosition != position) {
              if (isValidPosition(selectedPosition)) {
                garageItems.get(selectedPosition).resetChecked();
              }
              // update the item which has been clicked
              garageItems.get(position).toggleChecked();
              // 有可删除的item时，删除（unbind）button可用
              removeBtn.setEnabled(true);
              selectedPosition = position;
            } else {
              final GarageItem item = garageItems.get(selectedPosition);
              item.toggleChecked();
              if (item.isChecked()) {
                removeBtn.setEnabled(true);
              } else {
                removeBtn.setEnabled(false);
              }
            }
          } else {
            // Outside manage mode a tap makes that bike's MAC the session's selected one.
            BindInfo selectedBindInfo = garageItems.get(position).getBindInfo();
            if (selectedBindInfo != null) {
              AppSession.SELF.setSelectedMac(selectedBindInfo.getMac());
            }
          }

          // Rebinds all rows since a tap can change two items' checked flags.
          garageAdapter.notifyDataSetChanged();
        }
      });
    }
  }

  public void onUnbindResult(ApiResponse response) {
    // Removes by selectedPosition, relying on the selection made before removeBike. When the
    // removed bike's MAC matches the connected one, the stored BLE address is cleared and the link
    // is dropped. onManageModeChanged then flips manageMode, which is on whenever the remove
    // button was shown, back off and clears the selection.
    GarageItem selectedItem = garageItems.remove(selectedPosition);
    // 如果当前连接的车已被移除，需要同时移除所有与之相关的数据
    if (selectedItem.getMac().equals(AppConfig.INSTANCE.getConnectedMac())) {
      // remove
      AppPrefs.setBleAddress(null);
      // disconnect
      BleConnectionManager.getInstance().disconnect();
    }
    // 取消manage模式
    onManageModeChanged(null);
  }

  /** 重置manage状态 */
  public final void resetManageState() {
    // -1 marks no selection and fails isValidPosition.
    selectedPosition = -1;
    for (GarageItem item : garageItems) {
      item.resetChecked();
    }
  }

  /** 更新manageButtons */
  public final void updateManageButtons(boolean isManaged) {
    // Content shows only when at least one item exists.
    setContentVisible(garageItems != null && garageItems.size() > 0);
    // The remove button always starts disabled in either mode; only checking a row enables it.
    removeBtn.setEnabled(false);
    if (!isManaged) {
      topBarRightView.setTextColor(getResources().getColor(R.color.top_bar_right_tv_txt_manage_color));
      topBarRightView.setText(R.string.manage);
      removeBtn.setVisibility(View.GONE);
    } else {
      topBarRightView.setTextColor(getResources().getColor(R.color.top_bar_right_tv_txt_color));
      topBarRightView.setText(R.string.cancel);
      removeBtn.setVisibility(View.VISIBLE);
    }
  }
}
