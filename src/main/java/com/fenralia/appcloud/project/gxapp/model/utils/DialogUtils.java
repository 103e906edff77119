/*
 * Shows short-lived status HUDs through one static SVProgressHUD, and builds full-screen
 * bottom-sheet confirmation dialogs. Each status method goes through initDialog, which dismisses
 * the current HUD and builds a fresh one from the caller's Context, then shows its text in it.
 * disMissDialog hides the HUD and drops the reference. getDialog and show work on whatever HUD the
 * last call left in the field. The two bottom-sheet methods build a new dialog on every call and
 * never store it, and they report a confirm tap through a one-method callback after the sheet is
 * dismissed.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.MoAiToolKt;

/**
 * Holds a single progress HUD shared by every caller; it keeps the Context it was last built with
 * until disMissDialog clears the field.
 */
public class DialogUtils {

    /**
     * Shared by all the static methods and by show(); it is null before the first init and after
     * disMissDialog.
     */
    private static SVProgressHUD mDialog;

    /**
     * Every call dismisses any showing HUD and builds a new one from the given context, so a new
     * status replaces the old one instead of stacking.
     */
    public static void initDialog(Context context) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new SVProgressHUD(context);
    }

    /**
     * An instance method that still acts on the static HUD, so initDialog or getDialog must have
     * set the field first.
     */
    public void show() {
        mDialog.show();

    }


    public static void showWithStatus(String status, Context context) {
        initDialog(context);
        mDialog.showWithStatus(status);
    }

    /**
     * Same as the String overload, but with a fixed default status text.
     */
    public static void showWithStatus(Context context) {
        initDialog(context);
        mDialog.showWithStatus("请稍等");
    }

    /**
     * With show false nothing happens and any HUD already on screen stays as it is, so callers can
     * pass a condition instead of branching.
     */
    public static void showWithStatus(Context context, boolean show) {
        if (show) {
            initDialog(context);
            mDialog.showWithStatus("请稍等");
        }
    }


    /**
     * The info and error variants pass the BlackCancel mask type, while showSuccessWithStatus uses
     * the HUD's default mask.
     */
    public static void showInfoWithStatus(String status, Context context) {
        initDialog(context);
        mDialog.showInfoWithStatus(status, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
    }

    public static void showSuccessWithStatus(String name, Context context) {
        initDialog(context);
        mDialog.showSuccessWithStatus(name);
    }

    public static void showErrorWithStatus(String status, Context context) {
        initDialog(context);
        mDialog.showErrorWithStatus(status, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
    }

    /**
     * Clearing the field after dismissing lets the HUD and its Context be released. The null guard
     * makes repeated calls do nothing.
     */
    public static void disMissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    /**
     * 返回dialog
     */
    public static SVProgressHUD getDialog(Context context) {
        // The context is used only when no HUD exists. Otherwise the HUD built from an earlier
        // context is returned as it is, and nothing is shown here.
        if (mDialog == null) {
            mDialog = new SVProgressHUD(context);
        }
        return mDialog;
    }


    public static void showOpenAppDialog(String content, Context context, OnOpenAppCallback loginOutCallback) {
        // An anonymous subclass, so the window can be changed in onCreate after the base class has
        // set it up.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.ProgressDialogStyle) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Without a window or its attributes, both the full-screen sizing and the status
                // bar change are skipped.
                if (getWindow() == null || getWindow().getAttributes() == null) {
                    return;
                }
                // MATCH_PARENT in both directions makes the dialog window fill the screen.
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(layoutParams);
                setTranslucentStatus();
            }

            protected void setTranslucentStatus() {
                // From Lollipop on, the window draws its own system bar background and sets the
                // status bar colour to 0, a fully transparent ARGB value. Older versions fall back
                // to the translucent status flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(0);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        };


        // Inflated without a parent, so layout_ attributes on the layout's root are not applied;
        // setContentView below attaches the view.
        View viewByType = LayoutInflater.from(context).inflate(R.layout.dialog_open_app, null, false);
        TextView textView = viewByType.findViewById(R.id.text_content);
        textView.setText(content);

        viewByType.findViewById(R.id.tv_sure_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the sheet is already closing when onAgree
                // runs; with a null callback the sheet still closes.
                bottomSheetDialog.dismiss();
                if (loginOutCallback != null) {
                    loginOutCallback.onAgree();
                }
            }
        });
        // Cancel only closes the sheet; no callback runs.
        viewByType.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(viewByType);
        // Applied after the content view is set and before show, as in showCameraDialog.
        MoAiToolKt.setMoAi(bottomSheetDialog);
        bottomSheetDialog.show();

    }

    /**
     * The same full-screen sheet as showOpenAppDialog, but with the camera layout and no text to
     * fill in. Confirm runs the OnOpenAppCallback2 callback after dismissing.
     */
    public static void showCameraDialog(Context context, OnOpenAppCallback2 loginOutCallback) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.ProgressDialogStyle) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (getWindow() == null || getWindow().getAttributes() == null) {
                    return;
                }
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(layoutParams);
                setTranslucentStatus();
            }

            protected void setTranslucentStatus() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(0);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        };


        View viewByType = LayoutInflater.from(context).inflate(R.layout.dialog_open_camera, null, false);

        viewByType.findViewById(R.id.tv_sure_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (loginOutCallback != null) {
                    loginOutCallback.onAgree();
                }
            }
        });
        viewByType.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(viewByType);
        MoAiToolKt.setMoAi(bottomSheetDialog);
        bottomSheetDialog.show();

    }

    /**
     * Two interfaces with the same single method, one for each dialog method. In the code shown,
     * onAgree is called only from the confirm button, never on cancel.
     */
    public interface OnOpenAppCallback {
        void onAgree();
    }

    public interface OnOpenAppCallback2 {
        void onAgree();
    }
}
