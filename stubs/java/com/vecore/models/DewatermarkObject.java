// Stand-in for the closed VECore SDK (com.vecore): a de-watermark (blur) region on the timeline.
package com.vecore.models;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class DewatermarkObject implements Parcelable {
    private RectF showRectF = new RectF();
    private float value;
    private float timelineStart;
    private float timelineEnd;
    private boolean recycled;

    public DewatermarkObject() {
    }

    public DewatermarkObject(DewatermarkObject src) {
        if (src != null) {
            showRectF = new RectF(src.showRectF);
            value = src.value;
            timelineStart = src.timelineStart;
            timelineEnd = src.timelineEnd;
        }
    }

    protected DewatermarkObject(Parcel in) {
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        value = in.readFloat();
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
    }

    public static final Creator<DewatermarkObject> CREATOR = new Creator<DewatermarkObject>() {
        @Override
        public DewatermarkObject createFromParcel(Parcel in) {
            return new DewatermarkObject(in);
        }

        @Override
        public DewatermarkObject[] newArray(int size) {
            return new DewatermarkObject[size];
        }
    };

    public void setShowRectF(RectF rectF) {
        showRectF = new RectF(rectF);
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    /** Sets the range in seconds; when refresh is false the change waits for the next build. */
    public void setTimelineRange(float start, float end, boolean refresh) {
        timelineStart = start;
        timelineEnd = Math.max(start, end);
    }

    public void recycle() {
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(showRectF, flags);
        dest.writeFloat(value);
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
    }
}
