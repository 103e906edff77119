package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/** Answer of the picture upload: state 200 when it succeeded, and the uploaded pictures. */
public class SubmitImageReturnData {

    private int state;
    private String message;
    private List<ImageReturnData> data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<ImageReturnData> getData() {
        return data;
    }
}
