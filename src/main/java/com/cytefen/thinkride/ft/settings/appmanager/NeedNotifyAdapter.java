/*
 * Adapts scanned app entries to list rows. Each row shows the entry's icon, its package name and a
 * checkbox taken from the entry's selected flag, which the activity's row click keeps up to date.
 */
package com.cytefen.thinkride.ft.settings.appmanager;

import android.widget.CheckBox;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.cytefen.thinkerride.R;

import unnamed.AppEntry;

public class NeedNotifyAdapter extends BaseQuickAdapter<AppEntry, BaseViewHolder>
{
    public NeedNotifyAdapter(@LayoutRes int layoutResId)
    {
        super(layoutResId);

        //添加子项点击监听
        addChildClickViewIds(R.id.item_app_checkBox);
    }

    @Override
    public void convert(BaseViewHolder helper, AppEntry item)
    {
        QMUIRadiusImageView logoIv = helper.getView(R.id.item_app_icon_iv);
        logoIv.setImageDrawable(item.icon);
        helper.setText(R.id.item_app_name_tv, item.packageName);
        CheckBox cb = helper.getView(R.id.item_app_checkBox);
        // This is set on every bind because rows are recycled; without it a reused row would keep
        // the previous entry's tick.
        cb.setChecked(item.selected);
    }
}
