/*
 * Fills TipFragment's icon and message fields from the inflated layout. Each lookup throws an
 * error naming the field when the id is missing or the view has another type.
 */
package com.cytefen.thinkride.ft.upgrade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class TipFragment_ViewBinding
implements Unbinder {
	@UiThread
	public TipFragment_ViewBinding(TipFragment tipFragment, View view) {
		tipFragment.tipIv = Utils.findRequiredViewAsType(view, R.id.tip_iv, "field 'tipIv'", ImageView.class);
		tipFragment.tipTv = Utils.findRequiredViewAsType(view, R.id.version_tip_tv, "field 'tipTv'", TextView.class);
	}

	/**
	 * Nothing to undo, because no listener was registered.
	 */
	@Override
	@CallSuper
	public void unbind() {
	}
}
