/*
 * Routes the app's launch. On each resume it checks whether notification-listener access is
 * granted, then either moves on straight away or shows a dialog first. The next screen is Home
 * when a stored account exists and Login otherwise, and the launcher finishes itself once it has
 * routed.
 */
package com.cytefen.thinkride.ft.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cytefen.thinkride.ft.auth.login.LoginActivity;
import com.cytefen.thinkride.ft.home.HomeActivity;

import unnamed.AppSession;
import unnamed.DialogBuilder;
import unnamed.Dialogs;
import unnamed.NotificationListenerHelper;

/**
 * App页面路由
 */
public class LauncherActivity extends AppCompatActivity {

    public static final String TAG = LauncherActivity.class.getSimpleName();

    /**
     * True while the permission dialog is up, so a resume during that time neither opens a second
     * dialog nor navigates behind it.
     */
    public boolean dialogShowing = false;

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent only brought an existing task to the front, this activity closes
        // at once instead of routing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dialogShowing) {
            if (NotificationListenerHelper.getInstance().isNotificationListenerEnabled(this)) {
                NotificationListenerHelper.getInstance().toggleListenerComponent(this);
                // Navigation is posted to the main looper instead of running inside onResume, so
                // it happens after the resume callback has returned.
                new Handler().post(new Runnable(){
                    @Override
                    public void run() {
                        // 已经获取“通知”访问权限，直接进入下一个界面
                        navigateToNextScreen();
                    }
                });
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Finishing removes the launcher from the back stack, so Back from Home or Login does not
     * return here.
     */
    public final void navigateToNextScreen() {
        if (AppSession.SELF.hasStoredAccount()) {
            HomeActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
        finish();
    }

    public final void showPermissionDialog() {
        dialogShowing = true;
        Dialogs.showNotificationDialog(this, new DialogBuilder.PositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialogShowing = false;
                        navigateToNextScreen();
                    }
                }, new DialogBuilder.NegativeListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the flag before opening the access screen lets onResume check
                        // the permission again when the user comes back.
                        dialogShowing = false;
                        NotificationListenerHelper.getInstance().requestNotificationAccess(LauncherActivity.this);
                    }
                });
    }
}
