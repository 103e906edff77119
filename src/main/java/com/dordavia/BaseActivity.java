package com.dordavia;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordavia.utils.DialogUtils2;

import java.util.Locale;

/**
 * Base of the editor's screens: view lookup, toasts, the title bar (back / next) and fragment
 * switching.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();
    /** True between onResume and onPause. */
    protected boolean isRunning;
    /** The screen's title. */
    protected String mStrActivityPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        isRunning = false;
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void onToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    public void onToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the fragment in the container, replacing what was there. */
    public void changeFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Clicks of the title bar and menu views (android:onClick="clickView" in the layouts). */
    public void clickView(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnRight) {
            onNextClick();
        }
    }

    /** The title bar's "next" button. */
    protected void onNextClick() {
    }

    /** Title bar with a title, back on the left and next on the right. */
    protected void initDemoTitleBar(int titleId) {
        TextView title = findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(titleId);
        }
        View left = findViewById(R.id.btnLeft);
        if (left != null) {
            left.setOnClickListener(this::clickView);
        }
        View right = findViewById(R.id.btnRight);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this::clickView);
        }
    }

    /** Asks whether to drop the edit; yes closes the screen without a result. */
    protected void showCancelEditDialog() {
        DialogUtils2.createAlertDialog(this, getString(R.string.dialog_tips), getString(R.string.cancel_all_changed),
                getString(R.string.no), null, getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).show();
    }

    /** mm:ss of a time in ms. */
    public String getTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
