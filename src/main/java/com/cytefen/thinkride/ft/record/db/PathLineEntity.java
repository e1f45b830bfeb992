/*
 * Holds one segment of a recorded track: its start and end addresses and its start and end times.
 * It is Parcelable, so it can travel inside an Intent or inside PathRecordBean's list of lines.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.cytefen.thinkride.ft.record.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轨迹线路实体
 */

public class PathLineEntity implements Parcelable {

    public String startAddress;                //当前path line的开始地址

    /**
     * Times are boxed and may be null; the parcel code keeps null distinct from any real value.
     */
    public Long startTime;                //开始时间
    public Long endTime;                //结束时间

    public String endAddress;                //当前path line的结束地址

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each time is written as a flag byte, 0 for null, or 1 followed by the long. For example,
        // a null startTime and an endTime of 5000 are written as 0, 1, 5000, then the two address
        // strings.
        if (startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.startTime);
        }
        if (endTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.endTime);
        }
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
    }

    public PathLineEntity() {
    }

    /**
     * Reads back exactly the layout that writeToParcel produces. Reordering a field in only one of
     * the two methods would shift every later read.
     */
    public PathLineEntity(Parcel in) {
        if (in.readByte() == 0) {
            this.startTime = null;
        } else {
            this.startTime = in.readLong();
        }
        if (in.readByte() == 0) {
            this.endTime = null;
        } else {
            this.endTime = in.readLong();
        }
        this.startAddress = in.readString();
        this.endAddress = in.readString();
    }

    public static final Creator<PathLineEntity> CREATOR = new Creator<PathLineEntity>() {
        @Override
        public PathLineEntity createFromParcel(Parcel source) {
            return new PathLineEntity(source);
        }

        @Override
        public PathLineEntity[] newArray(int size) {
            return new PathLineEntity[size];
        }
    };
}
