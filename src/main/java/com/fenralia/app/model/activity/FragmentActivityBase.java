package com.fenralia.app.model.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Base of the app's activities: status bar colour, starts without animation, and a key listener
 * that a hosted fragment can install to see key presses first.
 */
public abstract class FragmentActivityBase extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();

    private OnKeyListener onKeyListener;

    public interface OnKeyListener {
        boolean onKey(int keyCode, KeyEvent event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    /** Status bar colour: the configuration's main colour unless a screen says otherwise. */
    public int getStatusBarColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
    }

    protected boolean getFitSystemWindow() {
        return true;
    }

    /** Starts the screen; with anim false it appears without the transition animation. */
    public void startActivity(Intent intent, boolean anim) {
        startActivity(intent);
        if (!anim) {
            overridePendingTransition(0, 0);
        }
    }

    /** The listener sees key presses before the activity; with replace false an existing one stays. */
    public void setOnKeyCodeListener(OnKeyListener listener, boolean replace) {
        if (replace || onKeyListener == null) {
            onKeyListener = listener;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyListener != null && onKeyListener.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
