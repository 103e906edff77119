package com.dordavia;

import com.vecore.VirtualVideo;

/**
 * Host of the voice-effect tool: the edit's engine editor and the tool's navigation.
 */
public interface VideoEditorHandler {
    VirtualVideo getEditor();

    void onSure();

    void onBack();
}
