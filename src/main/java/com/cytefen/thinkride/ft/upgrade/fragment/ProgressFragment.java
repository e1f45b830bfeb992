/*
 * Shows download or install progress on a bar, with a primary and a secondary caption chosen by a
 * numeric state. A background loop started from initViews reads DownloadManager's progress every
 * 500 ms and sends it in a message's what field to a ProgressHandler, which applies it on the
 * thread that created the handler. Polling relies on prepareView having set handler, and
 * onDestroyView interrupts the loop. setState stores the state and reruns initListeners, which
 * redraws the captions and fonts and rebuilds the bar's drawable at 0.
 */
package com.cytefen.thinkride.ft.upgrade.fragment;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;

import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AboutView;
import unnamed.SkinViewHelper;
import unnamed.DownloadManager;

public class ProgressFragment extends BaseFragment {
	/**
	 * Created in prepareView. The polling thread sends every progress value through it.
	 */
	public ProgressHandler handler;
	@BindView(R.id.primary_tv)
	public TextView primaryTv;
	@BindView(R.id.progress)
	public ProgressBar progressBar;
	@BindView(R.id.secondary_tv)
	public TextView secondaryTv;
	//	0:下载进度 1：更新中 2：安装中
	public int state = 0;
	/**
	 * A single-thread executor whose one task is the polling loop.
	 */
	public ExecutorService executor;

	public final void applySkin() {
		SkinViewHelper skinViewHelper = SkinViewHelper.from(this.attachedActivity);
		if (skinViewHelper != null) {
			skinViewHelper.useTitleFont(this.primaryTv);
			skinViewHelper.useTitleFont(this.secondaryTv);
		}
	}

	/**
	 * The ids background and progress tell ProgressBar which layer stays whole and which one is
	 * clipped by level. Each call replaces the drawable and resets the bar to 0, so every setState
	 * shows 0 until the next poll, at most 500 ms later, restores the real value.
	 */
	public final void applyProgressDrawable() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(this.getResources().getColor(R.color.pb_bg_color));
		GradientDrawable secondaryDrawable = new GradientDrawable();
		secondaryDrawable.setColor(this.getResources().getColor(R.color.pb_secondary_color));
		// The progress layer is revealed from the left as the level grows.
		Drawable[] layers = new Drawable[]{drawable, new ClipDrawable(secondaryDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)};
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.progress);
		this.progressBar.setProgressDrawable(layerDrawable);
		this.progressBar.setProgress(0);
	}

	public final void startPolling() {
		// Called once per view from initViews, so one polling task serves every state until
		// onDestroyView ends it.
		this.executor = Executors.newSingleThreadExecutor();
		this.executor.submit(new Runnable() {

			@Override
			public void run() {
				// Forward the download progress to the UI thread every 500 ms
				while (true) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						// shutdownNow interrupts the thread, and sleep then throws. An interrupt
						// that lands during the send makes the next sleep throw at once, so this
						// return is the only way the loop ends.
						return;
					}
					ProgressFragment.this.handler.sendEmptyMessage(DownloadManager.getInstance().getProgress());
				}
			}
		});
		// shutdown stops new submissions but lets the already submitted loop keep running.
		this.executor.shutdown();
	}

	/**
	 * State 1 shows the updating caption with its tip visible. State 2 shows installing with the
	 * tip hidden. State 0 breaks out of the switch to the downloading caption below. Unknown
	 * values return with the captions unchanged.
	 */
	public final void updateTexts() {
		switch (this.state) {
			default: {
				return;
			}
			case 2: {
				this.primaryTv.setText(R.string.installing);
				this.secondaryTv.setVisibility(View.INVISIBLE);
				return;
			}
			case 1: {
				this.primaryTv.setText(R.string.updating);
				this.secondaryTv.setText(R.string.in_updating_tip);
				this.secondaryTv.setVisibility(View.VISIBLE);
				return;
			}
			case 0: 
		}
		this.primaryTv.setText(R.string.downloading);
		this.secondaryTv.setVisibility(View.INVISIBLE);
	}

	@Override
	public AboutView createFragmentPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_progress;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
		// Before the fragment is attached, a setState call only stores the state.
		if (!this.isAdded()) {
			return;
		}
		this.updateTexts();
		this.applySkin();
		this.applyProgressDrawable();
	}

	@Override
	public void initViews() {
		this.startPolling();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Interrupts the polling thread so its loop stops sending to a fragment whose views are
		// gone.
		this.executor.shutdownNow();
	}

	@Override
	public void prepareView() {
		this.handler = new ProgressHandler(this);
	}

	/**
	 * The null check covers messages that arrive before the bar is bound.
	 */
	public void setProgress(int n) {
		if (this.progressBar != null) {
			this.progressBar.setProgress(n);
		}
	}

	public void setState(int n) {
		this.state = n;
		this.initListeners();
	}

	/**
	 * A static class holding only a soft reference, so queued messages do not keep the fragment
	 * strongly reachable. Once the reference is cleared, later messages are dropped.
	 */
	public static class ProgressHandler
	extends Handler {
		public SoftReference<ProgressFragment> fragmentRef;

		public ProgressHandler(ProgressFragment progressFragment) {
			this.fragmentRef = new SoftReference<>(progressFragment);
		}

		@Override
		public void handleMessage(Message message) {
			ProgressFragment progressFragment = this.fragmentRef.get();
			if (progressFragment != null) {
				progressFragment.setProgress(message.what);
			}
		}
	}

}
