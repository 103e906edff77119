/*
 * Wraps a BasePopupWindow that builds its view from a layout id and slides in and out vertically.
 * getInstance records the id in a static field that onCreatePopupView and onCreateContentView both
 * read, so the id from the latest getInstance call decides which layout is inflated. setUpToDown
 * picks the slide direction, and setAni decides whether any animation is created at all.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang.yong;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import razerdp.basepopup.BasePopupWindow;

public class BasePopupUtil extends BasePopupWindow {

    private static int id;
    private static BasePopupUtil basePopupUtil;
    private static Context context;
    private boolean upToDown = false;
    private boolean isAni = true;

    private BasePopupUtil(Context context) {
        super(context);
    }

    /**
     * The id is written to the shared static field before anything is returned, so it must be set
     * by this call before the popup's view is created.
     */
    public static synchronized BasePopupUtil getInstance(Context context, int id) {
        BasePopupUtil.id = id;
        if (basePopupUtil == null) {
            return new BasePopupUtil(context);
        }
        return basePopupUtil;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(id);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    public View onCreateContentView() {
        return createPopupById(id);

    }

    public void setUpToDown(boolean upToDown) {
        this.upToDown = upToDown;
    }

    public void setAni(boolean ani) {
        isAni = ani;
    }

    @Override
    protected Animation initExitAnimation() {

        return null;
    }

    /**
     * With upToDown the view starts one popup height above its place (e.g. -300 for a 300 px
     * popup) and moves to 0; otherwise it starts one height below. Fill-after keeps it at the end
     * position once the 500 ms run finishes, and null means no animation when isAni is false.
     */
    protected Animation onCreateShowAnimation() {
        if (!isAni) {
            return null;
        }
        TranslateAnimation animation;
        if (upToDown) {
            animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, -getHeight(),
                    Animation.ABSOLUTE, 0f);
        } else {
            animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, getHeight(),
                    Animation.ABSOLUTE, 0f);
        }

        animation.setDuration(500);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        return animation;
    }

    /**
     * Mirror of the show animation: it moves from 0 to one popup height above (upToDown) or below,
     * so the popup leaves the way it came in; it returns null when animations are off.
     */
    protected Animation onCreateDismissAnimation() {
        if (!isAni) {
            return null;
        }
        TranslateAnimation animation;
        if (upToDown) {
            animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, -getHeight());
        } else {
            animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, getHeight());
        }

        animation.setDuration(500);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

}
