package com.fenralia.app.assembly.util;

import android.os.CountDownTimer;

/** A countdown that ticks every interval until millisInFuture has passed. */
public abstract class CountDownTimerUtil extends CountDownTimer {

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
