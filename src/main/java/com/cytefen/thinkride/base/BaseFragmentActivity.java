/*
 * Builds the screen in code. A FrameLayout with the subclass's container id becomes the content
 * view, and on a fresh start the fragment named by the class's HostedFragment annotation is
 * instantiated through the fragment factory and added into it.
 */
package com.cytefen.thinkride.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.AboutView;
import unnamed.HostedFragment;

/**
 * A screen that is one container (getContainerId) holding the fragment named by its
 * HostedFragment annotation.
 */
public abstract class BaseFragmentActivity<P extends AboutView> extends BaseActivity<P> {

    public abstract int getContainerId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager put a restored fragment back into this same container.
        container.setId(getContainerId());
        setContentView(container);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // A subclass without HostedFragment gets null here and fails with
            // NullPointerException.
            Class<? extends Fragment> hosted = getClass().getAnnotation(HostedFragment.class).value();
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), hosted.getName());
            getSupportFragmentManager().beginTransaction().add(getContainerId(), fragment).commit();
        }
    }
}
