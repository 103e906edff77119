// Stand-in for the closed VECore SDK (com.vecore): an image caption placed on the video.
package com.vecore.models.caption;

import android.content.Context;
import android.graphics.RectF;

import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.VisualFilterConfig;

public class CaptionLiteObject implements Cloneable {
    private final String path;
    private RectF showRectF = new RectF();
    private int angle;
    private float timelineStart;
    private float timelineEnd;
    private VisualFilterConfig filter;
    private boolean appliedByMask;

    public CaptionLiteObject(Context context, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setShowRectF(RectF rectF) {
        showRectF = new RectF(rectF);
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    /** Applies a visual filter; only the SDK's built-in filter ids (65536 and up) are accepted. */
    public void changeFilter(VisualFilterConfig config) throws InvalidArgumentException {
        if (config == null || config.getId() < 65536) {
            throw new InvalidArgumentException("unknown filter");
        }
        filter = config;
    }

    public VisualFilterConfig getFilter() {
        return filter;
    }

    public void setAppliedByMask(boolean applied) {
        appliedByMask = applied;
    }

    public boolean isAppliedByMask() {
        return appliedByMask;
    }

    @Override
    public CaptionLiteObject clone() {
        CaptionLiteObject c = new CaptionLiteObject(null, path);
        c.showRectF = new RectF(showRectF);
        c.angle = angle;
        c.timelineStart = timelineStart;
        c.timelineEnd = timelineEnd;
        c.filter = filter;
        c.appliedByMask = appliedByMask;
        return c;
    }
}
