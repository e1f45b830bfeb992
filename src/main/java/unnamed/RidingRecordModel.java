/*
 * Loads and prepares the ride list for the screen. Loading runs the database query and markMonths
 * on a worker thread and delivers the result on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Calendar;
import java.util.List;

/**
 * Model of the ride history: the rides of the cached mobile, newest first, read off the main
 * thread. The callback gets null when there is none.
 */
public class RidingRecordModel {

    public interface Callback<T> {
        void onResult(T result);
    }

    public void loadRecords(final Context context, final Callback<List<RideRecord>> callback) {
        new AsyncTask<Void, Void, List<RideRecord>>() {
            @Override
            public List<RideRecord> doInBackground(Void... voids) {
                // Only the rides of the mobile now cached in AppPrefs are read.
                List<RideRecord> records = new RideRecordDbHelper(context)
                        .findRecordsByPhone(AppPrefs.getMobileCached());
                // The month flags are set before the list reaches the UI.
                markMonths(records);
                return records;
            }

            @Override
            public void onPostExecute(List<RideRecord> records) {
                // onPostExecute runs on the main thread, so the callback may touch views.
                callback.onResult(records);
            }
        }.execute();
    }

    /**
     * In a newest-first list, the first ride of each calendar month gets the month header and the
     * sum of that month's distances.
     */
    public static void markMonths(List<RideRecord> records) {
        if (records == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        RideRecord head = null;
        int headMonth = -1;
        for (RideRecord record : records) {
            calendar.setTimeInMillis(record.getStartTime());
            // The value Y*12+month is unique per month: December of year Y is Y*12+11, and January
            // of year Y+1 is Y*12+12.
            int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            // This relies on the list being sorted, so that each month forms one run and its first
            // ride is the newest.
            if (head == null || month != headMonth) {
                head = record;
                headMonth = month;
                record.monthTip = true;
            }
            // The head's total includes its own distance.
            head.monthDistance += record.getDistance();
        }
    }
}
