/*
 * Holds one recorded track: start and end points and addresses, a list of PathLineEntity segments,
 * and totals for distance, duration, average speed and maximum speed, plus start and end times.
 * The start and end point setters and the start and end time setters only write while the field is
 * still unset. reset clears the record for reuse, making those setters writable again. Parcelling
 * carries only some of the fields.
 */
package com.cytefen.thinkride.ft.record.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹记录
 */

public class PathRecordBean implements Parcelable {
    /**
     * writeToParcel unboxes id with writeLong, so id must be non-null whenever the record is
     * parcelled.
     */
    public Long id;

    public LatLng startPoint;                    //开始位置点
    public String startAddress;                //开始地址

    public LatLng endPoint;                    //结束位置点
    public String name;                        //名称
    public String remark;                    //备注

    /**
     * Starts empty; reset swaps in a new list instead of clearing this one, so a list already
     * returned by getPathLines keeps its contents.
     */
    public List<PathLineEntity> pathLines = new ArrayList<PathLineEntity>();                //轨迹线路

    /**
     * The numeric fields start at zero rather than null, so a new instance can be parcelled
     * without unboxing a null.
     */
    public Float distance = 0F;                    //运动距离
    public Long duration = 0L;                        //运动持续时间
    public Long startTime = 0L;                    //开始时间
    public Long endTime = 0L;                    //结束时间

    public Float averageSpeed = 0F;                    //平均速度
    public Float maxSpeed = 0F;                        //最大速度

    public String summary;            //总结


    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Float getDistance() {
        return distance;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only takes effect while startPoint is null. The first non-null point wins, and later calls
     * are ignored until reset.
     */
    public void setStartPoint(LatLng startPoint) {
        if (this.startPoint == null) {
            this.startPoint = startPoint;
        }
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Same write-once rule as setStartPoint: the first non-null end point is kept.
     */
    public void setEndPoint(LatLng endPoint) {
        if (this.endPoint == null) {
            this.endPoint = endPoint;
        }
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public Long getStartTime() {
        return startTime;
    }


    public void addPathLine(PathLineEntity pathLine) {
        pathLines.add(pathLine);
    }

    public List<PathLineEntity> getPathLines() {
        return pathLines;
    }

    /**
     * Only takes effect while startTime is still 0. For example, setStartTime(100) followed by
     * setStartTime(200) leaves 100; passing 0 leaves the field settable.
     */
    public void setStartTime(Long startTime) {
        if (this.startTime == 0) {
            this.startTime = startTime;
        }
    }

    /**
     * Clears everything except id and name, restoring the unset state that the write-once setters
     * check for.
     */
    public void reset() {
        startPoint = null;
        startAddress = null;
        endPoint = null;
        remark = null;
        pathLines = new ArrayList<PathLineEntity>();
        distance = 0F;
        duration = 0L;
        startTime = 0L;
        endTime = 0L;
        averageSpeed = 0F;
        maxSpeed = 0F;
        summary = null;
    }

    public Float getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Same rule as setStartTime: the first nonzero end time sticks until reset.
     */
    public void setEndTime(Long endTime) {
        if (this.endTime == 0) {
            this.endTime = endTime;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // startAddress, name and remark are not written, so a record rebuilt from a parcel has
        // them null.
        dest.writeLong(this.id);
        dest.writeParcelable(this.startPoint, flags);
        dest.writeParcelable(this.endPoint, flags);
        dest.writeTypedList(this.pathLines);
        dest.writeFloat(this.distance);
        dest.writeLong(this.duration);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeFloat(this.averageSpeed);
        dest.writeFloat(this.maxSpeed);
        dest.writeString(this.summary);
    }

    public PathRecordBean() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; the path lines are rebuilt through
     * PathLineEntity.CREATOR.
     */
    public PathRecordBean(Parcel in) {
        this.id = in.readLong();
        this.startPoint = in.readParcelable(LatLng.class.getClassLoader());
        this.endPoint = in.readParcelable(LatLng.class.getClassLoader());
        this.pathLines = in.createTypedArrayList(PathLineEntity.CREATOR);
        this.distance = in.readFloat();
        this.duration = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.averageSpeed = in.readFloat();
        this.maxSpeed = in.readFloat();
        this.summary = in.readString();
    }

    public static final Creator<PathRecordBean> CREATOR = new Creator<PathRecordBean>() {
        @Override
        public PathRecordBean createFromParcel(Parcel source) {
            return new PathRecordBean(source);
        }

        @Override
        public PathRecordBean[] newArray(int size) {
            return new PathRecordBean[size];
        }
    };
}
