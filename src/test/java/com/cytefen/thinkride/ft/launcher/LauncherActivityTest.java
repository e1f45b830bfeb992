/*
 * Launches LauncherActivity and follows where it goes. Without notification-listener access a
 * dialog shows first: its positive button opens the system notification-listener settings. Its
 * negative button goes on to login when no account is stored. With access granted and a cached
 * token, the launcher goes straight home.
 */
package com.cytefen.thinkride.ft.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.provider.Settings;

import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.auth.login.LoginActivity;
import com.cytefen.thinkride.ft.home.HomeActivity;
import com.cytefen.thinkride.ft.notification.MyNotificationListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppPrefs;

/**
 * Job 1: the notification-access dialog, then home or login by the stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    static void launch() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Idles so the launcher's posted work, whether a dialog or a navigation, has run before
        // the test looks.
        BackendTest.idle();
    }

    @Test
    public void dialogOpensSettingsOrGoesOnToLogin() {
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackendTest.idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // A second launch, since the first one's dialog was used by the positive button.
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        BackendTest.idle();
        BackendTest.nextStarted(LoginActivity.class);
    }

    @Test
    public void storedAccountGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        // enabled_notification_listeners holds package/class entries; writing this app's listener
        // there grants access, so the launcher goes straight on to the stored-account check.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + MyNotificationListenerService.class.getName());
        AppPrefs.setTokenCached("token");
        launch();
        BackendTest.nextStarted(HomeActivity.class);
    }
}
