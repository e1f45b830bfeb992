/*
 * Shows a dialog that spans the screen width, holding a list and a cancel and an OK button. The
 * constructor builds the whole view and dialog, so setAdapter can be called right after
 * construction and before show. Each button reports to the optional DialogCallback and then
 * dismisses the dialog. Touching outside also dismisses it, but without calling the callback,
 * because no cancel listener is set.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.dialog.SimpleDividerItemDecoration;

/**
 * Dialog类，用于显示一个通用的列表对话框
 */
public class BottomDialog<T> implements View.OnClickListener {
    public Activity activity;
    public RecyclerView recyclerView;
    public Dialog dialog;
    public DialogCallback callback;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;

    public BottomDialog(Activity activity, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // recyclerView and dialog are assigned here, before the constructor returns, so setAdapter
        // and show can be used on any constructed instance.
        initView();
    }

    public final void initView() {
        View view = View.inflate(activity, R.layout.layout_dialog_bottom, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        recyclerView = view.findViewById(R.id.id_ry);
        //处理RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(BitmapDescriptorFactory.getContext()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(activity));
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        dialog = new Dialog(activity, R.style.style_dialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = dialog.getWindow();
        // Dims the content behind the dialog to 70 percent.
        win.setDimAmount(0.7f);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        // The y offset is set to the full display height, and the width is set to MATCH_PARENT so
        // the window spans the screen.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        // An outside touch dismisses the dialog without calling onCancel.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.adapter = adapter;
        // Replaces the list's adapter; rows come from whatever items the adapter holds.
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ry:
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                // callback may be null; the dialog is dismissed in either case.
                if (null != callback) {
                    callback.onCancel();
                }
                dialog.dismiss();
                break;
            case R.id.tv_ok:
                // onConfirm runs before the dismiss, so the callback can still read the dialog's
                // list and adapter while the dialog is showing.
                if (null != callback) {
                    callback.onConfirm();
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Gets a button press just before the dialog dismisses itself.
     */
    public interface DialogCallback {

        void onCancel();

        void onConfirm();
    }

}
