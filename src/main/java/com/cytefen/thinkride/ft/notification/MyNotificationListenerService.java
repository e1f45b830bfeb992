/*
 * Receives notifications posted on the device and forwards each one through NaviMessages. Title
 * and text come from the notification extras and default to empty strings when absent. Posts from
 * the two listed messaging packages go out as messages carrying only title and text. All other
 * posts also carry the package name, the app's label and its icon. Removals are not acted on, and
 * every time the listener connects it calls NotificationHelper.refresh.
 */
package com.cytefen.thinkride.ft.notification;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import unnamed.AppInfo;
import unnamed.NaviMessages;
import unnamed.NotificationHelper;

public class MyNotificationListenerService extends NotificationListenerService {

    public static final String TAG = MyNotificationListenerService.class.getSimpleName();

    public final void forwardNotification(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle bundle = notification.extras;
        String notificationPkg = sbn.getPackageName();
        // The empty-string default means a notification without a title or text still forwards,
        // with "" in that slot.
        String notificationTitle = bundle.getCharSequence(Notification.EXTRA_TITLE, "").toString();
        String notificationText = bundle.getCharSequence(Notification.EXTRA_TEXT, "").toString();

        // TextUtils.equals compares content and tolerates a null package, so a null package falls
        // through to the generic branch.
        if (TextUtils.equals(notificationPkg, "com.android.mms") || TextUtils.equals(notificationPkg, "com.samsung.android.messaging")){
            NaviMessages.sendMms(notificationTitle, notificationText);
        }else {
            // The label and icon are looked up again on every post, with no caching between
            // notifications.
            Bitmap bitmap = AppInfo.icon(this, notificationPkg);
            NaviMessages.sendNotification(notificationPkg, AppInfo.label(this, notificationPkg), notificationTitle, notificationText, bitmap);
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        NotificationHelper.refresh();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        forwardNotification(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);

    }

    /**
     * This override does not call super, so each post reaches forwardNotification once through
     * this path and not a second time through the one-argument version.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        forwardNotification(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        super.onNotificationRemoved(sbn, rankingMap, reason);

    }
}
