/*
 * Builds one radio button per language code, labelled from the matching names entry, and checks
 * the stored or default code. A tap saves the code, puts its locale on the application's
 * resources, and recreates the page so its own text redraws in the new language.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;

import java.util.Locale;

/**
 * The app's language: the choices are the "language_country" codes of account_language_codes;
 * the choice is stored and put on the app's resources at once.
 */
public class LanguageChooseActivity extends BaseBackActivity {
    public static final String PREFS = "account_language";
    public static final String KEY = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_language);
        RadioGroup group = findViewById(R.id.tag_radio_ModuleItem_type);
        // codes and names pair up by index, so names needs at least as many entries as codes.
        final String[] codes = getResources().getStringArray(R.array.account_language_codes);
        String[] names = getResources().getStringArray(R.array.account_language_names);
        final SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Until the user chooses, the current_language string decides which button is checked.
        String current = prefs.getString(KEY, getString(R.string.current_language));
        for (int i = 0; i < codes.length; i++) {
            final String code = codes[i];
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(names[i]);
            group.addView(button);
            // A stored code that is not in the list leaves no button checked.
            if (code.equals(current)) {
                group.check(button.getId());
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is stored before the locale is applied.
                    prefs.edit().putString(KEY, code).apply();
                    apply(getApplicationContext(), code);
                    // The page is recreated so its own strings reload.
                    recreate();
                }
            });
        }
    }

    /**
     * Puts a "language_country" code (e.g. zh_CN) on the context's resources.
     */
    static void apply(Context context, String code) {
        // "zh_CN" splits into "zh" and "CN" for Locale("zh","CN"); "en" gives one part and
        // Locale("en"); any part past the second is ignored.
        String[] parts = code.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = context.getResources();
        // A copy of the current configuration, so only the locale differs when it is written back
        // below.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_choice;
    }
}
