/*
 * Adapts a list of string items to rows showing an app icon and a name, and dims rows while the
 * app-notify master switch is off.
 */
package com.cytefen.thinkride.ft.settings.appnotify;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.cytefen.thinkerride.R;

import java.util.List;

import unnamed.AppInfo;
import unnamed.AppPrefs;

/**
 * Each row is a string item, and the app's icon and name are looked up through AppInfo at
 * every bind.
 */
public class AppNotifyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Used at each bind to look up the icon and label for the row's item.
     */
    public Context context;

    public AppNotifyAdapter(Context context, @LayoutRes int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        QMUIRadiusImageView appIconIv = (QMUIRadiusImageView) helper.getView(R.id.item_app_icon_iv);
        appIconIv.setImageBitmap(AppInfo.icon(context, item));

        helper.setVisible(R.id.item_app_icon_bg_iv, !AppPrefs.isAppNotifySwitch());
        helper.setText(R.id.item_app_name_tv, AppInfo.label(context, item)).setEnabled(R.id.item_app_name_tv, AppPrefs.isAppNotifySwitch());
    }
}
