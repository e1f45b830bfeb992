/*
 * Base for the legal text fragments. On each start it walks the fragment's view tree and gives
 * every text view either the title or the body font from SkinViewHelper.
 */
package com.cytefen.thinkride.ft.privacy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytefen.thinkride.base.BaseFragment;

import unnamed.SkinViewHelper;

public abstract class TypefaceDecorateFragment extends BaseFragment {
    @Override
    public void initListeners() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // 使用指定字体
        applyTypeface(getView(), "title");
    }

    /**
     * 对文本控件使用指定字体
     */
    public void applyTypeface(View view, String typefaceTag) {
        // A fragment that has no view yet, or a null child, ends the walk here.
        if (view == null) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int len = vg.getChildCount();

            if (len > 0) {
                for (int i = 0; i<len; ++i) {
                    applyTypeface(vg.getChildAt(i), typefaceTag);
                }
            }
        } else if (view instanceof TextView) {
            Object tagObj = view.getTag();

            if (tagObj != null) {
                String tag = tagObj.toString();

                // This is a substring match on the tag's text. With "title", a tag of "page_title"
                // picks the title font, while a tag of "body" falls to the body font; untagged
                // text views also get the body font.
                if (tag.contains(typefaceTag)) {
                    // 设置标题字体
                    SkinViewHelper.from(attachedActivity).useTitleFont(view);
                } else {
                    SkinViewHelper.from(attachedActivity).useBodyFont(view);
                }
            } else {
                SkinViewHelper.from(attachedActivity).useBodyFont(view);
            }
        }
    }
}
