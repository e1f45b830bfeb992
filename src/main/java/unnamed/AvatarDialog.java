/*
 * Builds a two-item QMUI menu dialog from string resources. A tap on an item is routed to one of
 * the two listener methods, and the built dialog stays in a public field for the caller.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.cytefen.thinkerride.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Menu dialog that asks where a new avatar comes from: the camera or the album. It shows as soon
 * as it is made.
 */
public class AvatarDialog {

    public QMUIDialog dialog;

    public AvatarDialog(Context context, final AvatarDialogListener listener) {
        // Item order is the contract with onClick below: index 0 is the camera entry, and every
        // other index goes to the album.
        CharSequence[] items = {context.getString(R.string.avatar_camera), context.getString(R.string.avatar_album)};
        dialog = new QMUIDialog.MenuDialogBuilder(context)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu is dismissed before the listener runs, so whatever the listener
                        // opens is not shown under a still-open menu.
                        dialog.dismiss();
                        if (which == 0) {
                            listener.onCameraSelected();
                        } else {
                            listener.onAlbumSelected();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public interface AvatarDialogListener {
        void onCameraSelected();

        void onAlbumSelected();
    }
}
