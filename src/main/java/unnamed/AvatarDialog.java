package unnamed;

import android.content.Context;
import android.view.View;

import com.cytefen.thinkerride.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * Bottom sheet that asks where a new avatar comes from: the camera or the album. It shows as soon
 * as it is made.
 */
public class AvatarDialog {

    public QMUIBottomSheet sheet;

    public AvatarDialog(Context context, final AvatarDialogListener listener) {
        sheet = new QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem(context.getString(R.string.avatar_camera))
                .addItem(context.getString(R.string.avatar_album))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            listener.onCameraSelected();
                        } else {
                            listener.onAlbumSelected();
                        }
                    }
                })
                .build();
        sheet.show();
    }

    public interface AvatarDialogListener {
        void onCameraSelected();

        void onAlbumSelected();
    }
}
