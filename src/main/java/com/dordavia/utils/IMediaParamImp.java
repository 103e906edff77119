/*
 * Holds seven toning values with getters and setters; the float values start as NaN and
 * vignetteMode as -1. copy returns a new instance with the same values, so later edits to one do
 * not affect the other.
 */
package com.dordavia.utils;

/**
 * Toning parameters of a media. NaN means the adjustment is off; vignette mode -1 = off.
 */
public class IMediaParamImp {
    /**
     * NaN never equals anything, even itself, so test these values with Float.isNaN rather than
     * ==.
     */
    private float brightness = Float.NaN;
    private float contrast = Float.NaN;
    private float saturation = Float.NaN;
    private float sharpness = Float.NaN;
    private float vignette = Float.NaN;
    private float temperature = Float.NaN;
    private int vignetteMode = -1;

    /**
     * Every field is a primitive, so the copy shares no state with this instance.
     */
    public IMediaParamImp copy() {
        IMediaParamImp p = new IMediaParamImp();
        p.brightness = brightness;
        p.contrast = contrast;
        p.saturation = saturation;
        p.sharpness = sharpness;
        p.vignette = vignette;
        p.temperature = temperature;
        p.vignetteMode = vignetteMode;
        return p;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSharpness() {
        return sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getVignetteMode() {
        return vignetteMode;
    }

    public void setVignetteMode(int vignetteMode) {
        this.vignetteMode = vignetteMode;
    }
}
