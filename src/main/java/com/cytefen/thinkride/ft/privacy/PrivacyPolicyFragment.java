/*
 * Privacy policy page that ProtocolActivity adds for type 0: it supplies only its layout resource,
 * leaves every setup hook empty and creates no presenter.
 */
package com.cytefen.thinkride.ft.privacy;

import com.cytefen.thinkerride.R;

import unnamed.AboutView;

public class PrivacyPolicyFragment extends TypefaceDecorateFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_policy;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void prepareView() {

    }

    @Override
    public AboutView createFragmentPresenter() {
        return null;
    }
}
