/*
 * Gives every screen a presenter slot, a single loading tip dialog, keyboard hiding and
 * subscriptions bound to its lifecycle. Only presenters that are BasePresenter instances receive
 * attach and detach; any other AboutView is just held. The tip dialog is torn down before the
 * presenter detaches in onDestroy, so no dialog outlives its screen.
 */
package com.cytefen.thinkride.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import unnamed.AboutView;
import unnamed.BasePresenter;

/**
 * Base of the app's screens. The presenter from createActivityPresenter (it may be null) is made
 * and attached in onCreate and detached in onDestroy. Subclasses set their content view and bind
 * their views themselves.
 */
public abstract class BaseActivity<P extends AboutView> extends QMUIActivity {

    /**
     * Null when createActivityPresenter returns null, as HomeActivity's does.
     */
    public P presenter;

    /**
     * Simple name of the concrete screen, used as its log tag.
     */
    public String className = getClass().getSimpleName();

    public QMUITipDialog tipDialog;

    public abstract P createActivityPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createActivityPresenter();
        // A null presenter fails instanceof, so a screen without one skips attach.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attach(this);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing first keeps a showing loading tip from outliving the destroyed window.
        dismissTipDialog();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detach();
        }
        super.onDestroy();
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Ties a subscription to this screen: it is disposed when the screen is destroyed.
     */
    public <T> AutoDisposeConverter<T> bindUntilDestroy() {
        // Passed to as(...) on a flow: the subscription is disposed when ON_DESTROY arrives.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Shows a loading tip with the given text (none when null) until dismissTipDialog.
     */
    public void showTipDialog(String tip) {
        // Any earlier tip is dismissed first, so at most one loading dialog shows and tipDialog
        // always refers to it.
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        tipDialog.show();
    }

    public void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            // Nulling the field makes repeated calls, including the one in onDestroy, do nothing.
            tipDialog = null;
        }
    }

    public void hideLoading() {
        dismissTipDialog();
    }
}
