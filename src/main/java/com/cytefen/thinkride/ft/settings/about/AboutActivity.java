package com.cytefen.thinkride.ft.settings.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.privacy.ProtocolActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AboutPresenter;
import unnamed.AboutView;
import unnamed.Analytics;
import unnamed.ApiResponse;
import unnamed.VersionUtils;
import unnamed.AppPrefs;
import unnamed.Dialogs;
import org.greenrobot.eventbus.EventBus;
import unnamed.SkinViewHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UpgradeEvent;
import unnamed.ViewUtils;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutView
{

    @BindView(R.id.about_app_name_tv)
    public TextView appNameTv;

    @BindView(R.id.about_app_version_tv)
    public TextView appVersionTv;

    @BindView(R.id.copyright_tv)
    public TextView copyRightTv;

    @BindView(R.id.protocol_tv)
    public TextView protocolTv;

    @BindView(R.id.aboutLv)
    public QMUIGroupListView aboutLv;

    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;

    public QMUICommonListItemView versionItem;

    /**
     * Cleared on the first onStart, so the automatic check runs once per instance; coming back
     * from another screen calls onStart again but does not reload.
     */
    public boolean needLoad = true;

    /**
     * 启动Activity
     */
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * 载入检查新版本
     */
    public final void loadAboutInfo()
    {
        // Does nothing when no presenter is attached; otherwise the check runs with the token as
        // cached in AppPrefs.
        if (presenter != null) {
            presenter.fetchUpdate(AppPrefs.getTokenCached());
        }
    }

    @Override
    public AboutPresenter createActivityPresenter() {
        return new AboutPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated and bound before the init calls below, because each of them
        // dereferences the bound fields.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_about, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        initTopBar();
        initProtocolText();
        applyTextStyles();
        showVersionText();
        initListItems();
    }

    /**
     * 初始化顶部栏
     */
    public final void initTopBar()
    {
        TextView titleTv = createTitleView();
        topBar.setCenterView(titleTv);

        //设置主题，这里为否则就不需要设置了
        SkinViewHelper helper = SkinViewHelper.from(this);
        // Without a skin helper the title keeps the size and color set in createTitleView.
        if (helper != null)
        {
            helper.useTitleFont(titleTv);
        }

        // The back button gets a freshly generated id and only finishes the activity.
        topBar.addLeftImageButton(R.drawable.d_icon_back, ViewUtils.generateId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 创建标题组件
     */
    public final TextView createTitleView()
    {
        TextView titleTv = new TextView(this);
        titleTv.setText(getString(R.string.about_us));
        // The dimension is read in pixels, so the unit must be COMPLEX_UNIT_PX or the size would
        // be scaled a second time.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_title_txt_size));
        titleTv.setTextColor(getResources().getColor(R.color.et_txt_color));
        return titleTv;
    }

    public final void showVersionText()
    {
        appVersionTv.setText(getString(R.string.version_format, VersionUtils.getVersionName(this)));
    }

    /**
     * 动态皮肤时设置文字部分
     */
    public final void applyTextStyles()
    {
        SkinViewHelper helper = SkinViewHelper.from(this);
        if (helper != null) {
            helper.useBodyFont(copyRightTv);
            helper.useTitleFont(protocolTv);
            helper.useBodyFont(appVersionTv);
            helper.useTitleFont(appNameTv);
        }
    }

    /**
     * 绘制ListView段落
     */
    public final void initListItems()
    {
        versionItem = aboutLv.createItemView(getString(R.string.version_check));
        // The height is fixed to preference_item_height.
        versionItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        versionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUIGroupListView.Section builder = QMUIGroupListView.newSection(this);
        builder.setLeftIconSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping the row reruns the check through reloadInfo, regardless of needLoad, so it can
        // be repeated any number of times.
        builder.addItemView(versionItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadInfo(AboutActivity.this);
            }
        });
        builder.addTo(aboutLv);
    }

    /**
     *
     * 绘制底部隐私协议
     */
    public final void initProtocolText()
    {
        // Returns early, leaving the text unset, when the field is null.
        if(protocolTv == null)
            return;

        // The indexes below require this string to have at least 12 characters: 0 to 7 is the
        // first link and 7 to the end the second; a shorter string makes setSpan throw
        // IndexOutOfBoundsException.
        String protocolTxt = getString(R.string.about_private_protocol);

        SpannableString spannableString = new SpannableString(protocolTxt);

        //1、内容必须是Spannable对象，而String需要转成Spannable
        //2、跳转的类 需要类 是ClickableSpan的子类
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.span_tv_color)), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping one of the first seven characters opens ProtocolActivity with argument 0.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolActivity.start(AboutActivity.this, 0);
            }

        }, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call turns underlining on, so the override must come after it to draw
                // the range in span_tv_color without an underline.
                super.updateDrawState(ds);
                //去除点击超链接后的文字颜色变化
                ds.setColor(getResources().getColor(R.color.span_tv_color));
                //去除点击超链接后的下滑线
                ds.setUnderlineText(false);
            }
        }, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // This color span starts at 12, not 7, so characters 7 to 11 of the second link get no
        // ForegroundColorSpan of their own.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.span_tv_color)), 12, protocolTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping anything from index 7 to the end opens ProtocolActivity with argument 1.
                ProtocolActivity.start(AboutActivity.this, 1);
            }

        }, 7, protocolTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //去除点击超链接后的文字颜色变化
                ds.setColor(getResources().getColor(R.color.span_tv_color));
                //去除点击超链接后的下滑线
                ds.setUnderlineText(false);
            }
        }, 7, protocolTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        protocolTv.setText(spannableString);
        //3、设置TextView点击事件,调用setMovementMethod方法
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 刷新版本信息
     */
    public static void reloadInfo(AboutActivity activity)
    {
        // Delegates to loadAboutInfo, so with no presenter the tap does nothing.
        activity.loadAboutInfo();
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(UpgradeEvent event)
    {
        // Only code 0 shows the dialog; any other code is ignored here.
        if (event.getCode() == 0)
        {
            Dialogs.showUpdateDialog(this, event);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if(needLoad)
        {
            needLoad = false;
            loadAboutInfo();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Because it unregisters on every stop, UpgradeEvents posted while the screen is hidden
        // are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理版本检查结果
     */
    public void onVersionChecked(ApiResponse restInfoResponse) {
        // The presenter decides what to do with the response; with no presenter the response is
        // dropped.
        if (presenter != null) {
            presenter.handleUpgradeInfo(restInfoResponse);
        }
    }
}
