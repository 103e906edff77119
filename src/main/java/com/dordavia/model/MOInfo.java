/*
 * Describes one watermark-removal region: a DewatermarkObject paired with its display rectangle, a
 * volume value and the id and styleId from ICommon. Timeline times are handled in milliseconds
 * here and converted to and from seconds with ViewUtils2 for the watermark object. Parcel data
 * starts with a version tag and class version so that older data without the tag can still be
 * read. Copying goes through the copy constructor, and release recycles the watermark object.
 */
package com.dordavia.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.DewatermarkObject;
import com.dordavia.utils.ViewUtils2;

/**
 * 去水印信息
 */

public class MOInfo extends ICommon {
    /**
     * Android uses this creator to rebuild instances through the parcel constructor.
     */
    public static final Parcelable.Creator<MOInfo> CREATOR = new Parcelable.Creator<MOInfo>() {
        @Override
        public MOInfo createFromParcel(Parcel source) {
            return new MOInfo(source);
        }

        @Override
        public MOInfo[] newArray(int size) {
            return new MOInfo[size];
        }
    };
    private DewatermarkObject watermark;
    private RectF rect = new RectF();

    private float volume = 0.5f;

    @Override
    public Object clone() throws CloneNotSupportedException {

        // Returns a new object with its own watermark and rectangle rather than a field-by-field
        // shallow clone.
        return copy();
    }

    public void setRect(RectF rectF) {
        // A null rectangle is ignored; a non-null one is stored by reference and also handed to
        // the watermark object as its display rectangle.
        if (rectF != null) {
            this.rect = rectF;
            watermark.setShowRectF(rectF);
        }
    }

    public RectF getRect() {
        return rect;
    }

    public MOInfo() {
        watermark = new DewatermarkObject();
    }

    protected MOInfo(Parcel in) {
        // 通过版本号来区分数据，在新的版本根源做兼容版本
        int dataPosition = in.dataPosition();
        String version = in.readString();
        if ("191030MOInfo".equals(version)) {
            int classVersion = in.readInt();
            // Volume exists from class version 1 onward, which is the version writeToParcel
            // writes.
            if (classVersion >= 1) {
                volume = in.readFloat();
            }
        } else {
            // 如果不是定义的版本号，则设定版本下标回去
            in.setDataPosition(dataPosition);
        }

        id = in.readInt();
        styleId = in.readInt();
        // These reads must follow the same order that writeToParcel writes them in.
        watermark = in.readParcelable(DewatermarkObject.class.getClassLoader());
        rect = in.readParcelable(RectF.class.getClassLoader());
    }


    public MOInfo(MOInfo source) {
        id = source.id;
        styleId = source.styleId;
        // Watermark and rectangle are copied into new objects, and the changed flag is carried
        // over.
        watermark = new DewatermarkObject(source.getWatermark());
        rect = new RectF(source.rect);
        changed = source.isChanged();
        volume = source.getVolume();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        // Setting the same value does nothing; a new value is passed to the watermark object and
        // marks this object changed.
        if (this.volume != volume) {
            this.volume = volume;
            watermark.setValue(volume);
            setChanged();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 设定版本号，最新版本号的定义
        dest.writeString("191030MOInfo");
        // 序列化类
        dest.writeInt(1);//版本

        // The write order is tag, class version, volume, id, styleId, watermark, rect, and the
        // parcel constructor depends on it.
        dest.writeFloat(volume); // v1
        // ICommon
        dest.writeInt(id);
        dest.writeInt(styleId);
        // 素材 - 这里注意版本兼容性
        dest.writeParcelable(watermark, flags);

        dest.writeParcelable(rect, flags);
    }

    public DewatermarkObject getWatermark() {
        return watermark;
    }


    @Override
    public String toString() {
        return "MOInfo{" +
                " id=" + id +
                ", mObject=" + watermark +
                ", styleId=" + styleId +
                ", changed=" + changed +
                ", mShowRectF=" + rect +
                '}';
    }

    /**
     * 复制当前对象
     *
     * @return 新的副本
     */
    public MOInfo copy() {
        return new MOInfo(this);
    }

    public void copyFrom(MOInfo source) {
        id = source.id;
        styleId = source.styleId;
        watermark = new DewatermarkObject(source.getWatermark());
        rect = new RectF(source.rect);
        // Unlike the copy constructor, this does not copy the changed flag and does not call
        // setChanged.
        volume = source.volume;
    }


    @Override
    public long getStart() {
        // The watermark keeps times in seconds, which are converted here to milliseconds.
        return ViewUtils2.s2ms(watermark.getTimelineStart());
    }


    @Override
    public long getEnd() {
        return ViewUtils2.s2ms(watermark.getTimelineEnd());
    }


    /**
     * @param end 设置终点时间，起始时间不变
     */
    public void setEnd(long end) {
        setEnd(end, true);
    }

    /**
     * @param end 设置终点时间，起始时间不变
     */
    public void setEnd(long end, boolean useCache) {
        DewatermarkObject watermark = this.watermark;
        // The current start is kept and only the end is replaced, after converting it from
        // milliseconds to seconds.
        watermark.setTimelineRange(watermark.getTimelineStart(), ViewUtils2.ms2s(end), useCache);
        setChanged();
    }


    /**
     * 设置起始 终点时间
     *
     * @param startTime 起始时间
     * @param endTime   终点时间
     */
    @Override
    public void setTimelineRange(long startTime, long endTime) {
        // Passes true as useCache.
        setTimelineRange(startTime, endTime, true);
    }

    /**
     * 设置起始 终点时间
     *
     * @param startTime 起始时间
     * @param endTime   终点时间
     */
    public void setTimelineRange(long startTime, long endTime, boolean useCache) {
        watermark.setTimelineRange(ViewUtils2.ms2s(startTime), ViewUtils2.ms2s(endTime), useCache);
        setChanged();
    }


    /**
     * 在当前时间戳下，相同的素材；
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj || !(obj instanceof MOInfo)) {
            return false;
        }

        MOInfo cInfo = (MOInfo) obj;
        // Only times, ids and volume are compared; the watermark object and the rectangle are not.
        return getStart() == cInfo.getStart() &&
                getEnd() == cInfo.getEnd() &&
                getStyleId() == cInfo.getStyleId() &&
                getId() == cInfo.getId() &&
                getVolume() == cInfo.getVolume();
    }

    public void release() {
        // Guarded so that a null watermark is skipped.
        if (watermark != null) {
            watermark.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
