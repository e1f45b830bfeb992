/*
 * Static helpers that build and show confirmation and permission dialogs over an activity, mostly
 * through DialogBuilder. Every helper returns at once, showing nothing, when the activity is null.
 * All titles, messages and button labels come from the activity's string resources. The caller's
 * listeners are attached to the buttons; where both are given, the NegativeListener goes on the
 * confirm button and the PositiveListener on the cancel button.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.upgrade.UpgradeActivity;

public class Dialogs {
    public static void showRemoveBikeDialog(final AppCompatActivity activity, DialogBuilder.NegativeListener listener){
        if (activity == null) return;
        DialogBuilder.Builder builder = DialogBuilder.newBuilder(activity);
        builder.setTitle(activity.getString(R.string.confirm_remove_bike_tip));
        // Only the confirm button gets the caller's listener; the cancel button is added with no
        // listener of its own.
        builder.setConfirmButton(activity.getString(R.string.ok), listener);
        builder.setCancelButton(activity.getString(R.string.cancel));
        builder.build().show();
    }
    public static void showPausedDialog(final AppCompatActivity activity, DialogBuilder.PositiveListener positiveListener, DialogBuilder.NegativeListener negativeListener){
        if (activity == null) return;
        DialogBuilder.Builder builder = DialogBuilder.newBuilder(activity);
        builder.setTitle(activity.getString(R.string.riding_paused));
        builder.setMessage(activity.getString(R.string.riding_paused_tip));
        // The confirm slot is labelled with the cancel-ride text and fires negativeListener, while
        // the plain cancel button fires positiveListener.
        builder.setConfirmButton(activity.getString(R.string.cancel_ride), negativeListener);
        builder.setCancelButton(activity.getString(R.string.cancel), positiveListener);
        builder.build().show();
    }
    public static void showUpdateDialog(final AppCompatActivity activity, UpgradeEvent event){
        if(activity == null)return;
        DialogBuilder.Builder builder = DialogBuilder.newBuilder(activity);
        builder.setTitle(activity.getString(R.string.get_new_apk_version));
        // event must be non-null here, because its version is formatted into the version_format
        // string.
        builder.setMessage(activity.getString(R.string.version_format,event.getVersion()));
        // Confirming starts the app update through UpdateHelper with this activity; the caller
        // gets no callback.
        builder.setConfirmButton(activity.getString(R.string.update_imm), new DialogBuilder.NegativeListener() {
            @Override
            public void onClick(View view) {
                UpdateHelper.startUpdate(activity);
            }
        });
        builder.setCancelButton(activity.getString(R.string.cancel));
        builder.build().show();
    }
    public static void showOtaConfirmDialog(final AppCompatActivity activity){
        if(activity == null)return;
        DialogBuilder.Builder builder = DialogBuilder.newBuilder(activity);
        builder.setTitle(activity.getString(R.string.ota_install_confirm_tip));
        // Confirming opens UpgradeActivity from this activity.
        builder.setConfirmButton(activity.getString(R.string.goon), new DialogBuilder.NegativeListener() {
            @Override
            public void onClick(View view) {
                UpgradeActivity.start(activity);
            }
        });
        builder.setCancelButton(activity.getString(R.string.cancel));
        builder.build().show();
    }

    public static void showPermissionDialog(final AppCompatActivity activity,int[] permissions, GuideDialog.OnDoneListener listener) {
        if(activity==null)return;
        // Uses GuideDialog rather than DialogBuilder, handing it the permissions array and the
        // done listener.
        GuideDialog dialog = new GuideDialog(activity,permissions,listener);
        dialog.show();
    }
    public static void showAccuracyDialog(final AppCompatActivity activity, DialogBuilder.NegativeListener listener){
        if (activity == null) return;
        DialogBuilder.Builder builder = DialogBuilder.newBuilder(activity);
        builder.setTitle(activity.getString(R.string.tip_title));
        builder.setMessage(activity.getString(R.string.more_accuracy_request_permission_tip));
        // The dialog requests nothing itself; any permission request has to happen in the listener
        // on the ok button.
        builder.setConfirmButton(activity.getString(R.string.ok), listener);
        builder.setCancelButton(activity.getString(R.string.cancel));
        builder.build().show();
    }
    public static void showNotificationDialog(final AppCompatActivity activity, DialogBuilder.PositiveListener positiveListener, DialogBuilder.NegativeListener negativeListener){
        if (activity == null) return;
        DialogBuilder.Builder builder = DialogBuilder.newBuilder(activity);
        builder.setTitle(activity.getString(R.string.tip_title));
        builder.setMessage(activity.getString(R.string.notification_permission_msg_tip));
        builder.setConfirmButton(activity.getString(R.string.ok), negativeListener);
        builder.setCancelButton(activity.getString(R.string.cancel), positiveListener);
        builder.build().show();
    }
    public static void showRequestPermissionDialog(final AppCompatActivity activity, DialogBuilder.PositiveListener positiveListener, DialogBuilder.NegativeListener negativeListener){
        if (activity == null) return;
        DialogBuilder.Builder builder = DialogBuilder.newBuilder(activity);
        builder.setTitle(activity.getString(R.string.request_permission));
        builder.setMessage(activity.getString(R.string.common_permission_tips));
        // The allow button fires negativeListener and the refuse button fires positiveListener,
        // the same wiring as showPausedDialog.
        builder.setConfirmButton(activity.getString(R.string.allow_imm), negativeListener);
        builder.setCancelButton(activity.getString(R.string.refuse), positiveListener);
        builder.build().show();
    }
}
