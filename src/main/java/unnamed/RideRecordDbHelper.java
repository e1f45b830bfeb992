/*
 * Stores finished rides in a SQLite database of two tables: one row per ride in details, and its
 * track points in path_line, linked by details_id. saveRecord is the write path: it maps a
 * PathRecordBean to a RideRecord, inserts the ride, and only after a positive row id inserts the
 * points under that id. Reads look rides up by exact start and end time or by phone number, and
 * load a ride's points back as LatLng values. Points are stored as text through LatLngCodec in
 * both directions.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.cytefen.thinkride.ft.record.db.PathLineEntity;
import com.cytefen.thinkride.ft.record.db.PathRecordBean;

import java.util.ArrayList;
import java.util.List;

public class RideRecordDbHelper extends SQLiteOpenHelper {

    private static final int VERSION_DB = 3;
    private static final String NAME_DB = "ride_record.db";
    private static final String TABLE_DETAILS = "details";
    private static final String TABLE_PATH_LINE = "path_line";


    public RideRecordDbHelper(@Nullable Context context) {
        super(context, NAME_DB, null, VERSION_DB);
    }

    /**
     * Needs both times to match exactly and reads only the first matching row. With no match it
     * returns a new RideRecord with nothing set, never null, so callers cannot test for null to
     * detect absence. phone_number is not read back.
     */
    public RideRecord findRecordByTime(long startTime, long endTime) {
        SQLiteDatabase db = getReadableDatabase();
        RideRecord rideRecord = new RideRecord();

        Cursor cursor = db.query(TABLE_DETAILS, null,"start_time=? AND end_time =?",
                new String[]{ String.valueOf(startTime), String.valueOf(endTime) },
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            String startPoint = cursor.getString(cursor.getColumnIndex("start_point"));
            String startAddress = cursor.getString(cursor.getColumnIndex("start_address"));
            String endPoint = cursor.getString(cursor.getColumnIndex("end_point"));
            String endAddress = cursor.getString(cursor.getColumnIndex("end_address"));
            float distance = cursor.getFloat(cursor.getColumnIndex("distance"));
            long duration = cursor.getLong(cursor.getColumnIndex("duration"));
            long start_time = cursor.getLong(cursor.getColumnIndex("start_time"));
            long end_time = cursor.getLong(cursor.getColumnIndex("end_time"));
            float averageSpeed = cursor.getFloat(cursor.getColumnIndex("average_speed"));
            float maxSpeed = cursor.getFloat(cursor.getColumnIndex("max_speed"));
            String date = cursor.getString(cursor.getColumnIndex("date"));

            rideRecord.setId(id);
            rideRecord.setStartPoint(startPoint);
            rideRecord.setStartAddress(startAddress);
            rideRecord.setEndPoint(endPoint);
            rideRecord.setEndAddress(endAddress);
            rideRecord.setDistance(distance);
            rideRecord.setDuration(duration);
            rideRecord.setStartTime(start_time);
            rideRecord.setEndTime(end_time);
            rideRecord.setAverageSpeed(averageSpeed);
            rideRecord.setMaxSpeed(maxSpeed);
            rideRecord.setDate(date);

        }
        if (cursor != null)
            cursor.close();
        return  rideRecord;
    }

    /**
     * Writes every column except id, which SQLite assigns; returns the new row id, or -1 if the
     * insert fails, which saveRecord screens out.
     */
    public long insertRecord(RideRecord rideRecord) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("start_point", rideRecord.getStartPoint());
        values.put("phone_number", rideRecord.getPhoneNumber());
        values.put("start_address", rideRecord.getStartAddress());
        values.put("end_point", rideRecord.getEndPoint());
        values.put("end_address", rideRecord.getEndAddress());
        values.put("distance", rideRecord.getDistance());
        values.put("duration", rideRecord.getDuration());
        values.put("start_time", rideRecord.getStartTime());
        values.put("end_time", rideRecord.getEndTime());
        values.put("average_speed", rideRecord.getAverageSpeed());
        values.put("max_speed", rideRecord.getMaxSpeed());
        values.put("date", rideRecord.getDate());
        long recordId = db.insert(TABLE_DETAILS, null, values);
        // Closing here closes the helper's shared connection; the next getWritableDatabase or
        // getReadableDatabase call opens a new one, as insertPathLines does right after inside
        // saveRecord.
        db.close();
        return  recordId;
    }

    public void insertPathLines(List<PathLineEntity> pathLines, long recordId) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction around the loop commits all points together instead of one commit per
        // insert; endTransaction commits only because setTransactionSuccessful ran first.
        db.beginTransaction();
        for (PathLineEntity location : pathLines) {
            ContentValues values = new ContentValues();
            values.put("details_id", recordId);
            // The point column takes getStartAddress and date_time takes getEndAddress of each
            // entity; findPathPoints later decodes the point column with LatLngCodec, so that
            // value has to be in its encoded form.
            values.put("point", location.getStartAddress());
            values.put("date_time", location.getEndAddress());
            db.insert(TABLE_PATH_LINE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void saveRecord(PathRecordBean pathRecordBean) {
        RideRecord rideRecord = new RideRecord();
        rideRecord.setPhoneNumber(pathRecordBean.getName());
        //名称拿来变为电话了
        rideRecord.setStartPoint(LatLngCodec.encode(pathRecordBean.getStartPoint()));
        rideRecord.setStartAddress(pathRecordBean.getStartAddress());
        rideRecord.setEndPoint(LatLngCodec.encode(pathRecordBean.getEndPoint()));
        // The end address comes from the bean's remark and the date text from its summary, not
        // from fields with those names.
        rideRecord.setEndAddress(pathRecordBean.getRemark());
        rideRecord.setDistance(pathRecordBean.getDistance());
        rideRecord.setDuration(pathRecordBean.getDuration());
        rideRecord.setStartTime(pathRecordBean.getStartTime());
        rideRecord.setEndTime(pathRecordBean.getEndTime());
        rideRecord.setAverageSpeed(pathRecordBean.getAverageSpeed());
        rideRecord.setMaxSpeed(pathRecordBean.getMaxSpeed());
        rideRecord.setDate(pathRecordBean.getSummary());
        long recordId = insertRecord(rideRecord);
        // insert returns -1 on failure, so points are only written for a stored ride; a failed
        // ride insert leaves nothing behind.
        if (recordId > 0) {
            insertPathLines(pathRecordBean.getPathLines(), recordId);
        }
    }

    /**
     * Rides for one phone number, newest start_time first. Returns null, not an empty list, when
     * none match, so callers must check for null. As in findRecordByTime, phone_number is not set
     * on the returned records.
     */
    public List<RideRecord> findRecordsByPhone(String phoneNumber) {
        SQLiteDatabase db = getReadableDatabase();
        List<RideRecord> rideRecords = null;
        Cursor cursor = db.query(TABLE_DETAILS, null,"phone_number=?", new String[]{phoneNumber},
                null, null, "start_time desc");

        if (cursor.moveToFirst()) {
            rideRecords = new ArrayList<>();
            do {
                RideRecord rideRecord = new RideRecord();

                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String startPoint = cursor.getString(cursor.getColumnIndex("start_point"));
                String startAddress = cursor.getString(cursor.getColumnIndex("start_address"));
                String endPoint = cursor.getString(cursor.getColumnIndex("end_point"));
                String endAddress = cursor.getString(cursor.getColumnIndex("end_address"));
                float distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                long start_time = cursor.getLong(cursor.getColumnIndex("start_time"));
                long end_time = cursor.getLong(cursor.getColumnIndex("end_time"));
                float averageSpeed = cursor.getFloat(cursor.getColumnIndex("average_speed"));
                float maxSpeed = cursor.getFloat(cursor.getColumnIndex("max_speed"));
                String date = cursor.getString(cursor.getColumnIndex("date"));

                rideRecord.setId(id);
                rideRecord.setStartPoint(startPoint);
                rideRecord.setStartAddress(startAddress);
                rideRecord.setEndPoint(endPoint);
                rideRecord.setEndAddress(endAddress);
                rideRecord.setDistance(distance);
                rideRecord.setDuration(duration);
                rideRecord.setStartTime(start_time);
                rideRecord.setEndTime(end_time);
                rideRecord.setAverageSpeed(averageSpeed);
                rideRecord.setMaxSpeed(maxSpeed);
                rideRecord.setDate(date);
                rideRecords.add(rideRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rideRecords;
    }

    /**
     * Loads the encoded points stored under one ride id and decodes each to a LatLng. There is no
     * ORDER BY, so SQLite does not promise insertion order here. Returns null when the ride has no
     * points.
     */
    public List<LatLng> findPathPoints(long record_id) {
        SQLiteDatabase db = getReadableDatabase();
        List<LatLng> pathPoints = null;
        Cursor cursor = db.query(TABLE_PATH_LINE, new String[]{"point"},
                "details_id=?",new String[]{String.valueOf(record_id)},
                null, null, null);
        if (cursor.moveToFirst()) {
            pathPoints = new ArrayList<>();
            do {
                String startPoint = cursor.getString(cursor.getColumnIndex("point"));
                pathPoints.add(LatLngCodec.decode(startPoint));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pathPoints;
    }


    /**
     * Builds the current version 3 schema in full, so a fresh install gets phone_number and both
     * address columns without running onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names here have to stay in line with the keys used by insertRecord and the
        // reads, since they address columns by name.
        String tableDetails="CREATE TABLE IF NOT EXISTS " + TABLE_DETAILS + " (" +
                "id integer PRIMARY KEY AUTOINCREMENT," +
                "phone_number text," +
                "start_point text," +
                "start_address text," +
                "end_point text," +
                "end_address text," +
                "distance real," +
                "duration integer," +
                "start_time integer," +
                "end_time integer," +
                "average_speed real," +
                "max_speed real," +
                "date text" +
                ")";

        String tablePathLine="" +
                "CREATE TABLE IF NOT EXISTS " + TABLE_PATH_LINE + " (" +
                "id integer PRIMARY KEY AUTOINCREMENT," +
                "details_id integer," +
                "point text," +
                "date_time text" +
                ")";

        db.execSQL(tableDetails);
        db.execSQL(tablePathLine);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion>oldVersion){
            // Cases rely on fall-through: from 1 to 3, phone_number is added, oldVersion is below
            // 2 so control falls into case 2 and adds both address columns; from 2 to 3 the break
            // stops after phone_number; from 1 to 2 only case 2 runs. Each step only adds columns;
            // no data is copied or dropped.
            switch (newVersion){
                case 3:
                    // SQLite accepts ADD without the COLUMN keyword; added columns are null in
                    // existing rows.
                    db.execSQL("ALTER TABLE " + TABLE_DETAILS + " ADD phone_number text;");
                    // 版本2起已有地址列
                    if (oldVersion >= 2) {
                        break;
                    }
                case 2:
                    db.execSQL("ALTER TABLE " + TABLE_DETAILS + " ADD start_address text;");
                    db.execSQL("ALTER TABLE " + TABLE_DETAILS + " ADD end_address text;");
            }
        }
    }
}
