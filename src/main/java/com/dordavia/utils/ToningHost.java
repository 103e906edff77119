package com.dordavia.utils;

/**
 * Host of the toning tool: the edited media's parameters and feedback while adjusting.
 */
public interface ToningHost {
    /** (Not getParams: that name is taken by Context.getParams on API 31+ hosts.) */
    IMediaParamImp getMediaParams();

    /** A value changed while dragging. */
    void onValueChanged(float value);

    /** The changes are to be applied. */
    void onCommit();

    /** Shows the name and value of the adjustment being changed. */
    void showTip(int titleRes, float value);
}
