/*
 * Splits clicks on a View into single and double clicks. A click that comes less than DOUBLE_TIME
 * (400 ms) after the previous one calls onDoubleClick. Otherwise onSingleClick runs 400 ms later,
 * but only if no double click has cleared the shared isSingleClick flag by then.
 */
package com.fenralia.app.pk.inter;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {
    //双击事件的时间间隔
    public final long DOUBLE_TIME = 400;
    public long lastClickTime = 0;
    public boolean isSingleClick = false;

    @Override
    public void onClick(final View v) {
        long clickTime = System.currentTimeMillis();
        if (!isSingleClick) {
            isSingleClick = true; //设置单击
        }
        //一定时间内点击两次
        if (clickTime - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(v); //响应双击
            isSingleClick = false; //设置单击事件false
            // Because clickTime is reset to 0, lastClickTime becomes 0. A third quick click is
            // then measured against 0 and is not paired into another double click.
            clickTime = 0;
        }
        if (isSingleClick) {
            //延迟400毫秒去做相应单击误操作
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSingleClick) {
                        onSingleClick(v); //响应单击
                    }
                    isSingleClick = false; //设置单击事件false
                }
            }, DOUBLE_TIME);
        }

        lastClickTime = clickTime;
    }

    //双击事件
    public abstract void onDoubleClick(View v);

    //单击操作
    public abstract void onSingleClick(View v);
}
