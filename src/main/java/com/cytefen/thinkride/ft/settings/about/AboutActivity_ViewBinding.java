/*
 * Fills AboutActivity's six bound view fields by finding each required id in the inflated layout
 * and casting it to the field's type. A missing id or a view of another type makes the lookup
 * throw, with the field name in the message. No listeners are attached here, so unbind has nothing
 * to release.
 */
package com.cytefen.thinkride.ft.settings.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

/**
 * Provides views for {@link AboutActivity}.
 */
public class AboutActivity_ViewBinding implements Unbinder {

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View view) {
        target.appNameTv = Utils.findRequiredViewAsType(view, R.id.about_app_name_tv, "field 'appNameTv'", TextView.class);
        target.appVersionTv = Utils.findRequiredViewAsType(view, R.id.about_app_version_tv, "field 'appVersionTv'", TextView.class);
        target.copyRightTv = Utils.findRequiredViewAsType(view, R.id.copyright_tv, "field 'copyRightTv'", TextView.class);
        target.protocolTv = Utils.findRequiredViewAsType(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
        target.aboutLv = Utils.findRequiredViewAsType(view, R.id.aboutLv, "field 'aboutLv'", QMUIGroupListView.class);
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
