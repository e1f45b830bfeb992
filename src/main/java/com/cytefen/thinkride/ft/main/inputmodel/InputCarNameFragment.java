/*
 * Shows the car-name input screen: a bound model text field and an entry button whose click opens
 * HomeActivity and closes the hosting activity. The layout comes from getLayoutId, and the view,
 * listener, data and presenter hooks the base fragment calls do no work here.
 */
package com.cytefen.thinkride.ft.main.inputmodel;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;
import com.cytefen.thinkride.ft.home.HomeActivity;

import unnamed.AboutView;

public class InputCarNameFragment extends BaseFragment {

    @BindView(R.id.model_et)
    public EditText mModelEt;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_car_name;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public AboutView createFragmentPresenter() {
        return null;
    }

    @Override
    public void prepareView() {

    }

    @OnClick(R.id.entry_bt)
    public void onClickEntry(View view){
        // HomeActivity is started before finish, so the hosting activity is closed and does not
        // stay beneath HomeActivity in the back stack.
        HomeActivity.start(attachedActivity);
        attachedActivity.finish();
    }
}
