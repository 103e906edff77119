package com.fenralia.app.newsmodule.fragment.baoliao.model.polotics;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ImageReturnData;

import java.util.List;

/** Answer of api/politics/uploadImages: state 200 when it succeeded, and the uploaded pictures. */
public class PoliticsSubmitImageReturnData {

    public int state;
    public String message;
    public List<ImageReturnData> data;
}
