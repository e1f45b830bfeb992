/*
 * Extends BackendTest, and files written to its folder are what the About screen downloads. Here
 * an APK under app/ carrying version 9.9.0 is found, saved, recorded in AppPrefs and offered in a
 * dialog. The dialog's positive button starts the package installer for result. A second
 * AboutActivity then posts an UpgradeEvent carrying the saved path, which this test catches only
 * while it is registered on the default EventBus.
 */
package com.cytefen.thinkride.ft.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.settings.about.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppPrefs;
import unnamed.UpdateHelper;
import unnamed.UpgradeEvent;

/**
 * Job 14: About finds a newer app on the backend, downloads it and offers it to the package
 * installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends BackendTest {

    /**
     * Set by onOffered; it stays null until an UpgradeEvent is posted while this instance is
     * registered, and waitFor polls it.
     */
    public UpgradeEvent offered;

    @Subscribe
    public void onOffered(UpgradeEvent event) {
        offered = event;
    }

    @Test
    public void newerAppIsDownloadedAndOffered() throws Exception {
        // Six bytes compared byte for byte with the downloaded copy, so a truncated or altered
        // download fails.
        byte[] apk = {'P', 'K', 3, 4, 9, 9};
        File appDir = folder.newFolder("app");
        Files.write(new File(appDir, "ThinkerRide-9.9.0.apk").toPath(), apk);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The dialog's appearance is taken as the end of the download; the version and path are
        // read from AppPrefs only after it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("9.9.0", AppPrefs.getUpgradeApkVersion());
        assertArrayEquals(apk, Files.readAllBytes(new File(AppPrefs.getUpgradeApkPath()).toPath()));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // BackendTest.idle drains the main looper so the work posted by the click runs before the
        // started activity is read.
        idle();
        ShadowActivity.IntentForResult install = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertEquals(UpdateHelper.requestCode, install.requestCode);

        // Opened again, About offers the package already downloaded by its saved path.
        EventBus.getDefault().register(this);
        Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> offered != null);
        EventBus.getDefault().unregister(this);
        assertEquals(AppPrefs.getUpgradeApkPath(), offered.getMessage());
    }
}
