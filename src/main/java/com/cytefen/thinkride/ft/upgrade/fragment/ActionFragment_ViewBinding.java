/*
 * Finds ActionFragment's button and three text views in the inflated layout, stores them in the
 * fragment's fields, and routes button clicks to onBtnClicked. unbind only detaches that click
 * listener, so the fragment's view fields stay set.
 */
package com.cytefen.thinkride.ft.upgrade.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.cytefen.thinkerride.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActionFragment_ViewBinding
implements Unbinder {
	/**
	 * Kept so unbind can remove the click listener. It becomes null afterwards, which is how a
	 * second unbind is detected.
	 */
	public View actionView;

	@UiThread
	public ActionFragment_ViewBinding(final ActionFragment actionFragment, View view) {
		// The lookup throws when the id is missing, and the string names the field and method in
		// that error.
		View view2 = Utils.findRequiredView(view, R.id.action_bt, "field 'actionBtn' and method 'onBtnClicked'");
		actionFragment.actionBtn = Utils.castView(view2, R.id.action_bt, "field 'actionBtn'", QMUIRoundButton.class);
		this.actionView = view2;
		// ButterKnife's debouncing listener drops a click that follows an accepted one too
		// quickly, so a double tap does not reach onBtnClicked twice.
		view2.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				actionFragment.onBtnClicked(view);
			}
		});
		actionFragment.topWarningTv = Utils.findRequiredViewAsType(view, R.id.top_warning_tv, "field 'topWarningTv'", TextView.class);
		actionFragment.topTipTv = Utils.findRequiredViewAsType(view, R.id.top_tip_tv, "field 'topTipTv'", TextView.class);
		actionFragment.bottomTipTv = Utils.findRequiredViewAsType(view, R.id.bottom_tip_tv, "field 'bottomTipTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		if (this.actionView == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.actionView.setOnClickListener(null);
		this.actionView = null;
	}
}
