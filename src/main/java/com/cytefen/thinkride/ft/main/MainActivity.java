/*
 * Hosts InputCarNameFragment as the start screen, placed in the main content container through the
 * HostedFragment annotation and getContainerId, and reports each resume to Analytics; it supplies
 * no presenter of its own.
 */
package com.cytefen.thinkride.ft.main;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragmentActivity;
import com.cytefen.thinkride.ft.main.inputmodel.InputCarNameFragment;

import unnamed.AboutView;
import unnamed.Analytics;
import unnamed.HostedFragment;

@HostedFragment(InputCarNameFragment.class)
public class MainActivity extends BaseFragmentActivity {

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    @Override
    public int getContainerId() {
        return R.id.id_main_context_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called after the superclass has resumed, so the base activity's own resume work runs
        // before this is recorded.
        Analytics.onResume(this);
    }
}
