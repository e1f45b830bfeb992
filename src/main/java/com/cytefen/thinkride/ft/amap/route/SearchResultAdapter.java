/*
 * Shows each input tip's name and an address line, falling back to the district when the tip has
 * no address.
 */
package com.cytefen.thinkride.ft.amap.route;

import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<Tip,BaseViewHolder> {

    public SearchResultAdapter(@LayoutRes int layoutResId, List<Tip> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.item_search_result_name, item.getName());
        String address = item.getAddress();
        // isEmpty covers both null and "", so either case uses the district.
        if (TextUtils.isEmpty(address)) {
            address = item.getDistrict();
        }
        // Passing false to setGone makes the address view visible on every row, including recycled
        // ones.
        helper.setGone(R.id.item_search_result_address, false)
                .setText(R.id.item_search_result_address, address);
    }
}
