/*
 * Shows short Android toasts: the platform's default toast with plain text or a string resource,
 * optionally re-anchored by a gravity, or a toast whose view is replaced with a custom one. The
 * custom views are a centered white-text TextView on a drawable background, a gray variant on a
 * caller-given color, and an inflated layout with a tinted icon. The methods are static and share
 * no state. Every toast lasts LENGTH_SHORT, and every custom one is centered on screen. The
 * custom-view methods build the view first, then create the toast and swap the view in with
 * setView just before show.
 */
package com.fenralia.app.newsmodule.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.AppFontToolKt;

public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The gravity is applied with zero x and y offsets, so the toast sits exactly at that edge or
     * center.
     */
    public static void show(Context context, int resId, int gravity) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void show(Context context, CharSequence text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * The resource is resolved to a String first, so the same text goes into both the TextView and
     * the toast.
     */
    public static void showCustomView(Context context, int resId) {
        String text = context.getResources().getString(resId);
        TextView textView = new TextView(context);
        // A failure to apply the app font is swallowed, so the toast still shows in the default
        // typeface.
        try {
            AppFontToolKt.setTextViewFont(textView);
        } catch (Exception e) {
        }
        textView.setText(text);
        // Only start and end padding are set, and relative padding follows the layout direction in
        // right-to-left locales.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen12);
        textView.setPaddingRelative(padding, 0, padding, 0);
        // The dimension is already resolved to pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(R.dimen.dimen16));
        textView.setTextColor(Color.WHITE);
        //字号改变Toast
        textView.setBackgroundResource(R.drawable.fontsize_change_toastbg);
        textView.setGravity(Gravity.CENTER);
        // makeText gives a toast with its own default view, and the later setView replaces that
        // view with textView before show.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(textView);
        toast.show();
    }

    public static void showCustomView(Context context, String text) {
        TextView textView = new TextView(context);
        try {
            AppFontToolKt.setTextViewFont(textView);
        } catch (Exception e) {
        }
        textView.setText(text);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen12);
        textView.setPaddingRelative(padding, 0, padding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(R.dimen.dimen16));
        textView.setTextColor(Color.WHITE);
        //字号改变Toast
        textView.setBackgroundResource(R.drawable.fontsize_change_toastbg);
        textView.setGravity(Gravity.CENTER);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(textView);
        toast.show();
    }

    /**
     * Inflates attention_toast with no parent, writes text into its message view, and sets on its
     * image view the drawable that ViewUtils.tintDrawable returns for bg and the opaque color
     * 0xFF333333.
     */
    public static void showToast(Context context, String text, int bg) {
        // The lint warning about a null parent is suppressed because a toast view has no parent
        // layout to inflate into.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.attention_toast, null, false);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(text);
        ImageView imageView = view.findViewById(R.id.toast_image);
        imageView.setImageDrawable(ViewUtils.tintDrawable(0xFF333333, bg, context));
        // The constructor is used instead of makeText because the view is supplied explicitly with
        // setView.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * bg is used directly as the TextView's background color, and the view's height is fixed to
     * dimen40.
     */
    public static void showGrayCustomView(Context context, String text, int bg) {
        TextView textView = new TextView(context);
        try {
            AppFontToolKt.setTextViewFont(textView);
        } catch (Exception e) {
        }
        textView.setText(text);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen12);
        textView.setPaddingRelative(padding, 0, padding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(R.dimen.dimen16));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(bg);
        textView.setGravity(Gravity.CENTER);
        textView.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen40));
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(textView);
        toast.show();
    }
}
