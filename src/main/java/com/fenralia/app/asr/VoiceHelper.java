package com.fenralia.app.asr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;

/**
 * The voice helper opened from a bottom tab or a component (category "44") with its logo under
 * Intent.ACTION_ATTACH_DATA. Speech recognition is a closed SDK that can't be had, so the page
 * shows the logo and says that voice input is not available; a tap anywhere closes it.
 */
public class VoiceHelper extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_voice_helper);
        String logo = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        ImageView logoView = findViewById(R.id.account_voice_logo);
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(this).load(logo).into(logoView);
        }
        TextView tip = findViewById(R.id.account_voice_tip);
        tip.setText(R.string.account_voice_unavailable);
        findViewById(R.id.account_voice_root).setOnClickListener(v -> finish());
    }
}
