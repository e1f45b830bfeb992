/*
 * Gives every fragment a fixed creation sequence. The layout is inflated and its views bound
 * before the presenter exists, and the four init hooks run after it, so they can use both the
 * bound views and the presenter. In onDestroyView the presenter detaches before the views are
 * unbound.
 */
package com.cytefen.thinkride.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.AboutView;
import unnamed.BasePresenter;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId, binds the views, makes and
 * attaches the presenter (it may be null), then calls prepareView, initViews, initListeners and
 * initData in that order.
 */
public abstract class BaseFragment<P extends AboutView> extends Fragment {

    public P presenter;

    /**
     * The activity this fragment is attached to, set in onAttach.
     */
    public Activity attachedActivity;

    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract P createFragmentPresenter();

    public abstract void prepareView();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws when there is no host, so getHostActivity returns null only
        // before onAttach.
        attachedActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder kept here is released in onDestroyView; a view created again later binds
        // again.
        unbinder = ButterKnife.bind(this, view);
        presenter = createFragmentPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attach(this);
        }
        prepareView();
        initViews();
        initListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detach comes first so the presenter is released while the bound views are still valid.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detach();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    public Activity getHostActivity() {
        return attachedActivity;
    }
}
