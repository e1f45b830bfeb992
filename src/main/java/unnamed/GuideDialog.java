/*
 * Shows a title-less dialog that pages through image resources in a ViewPager, with one indicator
 * dot per page, a next/finish button and a skip link. onCreate builds every page ImageView and dot
 * up front, and a page-change listener keeps currentPage, the button text, the skip visibility and
 * the selected dot in step. The adapter serves the prebuilt views and attaches the button and skip
 * handlers, which call the optional OnDoneListener before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytefen.thinkerride.R;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends Dialog {
    public int[] imageResIds;
    public Context context;
    public ViewPager viewPager;
    public List<ImageView> pageImages;
    /**
     * Index of the page on screen. It starts at 0 and only onPageSelected changes it, and the
     * click handlers read it to detect the last page.
     */
    public int currentPage;
    public LinearLayout pointContainer;
    public Button nextButton;
    public TextView skipView;
    /**
     * Optional; when it is null, finishing or skipping just dismisses the dialog.
     */
    public OnDoneListener doneListener;

    public GuideDialog(Context context, int[] imageResIds) {
        super(context);
        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_viewpage);
        // 获取组件
        viewPager = findViewById(R.id.viewPager);
        pointContainer = findViewById(R.id.point_container);
        skipView = findViewById(R.id.tv_jump);
        nextButton = findViewById(R.id.btn_next);
        // 初始化适配器
        viewPager.setAdapter(new GuidePagerAdapter());
        // 初始化页面、圆点容器
        pageImages = new ArrayList<>();
        for (int i = 0; i < imageResIds.length; i++) {
            // 创建页面imageView
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imageResIds[i]);
            pageImages.add(imageView);
            // 根据页面imageView的张数，创建圆点imagview
            ImageView point = new ImageView(context);
            point.setImageResource(R.drawable.shape_select);// 初始化图片，选中时
            // 设置imageview布局属性
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a 20 px left gap, so the spacing falls between dots
            // and not before the row.
            if (i != 0)
                params.leftMargin = 20;
            point.setLayoutParams(params);
            // 添加到容器中
            pointContainer.addView(point);
            // A dot's enabled state marks the current page. Only dot 0 starts enabled, matching
            // the page shown first.
            boolean visible = i == 0;
            pointContainer.getChildAt(i).setEnabled(visible);
        }
        // 设置页面切换监听事件，来切换指示小圆点的图片
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // currentPage为当前页面索引
                currentPage = position;

                // On the last page the button switches to its completion text and skip is hidden.
                // Moving back to an earlier page restores both.
                if (position == imageResIds.length - 1) {
                    nextButton.setText(R.string.viewpage_comp);
                    skipView.setVisibility(View.INVISIBLE);
                } else {
                    skipView.setVisibility(View.VISIBLE);
                    nextButton.setText(R.string.viewpage_next);
                }

                // All dots are cleared before the selected one is enabled, so exactly one stays
                // marked. For example, moving to page 2 leaves only child 2 enabled.
                for (int i = 0; i < pointContainer.getChildCount(); i++) {
                    pointContainer.getChildAt(i).setEnabled(false);
                }
                // 将当前对应的小圆点设置为选中状
                pointContainer.getChildAt(position).setEnabled(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // viewPager点击事件
        viewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 当前页面为最后一页，则点击viewPager,取消掉
                if (currentPage == pageImages.size() - 1) {
                    dismiss();
                }
            }
        });
    }

    public void setOnActionDoneListener(OnDoneListener listener) {
        this.doneListener = listener;
    }

    public GuideDialog(Context context, int[] imageResIds, OnDoneListener listener) {
        this(context, imageResIds);
        this.doneListener = listener;
    }

    public interface OnDoneListener {
        void onDone();
    }

    /**
     * 设置ViewPager适配器
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per image resource, so an empty array gives no pages.
            return imageResIds.length;

        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its ImageView itself.
            return arg0 == arg1;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views built in onCreate are reused for each position, and destroyItem only detaches
            // them, so a revisited page shows the same ImageView.
            ImageView imageView = pageImages.get(position);
            container.addView(imageView);
            // Both click handlers are replaced on every page instantiation. They read currentPage
            // when clicked, so whichever instance is current behaves the same.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentPage == pageImages.size() - 1) {
                        if (null != doneListener) {
                            doneListener.onDone();
                        }
                        dismiss();
                    }
                    // Advances one page with animation, for example from 0 to 1, and the resulting
                    // onPageSelected updates the button and dots. On the last page ViewPager
                    // clamps the index, so no new page appears.
                    viewPager.setCurrentItem(currentPage + 1, true);
                }
            });
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != doneListener) {
                        doneListener.onDone();
                    }
                    dismiss();
                }
            });
            return imageView;
        }

    }
}
