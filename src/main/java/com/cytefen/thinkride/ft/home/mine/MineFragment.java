/*
 * Shows the "mine" tab: a name label and an avatar at the top, with a grouped list of three
 * entries below (riding records, garage and settings). When the base class calls initListeners,
 * the list is built and the header is filled from cached preferences. The name comes from the
 * cached mobile number, and the cached avatar is loaded through Picasso. Every tap, on the header
 * or on a list entry, first checks AppSession for a stored account and opens the login screen when
 * there is none. With an account, an avatar tap creates an AvatarDialog, and its two choices are
 * posted on the default EventBus as ActionEvents instead of being handled here.
 */
package com.cytefen.thinkride.ft.home.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.base.BaseFragment;
import com.cytefen.thinkride.ft.auth.login.LoginActivity;
import com.cytefen.thinkride.ft.garage.MyGarageActivity;
import com.cytefen.thinkride.ft.record.RidingRecordListActivity;
import com.cytefen.thinkride.ft.settings.SettingsActivity;

import java.io.File;

import unnamed.ActionEvent;
import unnamed.AppPrefs;
import unnamed.AppSession;
import unnamed.AvatarDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.AboutView;
import com.squareup.picasso.Picasso;

public class MineFragment extends BaseFragment {


    /**
     * Header avatar and name label; the generated binding also wires both of them as click targets
     * to onViewClicked.
     */
    @BindView(R.id.home_mine_iv)
    public ImageView tabMineIv;
    @BindView(R.id.home_mine_tv)
    public TextView tabMineTv;
    /**
     * Container that initActionList fills with its single section of entries.
     */
    @BindView(R.id.action_group_list)
    public QMUIGroupListView actionList;

    @Override
    public int getLayoutId(){
        return R.layout.fragment_home_mine;
    }

    /**
     * No presenter is created for this screen; the method returns null.
     */
    @Override
    public AboutView createFragmentPresenter() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void prepareView() {

    }

    /**
     * Both steps read the bound view fields, so they must run after the views have been bound.
     */
    @Override
    public void initListeners() {
        initActionList();
        updateUserInfo();
    }


    /**
     * Without a stored account, both views open login. With one, only the avatar reacts, and a tap
     * on the name label falls through both branches and does nothing.
     */
    @OnClick({R.id.home_mine_tv, R.id.home_mine_iv})
    public void onViewClicked(View view) {
        if (!AppSession.SELF.hasStoredAccount()){
            LoginActivity.start(getActivity());
        }else if(view.getId() == R.id.home_mine_iv){
            new AvatarDialog(getActivity(), new AvatarDialog.AvatarDialogListener() {
                @Override
                public void onCameraSelected() {
                    // Code 9 marks the camera choice and code 10 the album choice; any handling is
                    // left to whichever EventBus subscriber receives the event.
                    EventBus.getDefault().post(new ActionEvent(9));
                }

                @Override
                public void onAlbumSelected() {
                    EventBus.getDefault().post(new ActionEvent(10));
                }
            });
        }
    }

    /**
     * Null when no mobile number is cached, which updateUserInfo treats as logged out and answers
     * with the login prompt text.
     */
    public String getDisplayName(){
        return AppPrefs.getMobileCached();
    }

    public final void initActionList(){
        // Each entry pairs an icon and a title with a chevron and no detail text, and is forced to
        // the preference item height.
        QMUICommonListItemView itemWithChevron0 = actionList.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.riding_record), getString(R.string.riding_record), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemWithChevron0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        QMUICommonListItemView itemWithChevron1 = actionList.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.my_garage), getString(R.string.my_garage), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemWithChevron1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        QMUICommonListItemView itemWithChevron2 = actionList.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.setting),getString(R.string.setting), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemWithChevron2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.preference_item_height)));
        // The same pixel size is used for width and height, so the left icons are square.
        int size = getResources().getDimensionPixelSize(R.dimen.setting_preference_iv_width);
        QMUIGroupListView.Section builder = QMUIGroupListView.newSection(getContext());
        builder.setLeftIconSize(size, size);

        // 给可点击的Item添加点击回调
        builder.addItemView(itemWithChevron0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSession.SELF.hasStoredAccount()) {
                    RidingRecordListActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
            }
        });
        builder.addItemView(itemWithChevron1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSession.SELF.hasStoredAccount()) {
                    MyGarageActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
            }
        });
        builder.addItemView(itemWithChevron2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSession.SELF.hasStoredAccount()) {
                    SettingsActivity.start(getActivity());
                }else{
                    LoginActivity.start(getActivity());
                }
            }
        });
        // 将item放到构造出来的builder上，固定为一组
        builder.setMiddleSeparatorInset(QMUIDisplayHelper.dp2px(getContext(), 16), 0);
        // With this and the 16 dp left inset above, the section gets no title view for its
        // spacing, and separators between entries start 16 dp from the left edge.
        builder.setUseTitleViewForSectionSpace(false);
        // The three entries and their click handlers only appear once the section is attached to
        // actionList.
        builder.addTo(actionList);
    }

    /**
     * Reads the cache on every call, so calling it again after a login or an avatar change
     * refreshes the header.
     */
    public void updateUserInfo(){
        if (getDisplayName() != null){
            tabMineTv.setText(getDisplayName());
        }else {
            tabMineTv.setText(R.string.login_imm);
        }

        // Without an avatar, the logged-out avatar resource is shown and nothing is loaded.
        if(AppPrefs.getAvatarCached() != null) {
            loadAvatar(AppPrefs.getAvatarCached());
        }else {
            tabMineIv.setImageResource(R.drawable.avatar_log_out);
        }
    }

    /**
     * The string is handed to Picasso unchanged, so it can be any location Picasso can load, such
     * as an http URL.
     */
    public void loadAvatar(String url){
        Picasso.get().load(url).into(tabMineIv);
    }

    /**
     * Same target view as loadAvatar, but the path is wrapped in a File so Picasso reads it from
     * local storage.
     */
    public void loadAvatarFile(String filePath){
        Picasso.get().load(new File(filePath)).into(tabMineIv);
    }
}
