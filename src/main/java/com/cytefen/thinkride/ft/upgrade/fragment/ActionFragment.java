/*
 * Shows the upgrade screen's action button and its three tip texts for one of four numeric states,
 * and turns a tap on the button into an install call and a numbered ActionEvent posted on the
 * default EventBus. setState stores the state and reruns initListeners, which redraws the views
 * through updateButtonState and then reapplies title fonts. The state field is the only value the
 * click handler and the redraw share, so a tap always acts on whatever state was last set. The
 * default of 3 starts with the button disabled.
 */
package com.cytefen.thinkride.ft.upgrade.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;

import unnamed.AboutView;
import unnamed.AppConfig;
import org.greenrobot.eventbus.EventBus;
import unnamed.SkinViewHelper;
import unnamed.ActionEvent;

public class ActionFragment extends BaseFragment {
	@BindView(R.id.action_bt)
	public QMUIRoundButton actionBtn;
	@BindView(R.id.bottom_tip_tv)
	public TextView bottomTipTv;
	//	2:安装 0:下载 3:无效预安装 1:已下载未安装
	public int state = 3;
	@BindView(R.id.top_tip_tv)
	public TextView topTipTv;
	@BindView(R.id.top_warning_tv)
	public TextView topWarningTv;

	/**
	 * The install call runs before the event is posted. State 2 installs the preinstalled package
	 * and posts event 8. State 1 installs the downloaded package and posts 7. State 0 only posts
	 * 6. State 3 and unknown values do nothing, which matches the disabled button drawn for 3.
	 */
	@OnClick(R.id.action_bt)
	public void onBtnClicked(View view) {
		switch (this.state) {
			default: {
				return;
			}
			case 2: {
				AppConfig.INSTANCE.installPreinstalled();
				EventBus.getDefault().post(new ActionEvent(8));
				return;
			}
			case 1: {
				// getContext() is null once the fragment is detached, so this path needs the tap
				// to arrive while the fragment is attached.
				AppConfig.INSTANCE.installDownloaded(this.getContext().getApplicationContext());
				EventBus.getDefault().post(new ActionEvent(7));
				return;
			}
			case 0: {
				EventBus.getDefault().post(new ActionEvent(6));
				return;
			}
		}
	}

	/**
	 * When SkinViewHelper.from yields null, the four views keep the font they already have.
	 */
	public final void applySkin() {
		SkinViewHelper skinViewHelper = SkinViewHelper.from(this.attachedActivity);
		if (skinViewHelper != null) {
			skinViewHelper.useTitleFont(this.actionBtn);
			skinViewHelper.useTitleFont(this.topWarningTv);
			skinViewHelper.useTitleFont(this.topTipTv);
			skinViewHelper.useTitleFont(this.bottomTipTv);
		}
	}

	@Override
	public AboutView createFragmentPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_action;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
		this.updateButtonState();
		this.applySkin();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void prepareView() {
	}

	/**
	 * A state set while the fragment is detached is only stored, because updateButtonState leaves
	 * the views alone until isAdded is true.
	 */
	public void setState(int n) {
		this.state = n;
		this.initListeners();
	}

	/**
	 * Each case sets the button's text and enabled flag and the visibility of the tips. For
	 * example, setState(1) shows the update text with the button enabled, shows the top tip with
	 * the downloaded message, hides the warning and shows the bottom tip.
	 */
	public final void updateButtonState() {
		if (!this.isAdded()) {
			return;
		}
		switch (this.state) {
			default: {
				return;
			}
			case 3: {
				this.actionBtn.setText(R.string.install_imm);
				this.actionBtn.setEnabled(false);
				// INVISIBLE, not GONE, so hidden tips still keep their layout space.
				this.topWarningTv.setVisibility(View.VISIBLE);
				this.topWarningTv.setTextColor(this.getContext().getResources().getColor(R.color.upgrade_action_top_tip_txt_color));
				this.topWarningTv.setText(R.string.invalid_preinstall_tip);
				this.bottomTipTv.setVisibility(View.INVISIBLE);
				return;
			}
			case 2: {
				this.actionBtn.setText(R.string.install_imm);
				this.actionBtn.setEnabled(true);
				this.topTipTv.setVisibility(View.INVISIBLE);
				this.topWarningTv.setVisibility(View.VISIBLE);
				this.topWarningTv.setTextColor(this.getContext().getResources().getColor(R.color.upgrade_action_warning_tip_txt_color));
				this.topWarningTv.setText(R.string.valid_preinstall_tip);
				this.bottomTipTv.setVisibility(View.INVISIBLE);
				return;
			}
			case 1: {
				this.actionBtn.setText(R.string.update_imm);
				this.actionBtn.setEnabled(true);
				this.topTipTv.setVisibility(View.VISIBLE);
				this.topTipTv.setText(R.string.newest_version_downloaded_tip);
				this.topWarningTv.setVisibility(View.INVISIBLE);
				this.bottomTipTv.setVisibility(View.VISIBLE);
				return;
			}
			// State 0 breaks out of the switch into the shared code below, which draws the
			// download layout. Unknown values have already returned with the views unchanged.
			case 0: 
		}
		this.actionBtn.setText(R.string.download_imm);
		this.actionBtn.setEnabled(true);
		this.topTipTv.setVisibility(View.VISIBLE);
		this.topTipTv.setText(R.string.need_update_tip);
		this.topWarningTv.setVisibility(View.INVISIBLE);
		this.bottomTipTv.setVisibility(View.INVISIBLE);
	}
}
