// Stand-in for BasePopup 1.x (razerdp.basepopup), which no reachable registry serves: written
// from this project's callers only.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A full-window popup whose content the subclass creates (onCreatePopupView, usually through
 * createPopupById). Showing plays the show animation on the animated view (initAnimaView, else
 * the content); dismissing plays the exit animation first. A tap on getClickToDismissView()
 * dismisses it.
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final View mPopupView;
    private final View mAnimaView;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        View animaView = initAnimaView();
        mAnimaView = animaView != null ? animaView : mPopupView;
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) dismissView.setOnClickListener(v -> dismiss());
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    protected Animation initExitAnimation() {
        return null;
    }

    /** Used when initShowAnimation gives none. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** Used when initExitAnimation gives none. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View createPopupById(int resId) {
        if (resId == 0) return null;
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    /** The content's height: as laid out, or as measured before the first layout. */
    public int getHeight() {
        if (mPopupView == null) return 0;
        int height = mPopupView.getHeight();
        if (height > 0) return height;
        mPopupView.measure(View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mPopupView.getMeasuredHeight();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null || mPopupView == null) return;
        mDismissing = false;
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation animation = initShowAnimation();
        if (animation == null) animation = onCreateShowAnimation();
        if (animation != null && mAnimaView != null) mAnimaView.startAnimation(animation);
    }

    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) return;
        Animation animation = initExitAnimation();
        if (animation == null) animation = onCreateDismissAnimation();
        if (animation == null || mAnimaView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mDismissing = false;
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        mAnimaView.startAnimation(animation);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
