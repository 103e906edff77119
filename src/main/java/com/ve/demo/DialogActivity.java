/*
 * Shows a layout whose two buttons start SDK video trimming with a mode code and then close the
 * activity.
 */
package com.ve.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dordavia.SdkEntry;

/**
 * 功能：演示无界面集成
 */
public class DialogActivity extends Activity {
    //裁剪视频
    private final int RETURN_TRIM_VIDEO = 0;
    //裁剪视频，设置裁剪时长
    private final int RETURN_TRIM_TIME = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
    }

    /**
     * Passes 0 for a plain trim or 1 for a trim with a set duration, then finishes; other view ids
     * are ignored.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnTrimVideo) {
            SdkEntry.videoTrim(this, RETURN_TRIM_VIDEO);
            finish();
        } else if (viewId == R.id.btnTrimVideoTime) {
            SdkEntry.videoTrim(this, RETURN_TRIM_TIME);
            finish();
        }
    }
}
