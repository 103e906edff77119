package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/** Answer of the video upload: whether it succeeded and the uploaded videos. */
public class SubmitVideoReturnData {

    public boolean state;
    public String message;
    public List<VideoReturnData> data;

    public boolean isState() {
        return state;
    }

    public List<VideoReturnData> getData() {
        return data;
    }
}
