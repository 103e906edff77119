/*
 * Shows two switches for the start-up app lock and writes each change straight to AppConfig, where
 * the splash screen reads it. The switches take their stored values before their listeners are
 * attached, so loading the page writes nothing back.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;

/**
 * The app lock at start (read by the splash screen): fingerprint, or the device's own screen lock.
 */
public class BiometricsActivity extends BaseEditUserInfoActivity {
    /**
     * Created in onCreate; both switch listeners write through it.
     */
    private AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_biometrics);
        appConfig = new AppConfig(this);
        CompoundButton finger = findViewById(R.id.account_use_finger);
        CompoundButton sysLock = findViewById(R.id.account_use_sys_lock);
        // Set before the listeners exist, so these calls trigger no save.
        finger.setChecked(appConfig.getUseFinger());
        sysLock.setChecked(appConfig.getUseSysLock());
        finger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved at once with apply; the two flags are stored separately and nothing here
                // stops both being on.
                appConfig.setUseFinger(isChecked);
            }
        });
        sysLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appConfig.setUseSysLock(isChecked);
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_biometrics;
    }
}
