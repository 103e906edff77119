/*
 * Keeps one UI, export, camera and trim configuration, each starting from its default. The
 * initConfiguration overloads and initTrimConfiguration swap one in only when the argument is
 * non-null. So a getter never returns null, and a caller can replace just the parts it passes. The
 * wider overloads chain to the narrower ones.
 */
package com.dordavia;

import com.dordavia.manager.CameraConfiguration;
import com.dordavia.manager.ExportConfiguration;
import com.dordavia.manager.TrimConfiguration;
import com.dordavia.manager.UIConfiguration;

/**
 * Holds the configuration the host app gives the editor.
 */
public class SdkService {
    private UIConfiguration uiConfig = new UIConfiguration();
    private ExportConfiguration exportConfig = new ExportConfiguration();
    private CameraConfiguration cameraConfig = new CameraConfiguration();
    private TrimConfiguration trimConfig = new TrimConfiguration();

    public UIConfiguration getUIConfig() {
        return uiConfig;
    }

    public ExportConfiguration getExportConfig() {
        return exportConfig;
    }

    public CameraConfiguration getCameraConfig() {
        return cameraConfig;
    }

    public TrimConfiguration getTrimConfig() {
        return trimConfig;
    }

    public void initConfiguration(UIConfiguration config) {
        if (config != null) {
            uiConfig = config;
        }
    }

    /** A null argument keeps the configuration set before. */
    public void initConfiguration(ExportConfiguration export, UIConfiguration ui) {
        if (export != null) {
            exportConfig = export;
        }
        initConfiguration(ui);
    }

    /**
     * Export and UI go through the two-argument form, then camera; each null argument keeps the
     * old value.
     */
    public void initConfiguration(ExportConfiguration export, UIConfiguration ui, CameraConfiguration camera) {
        initConfiguration(export, ui);
        initConfiguration(camera);
    }

    public void initConfiguration(CameraConfiguration camera) {
        if (camera != null) {
            cameraConfig = camera;
        }
    }

    public void initTrimConfiguration(TrimConfiguration trim) {
        if (trim != null) {
            trimConfig = trim;
        }
    }
}
