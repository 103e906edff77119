package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/** Answer of the video upload: state 200 when it succeeded, and the uploaded videos. */
public class SubmitVideoReturnData {

    public int state;
    public String message;
    public List<VideoReturnData> data;

    public boolean isState() {
        return state == 200;
    }

    public List<VideoReturnData> getData() {
        return data;
    }
}
