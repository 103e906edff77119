// Stand-in for the closed VECore SDK (com.vecore): a timed effect on a media.
package com.vecore.models;

public class EffectInfo implements Cloneable {
    private int filterId;
    private EffectType effectType = EffectType.NONE;
    private float start;
    private float end;

    public EffectInfo() {
    }

    public EffectInfo(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterId() {
        return filterId;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(EffectType type) {
        effectType = type;
    }

    public void setTimeRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public float getStartTime() {
        return start;
    }

    public float getEndTime() {
        return end;
    }

    @Override
    public EffectInfo clone() {
        EffectInfo e = new EffectInfo(filterId);
        e.effectType = effectType;
        e.start = start;
        e.end = end;
        return e;
    }
}
