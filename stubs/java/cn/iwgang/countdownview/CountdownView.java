/*
 * Shows the time left as HH:mm:ss text; unlike the library, which draws its own view from layout
 * attributes that choose units, suffixes and colours, this stub reads none of those attributes and
 * never shows days or milliseconds.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for iwgang's CountdownView (cn.iwgang:countdownview, which no reachable registry
 * serves): shows the time left as HH:mm:ss and tells its listener when it reaches zero.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    public void start(long millis) {
        stop();
        if (millis <= 0) {
            show(0);
            end();
            return;
        }
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                end();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void end() {
        if (onCountdownEndListener != null) {
            onCountdownEndListener.onEnd(this);
        }
    }

    private void show(long millis) {
        long s = millis / 1000;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
