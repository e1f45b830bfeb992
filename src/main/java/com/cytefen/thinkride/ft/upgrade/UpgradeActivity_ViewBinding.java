/*
 * Assigns the three views that UpgradeActivity marks with BindView: the top bar, the version list
 * and the current-version text, each looked up by id in the given root view.
 */
package com.cytefen.thinkride.ft.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.cytefen.thinkerride.R;

import butterknife.internal.Utils;

public class UpgradeActivity_ViewBinding implements Unbinder {

    @UiThread
    public UpgradeActivity_ViewBinding(UpgradeActivity activity, View source) {
        // Each lookup throws if its id is missing from the layout or the view has another type,
        // and the error names the field.
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        activity.versionLv = Utils.findRequiredViewAsType(source, R.id.versionLv, "field 'versionLv'", QMUIGroupListView.class);
        activity.curVersionTv = Utils.findRequiredViewAsType(source, R.id.cur_ver_tv, "field 'curVersionTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
