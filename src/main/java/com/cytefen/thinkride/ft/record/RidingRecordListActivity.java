/*
 * Shows the user's saved ride records as a vertical list, or an empty-state image and text when
 * there are none. onCreate binds the views and sets up the top bar and list. Each onResume asks
 * the presenter to load records. setRecords receives a list, switches between the list and the
 * empty state, and attaches a fresh adapter. Tapping a row opens RideRecordActivity with that
 * record's ride id, start time and end time.
 */
package com.cytefen.thinkride.ft.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;

import java.util.List;

import unnamed.Analytics;
import unnamed.AboutView2;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.RideRecord;
import unnamed.RidingRecordListPresenter;
import unnamed.SkinViewHelper;
import unnamed.ViewUtils;

/**
 * the record list e.g. historical rides
 */
public class RidingRecordListActivity extends BaseActivity<RidingRecordListPresenter> implements AboutView2 {
    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;

    /**
     * Replaced by a new instance on every setRecords call with a non-empty list; it is never
     * updated in place.
     */
    public RideRecordAdapter adapter;

    /**
     * Null until setRecords is called. The adapter is built on this same list, so an adapter
     * position indexes it directly.
     */
    public List<RideRecord> records;

    @BindView(R.id.no_result_iv)
    public ImageView noResultIv;

    @BindView(R.id.no_result_tv)
    public TextView noResultTv;

    @BindView(R.id.riding_records_recyclerView)
    public RecyclerView recordsRecyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, RidingRecordListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Exactly one state is visible at a time: true shows the list and hides both empty-state
     * views, false does the reverse.
     */
    public final void setContentVisible(boolean isVisible) {
        noResultIv.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        noResultTv.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        recordsRecyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public RidingRecordListPresenter createActivityPresenter() {
        return new RidingRecordListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_riding_records, null);
        // Binding must come before the init calls below, because they dereference the bound views.
        ButterKnife.bind(this, view);
        setContentView(view);

        initTopBar();
        initRecyclerView();
        // Until setRecords supplies a non-empty list, this leaves the empty state showing.
        setContentVisible(records != null && records.size() > 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
        // load riding records
        if (presenter != null) {
            // Reloads on every resume, so coming back from a ride's detail screen fetches the list
            // again; the null check skips loading when no presenter exists.
            presenter.loadRidingRecords(getApplicationContext());
        }
    }

    public final TextView createTitleView() {
        final TextView textView = new TextView(this);
        textView.setText(getString(R.string.riding_record));
        // getDimensionPixelSize has already converted the dimension to pixels, so the size is
        // applied as raw pixels rather than scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        textView.setTextColor(getResources().getColor(R.color.et_txt_color));
        return textView;
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordsRecyclerView.setLayoutManager(layoutManager);
    }

    public final void initTopBar() {
        final TextView textView = createTitleView();

        topBar.setCenterView(textView);
        SkinViewHelper skinViewHelper = SkinViewHelper.from(this);
        if (skinViewHelper != null) {
            skinViewHelper.useTitleFont(textView);
        }

        // The back icon gets a freshly generated view id, and its click simply closes this screen.
        topBar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A null or empty list shows the empty state and leaves any earlier adapter attached but
     * hidden.
     */
    public void setRecords(List<RideRecord> records) {
        this.records = records;
        boolean hasContent = records != null && records.size() > 0;
        setContentVisible(hasContent);

        if (hasContent) {
            // A new adapter and click listener are created each time, so repeated loads replace
            // the list rather than appending to it.
            adapter = new RideRecordAdapter(this, R.layout.item_riding_record, this.records);
            recordsRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position comes from the adapter built on this.records, so it maps
                    // one-to-one onto that list.
                    RideRecord record = RidingRecordListActivity.this.records.get(position);
                    RideRecordActivity.start(RidingRecordListActivity.this, record.getRideId(), record.getStartTime(), record.getEndTime());
                }
            });
        }
    }

}
