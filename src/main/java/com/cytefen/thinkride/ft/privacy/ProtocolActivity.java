/*
 * Hosts one of two legal text pages, chosen by an int passed in the "type" extra. start() writes
 * the extra, and onCreate reads it back with 0 as the default. onCreate then binds the top bar,
 * builds the title and back button, and adds the matching fragment into fragment_container. Type 0
 * means the privacy policy and 1 the user protocol; any other value titles the screen as the user
 * protocol but adds no fragment.
 */
package com.cytefen.thinkride.ft.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import unnamed.AboutView;
import unnamed.Analytics;
import unnamed.SkinViewHelper;
import unnamed.ViewUtils;

public class ProtocolActivity extends BaseActivity {
    public int type;
    @BindView(R.id.top_bar) public QMUITopBarLayout topBar;

    /**
     * Callers pass 0 or 1; the value travels as an Intent extra, so getIntent still returns it
     * when the activity is recreated.
     */
    public static void start(Context context, @NonNull int type) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    public final TextView createTitleView(int type) {
        TextView t = new TextView(this);
        if (type == 0) {
            t.setText(getString(R.string.privacy_policy));
        } else {
            t.setText(getString(R.string.user_protocol));
        }
        // The size is set in raw pixels because getDimensionPixelSize has already converted the
        // dimension, so no second scaling applies.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        t.setTextColor(getResources().getColor(R.color.et_txt_color));
        return t;
    }

    /**
     * Each call adds another fragment rather than replacing one, which is why onCreate calls it
     * only when there is no saved state.
     */
    public final void showContent(int type) {
        FragmentManager fm = getSupportFragmentManager();
        if (type == 0) {
            fm.beginTransaction().add(R.id.fragment_container, new PrivacyPolicyFragment()).commit();
        } else if (type == 1) {
            fm.beginTransaction().add(R.id.fragment_container, new UserProtocolFragment()).commit();
        }
    }

    public final void setupTopBar(int type) {
        TextView titleTextView = createTitleView(type);
        topBar.setCenterView(titleTextView);

        // The title font is applied only when a helper is returned for this activity.
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(titleTextView);
        }
        topBar.addLeftImageButton(R.drawable.icon_back, ViewUtils.generateId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent so ButterKnife can bind topBar on this view before it becomes
        // the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_protocol, null);
        type = getIntent().getIntExtra("type", 0);
        ButterKnife.bind(this, view);
        setContentView(view);

        setupTopBar(type);
        // A recreated screen gets its page back from the saved state.
        if (savedInstanceState == null)
            showContent(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }
}
