package com.dordavia.utils;

/**
 * Implemented by the editing activity: gives the tool fragments the state they edit.
 */
public interface ActivityProvider {

    /** The voice-effect settings of the edit. */
    interface ParamHandler {
        float getPitch();

        void setPitch(float pitch);

        int getMusicFilterType();

        void setMusicFilterType(int type);
    }

    FilterParamProvider getParamProvider();

    GraffitiEditorHelper getEditorHelper();

    ParamHandler getParamHandler();
}
