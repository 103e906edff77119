package com.dordavia;

import com.dordavia.manager.UIConfiguration;

/**
 * Holds the configuration the host app gives the editor.
 */
public class SdkService {
    private UIConfiguration uiConfig = new UIConfiguration();

    public UIConfiguration getUIConfig() {
        return uiConfig;
    }

    public void initConfiguration(UIConfiguration config) {
        if (config != null) {
            uiConfig = config;
        }
    }
}
