/*
 * Presenter that asks its RidingRecordModel for ride records and passes them to the record list
 * screen.
 */
package unnamed;

import android.content.Context;

import com.cytefen.thinkride.ft.record.RidingRecordListActivity;

import java.util.List;

public class RidingRecordListPresenter extends BasePresenter<RidingRecordListActivity, RidingRecordModel> {

    @Override
    public RidingRecordModel createModel() {
        return new RidingRecordModel();
    }

    public void loadRidingRecords(Context context){
        // Skips loading when no view is attached.
        if (!isViewAttached()){
            return;
        }
        model.loadRecords(context, new RidingRecordModel.Callback<List<RideRecord>>() {
            @Override
            public void onResult(List<RideRecord> records) {
                // The view can detach while loading, so attachment is checked again; a detached
                // view drops the results.
                if (isViewAttached()) {
                    view.setRecords(records);
                }
            }
        });
    }
}
