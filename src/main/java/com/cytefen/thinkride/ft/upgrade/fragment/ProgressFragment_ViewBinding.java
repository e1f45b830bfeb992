/*
 * Fills ProgressFragment's progress bar and two caption fields from the inflated layout. Each
 * lookup throws an error naming the field when the id is missing or the view has another type.
 */
package com.cytefen.thinkride.ft.upgrade.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class ProgressFragment_ViewBinding
implements Unbinder {
	@UiThread
	public ProgressFragment_ViewBinding(ProgressFragment progressFragment, View view) {
		progressFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressBar'", ProgressBar.class);
		progressFragment.primaryTv = Utils.findRequiredViewAsType(view, R.id.primary_tv, "field 'primaryTv'", TextView.class);
		progressFragment.secondaryTv = Utils.findRequiredViewAsType(view, R.id.secondary_tv, "field 'secondaryTv'", TextView.class);
	}

	/**
	 * Empty because the constructor registers no listener. The fragment keeps its view fields
	 * after unbinding.
	 */
	@Override
	@CallSuper
	public void unbind() {
	}
}
