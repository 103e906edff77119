package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/** One uploaded video as the server lists it: the fields of an uploaded picture. */
public class VideoReturnData extends ImageReturnData {
}
