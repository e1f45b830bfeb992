/*
 * Feeds three notifications straight into MyNotificationListenerService while a connected head
 * unit listens. One comes from an app not chosen, one from a chosen app installed with a label and
 * icon, and one from the SMS package. The bike inbox must receive msg 2 for the chosen app with
 * its name, title, text and icon, and msg 6 for the SMS.
 */
package com.cytefen.thinkride.ft.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.cytefen.thinkride.ft.settings.AppForwardingChoiceTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppCheckManager;
import unnamed.BikeInbox;
import unnamed.HeadUnit;

/**
 * Job 22: a notification of a chosen app goes to the bike as msg 2 with the app's name and icon,
 * one of an app not chosen goes nowhere, and an SMS goes as msg 6.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardingTest {

    /**
     * Wraps a notification with only title and text in a StatusBarNotification posted now by pkg
     * for the current user, with id 1, no tag and uid and pid 0; the channel id only satisfies the
     * builder.
     */
    private static StatusBarNotification posted(String pkg, String title, String text) {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(app, "default")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void chosenAppAndSmsAreForwarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppForwardingChoiceTest.install("com.example.chat", "Chat");
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // A 48 × 48 bitmap gives the forwarded message an icon, so the non-empty icon field below
        // has something to carry.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.chat", new BitmapDrawable(app.getResources(), icon));
        // Adding the package to AppCheckManager is what makes it chosen; the other package is left
        // out.
        AppCheckManager.getInstance().add("com.example.chat");
        BikeInbox bike = new BikeInbox(HeadUnit.connected());
        MyNotificationListenerService listener = Robolectric.buildService(MyNotificationListenerService.class).create().get();

        listener.onNotificationPosted(posted("com.example.other", "Ann", "not chosen"), null);
        listener.onNotificationPosted(posted("com.example.chat", "Tom", "See you"), null);
        // The SMS package is not added to AppCheckManager, yet it must still be forwarded.
        listener.onNotificationPosted(posted("com.android.mms", "10086", "Your bill"), null);

        // the first msg 2 is the chosen app's: the other app's went nowhere
        JSONObject chatMessage = bike.await(2);
        assertEquals("Chat", chatMessage.getString("app_name"));
        assertEquals("Tom", chatMessage.getString("title"));
        assertEquals("See you", chatMessage.getString("content"));
        assertTrue(chatMessage.getString("icon").length() > 0);
        // The SMS message carries only title and content, with no app name or icon.
        assertEquals("{\"msg_id\":6,\"title\":\"10086\",\"content\":\"Your bill\"}", bike.await(6).toString());
    }
}
