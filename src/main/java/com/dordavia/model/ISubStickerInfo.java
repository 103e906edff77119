/*
 * Abstract base for placed overlay items such as stickers or subtitles, holding scale, rotation, a
 * normalized center point, layer, index, text, opacity values and a start/end time pair.
 * Subclasses must implement updateText, which setText calls after storing the text. shiftTime
 * moves the item through the inherited getStart, getEnd and setTimelineRange.
 */
package com.dordavia.model;

public abstract class ISubStickerInfo extends ICommon {

    protected double scale;
    protected double rotation;
    protected float[] center;
    protected int layer;
    protected String text;
    protected int index;
    protected float startTime;
    protected float endTime;
    protected int opacity = 100;
    protected int alpha = 100;
    @Deprecated
    protected double startRatio = 0.5;
    @Deprecated
    protected double endRatio = 0.5;

    {
        // Instance-initializer defaults, applied before any constructor body: scale 0.2, no
        // rotation, center (0.5, 0.5), layer -1 and start time 0.
        scale = 0.2;
        rotation = 0;
        center = new float[]{0.5f, 0.5f};
        layer = -1;
        startTime = 0;
    }

    /**
     * 获取缩放比例
     *
     * @return 缩放比例
     */
    public double getScale() {
        return scale;
    }

    /**
     * 设定缩放比例
     *
     * @param scale 缩放比例
     */
    public void setScale(Double scale) {
        // The parameter is a boxed Double, so passing null throws NullPointerException when it is
        // unboxed into the primitive field.
        this.scale = scale;
    }

    /**
     * 获取旋转角度
     *
     * @return 旋转角度
     */
    public double getRotation() {
        return rotation;
    }

    /**
     * 设定旋转角度
     *
     * @param rotation 旋转角度
     */
    public void setRotation(Double rotation) {
        this.rotation = rotation;
    }

    /**
     * 获取中心位置
     *
     * @return 中心位置
     */
    public float[] getCenter() {
        return center;
    }

    /**
     * 设定中心位置
     *
     * @param center 中心位置
     */
    public void setCenter(float[] center) {
        // The array is stored by reference, so later edits by the caller show up here; of the
        // setters shown, only this one marks the object changed.
        this.center = center;
        setChanged();
    }

    /**
     * 将起止时间整体平移
     *
     * @param beat 偏移量
     */
    public void shiftTime(int beat) {
        // Both ends move by the same offset, so duration is kept; for example start 1000, end 3000
        // and beat 500 give 1500 and 3500.
        setTimelineRange(getStart() + beat,
                getEnd() + beat);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // The text is stored first so that the subclass hook sees the same value that getText
        // returns.
        updateText(text);
    }

    abstract void updateText(String text);

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
        // Setting the layer also overwrites the index, and a later setIndex call can make the two
        // differ.
        setIndex(layer);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setTimeRange(float startTime, float endTime) {
        // Both values are stored as given, with no check that start is before end.
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
