/*
 * Builds the dialog with its list once, in the constructor, but shows it only when onDeviceFound
 * is first called. The caller fills the list through getRecyclerView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytefen.thinkerride.R;

/**
 * The list of devices found by a scan, as a dialog that shows with the first device found.
 * However it closes (back, outside tap, dismiss), the listener is told.
 */
public class ScanLayout {

    public interface ScanLayoutListener {
        void onDismiss();
    }

    private final Dialog dialog;
    private final RecyclerView recyclerView;

    public ScanLayout(Context context, final ScanLayoutListener listener) {
        View view = View.inflate(context, R.layout.layout_scan_list, null);
        recyclerView = view.findViewById(R.id.scan_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dialog = new Dialog(context);
        dialog.setContentView(view);
        // dismiss() called from code also triggers this, so the listener hears every close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
    }

    /**
     * The caller attaches the adapter; only the layout manager is set here.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void onDeviceFound() {
        // Repeated calls while the dialog is visible do nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
