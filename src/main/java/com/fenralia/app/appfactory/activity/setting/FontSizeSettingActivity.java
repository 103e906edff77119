/*
 * Lists every ImgTxtNewsFontControl.TYPE as a radio button labelled through the font control, with
 * the stored size checked. A tap stores the new size at once, with no confirm step, so the page
 * needs no save button.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;

/**
 * The text size of article pages: one choice per ImgTxtNewsFontControl.TYPE, the current one
 * checked; a choice is stored at once.
 */
public class FontSizeSettingActivity extends BaseBackActivity {
    private ImgTxtNewsFontControl fontControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_font_size);
        fontControl = new ImgTxtNewsFontControl(this);
        // The layout's RadioGroup carries this id; buttons are added to it in TYPE order.
        RadioGroup group = findViewById(R.id.tag_radio_ModuleItem_type);
        ImgTxtNewsFontControl.TYPE current = fontControl.getWebViewFont(this);
        for (final ImgTxtNewsFontControl.TYPE type : ImgTxtNewsFontControl.TYPE.values()) {
            RadioButton button = new RadioButton(this);
            // RadioGroup.check works by id, so each generated button needs a unique one.
            button.setId(View.generateViewId());
            button.setText(fontControl.getWebViewFontLabel(type, this));
            group.addView(button);
            // Exactly one button matches when the stored type is one of the values; otherwise none
            // starts checked.
            if (type == current) {
                group.check(button.getId());
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored through the font control; article pages read it from there.
                    fontControl.setWebViewFont(type, FontSizeSettingActivity.this);
                }
            });
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_choice;
    }
}
