/*
 * User protocol page that ProtocolActivity adds for type 1: it supplies only its layout resource,
 * leaves every setup hook empty and creates no presenter.
 */
package com.cytefen.thinkride.ft.privacy;

import com.cytefen.thinkerride.R;

import unnamed.AboutView;

public class UserProtocolFragment extends TypefaceDecorateFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_protocol;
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
