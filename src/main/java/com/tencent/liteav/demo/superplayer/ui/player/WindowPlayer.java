/*
 * Window controller that adds a full screen button to the shared bars, uses the window layout and
 * reports WINDOW as its mode to the back button.
 */
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;

/**
 * The controller of the player inside its page: its full screen button asks for full screen.
 */
public class WindowPlayer extends AbsPlayer {

    public WindowPlayer(Context context) {
        this(context, null);
    }

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // It only asks the callback for full screen; the switch itself is left to the
                // owner.
                if (mControllerCallback != null) {
                    mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.superplayer_vod_player_window;
    }

    @Override
    protected SuperPlayerDef.PlayerMode mode() {
        return SuperPlayerDef.PlayerMode.WINDOW;
    }
}
