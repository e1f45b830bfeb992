/*
 * Shows an icon and message for the update check. A spinning checking icon appears while checking
 * or installing, and a still done icon once no update is needed. setState stores the state and
 * redraws through updateIcon, while initListeners also reapplies the title font. The rotation is
 * attached to the icon and cleared in onStop or when the state becomes 2, so a later redraw into
 * state 1 or 3 starts it again.
 */
package com.cytefen.thinkride.ft.upgrade.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;

import unnamed.AboutView;
import unnamed.SkinViewHelper;

public class TipFragment extends BaseFragment {
	// 1:检查更新 2:已是最新版本 3:正在安装
	public int state = 1;
	@BindView(R.id.tip_iv)
	public ImageView tipIv;
	@BindView(R.id.version_tip_tv)
	public TextView tipTv;

	public final void applySkin() {
		SkinViewHelper skinViewHelper = SkinViewHelper.from(this.attachedActivity);
		if (skinViewHelper != null) {
			skinViewHelper.useTitleFont(this.tipTv);
		}
	}

	/**
	 * Before the fragment is attached, the call only keeps the stored state. For example,
	 * setState(3) shows the checking icon, starts it turning and shows the installing text. State
	 * 1 breaks out of the switch to the checking layout below, and unknown values return
	 * unchanged.
	 */
	public final void updateIcon() {
		if (!this.isAdded()) {
			return;
		}
		switch (this.state) {
			default: {
				return;
			}
			case 2: {
				this.tipIv.setImageDrawable(this.getResources().getDrawable(R.drawable.update_done));
				this.stopRotation(this.tipIv);
				this.tipTv.setText(R.string.no_need_update_tip);
				return;
			}
			case 3: {
				this.tipIv.setImageDrawable(this.getResources().getDrawable(R.drawable.update_checking));
				this.startRotation(this.tipIv);
				this.tipTv.setText(R.string.installing);
				return;
			}
			case 1: 
		}
		this.tipIv.setImageDrawable(this.getResources().getDrawable(R.drawable.update_checking));
		this.startRotation(this.tipIv);
		this.tipTv.setText(R.string.update_version_checking_tip);
	}

	@Override
	public AboutView createFragmentPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_tip;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
		this.updateIcon();
		this.applySkin();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the rotation while the fragment is stopped. A later setState(1) or setState(3)
		// attaches a new one.
		this.stopRotation(this.tipIv);
	}

	@Override
	public void prepareView() {
	}

	public void setState(int n) {
		this.state = n;
		this.updateIcon();
	}

	public final void startRotation(View view) {
		// 1000 turns over 3,000,000 ms is one turn every 3 s, pivoting on the view's own centre.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 1000 * 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(3000000);
		// An infinite repeat with a linear interpolator keeps the speed even across each 3,000,000
		// ms cycle.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setFillAfter(true);
		view.setAnimation(rotateAnimation);
	}

	public final void stopRotation(View view) {
		// After clearing, the icon is drawn without any rotation.
		view.clearAnimation();
	}
}
