/*
 * Hosts LocalMusicFragment under a title bar showing the caller's title, or the default library
 * title when none is given, plus its subtitle. When the fragment reports a picked track, the
 * track's length is read from the file. The path, title, a start of zero and that length then go
 * back in one AudioMusicInfo with RESULT_OK. The back button finishes with no result.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dordavia.fragment.LocalMusicFragment;
import com.dordavia.model.AudioMusicInfo;
import com.dordavia.model.CloudAuthorizationInfo;
import com.vecore.VirtualVideo;

/**
 * The music library: the device's music; the music tapped goes back to the caller whole, as an
 * AudioMusicInfo under "musicinfo.....".
 */
public class MoreMusicActivity extends FragmentActivity implements LocalMusicFragment.MusicPicker {
    private static final String EXTRA_ALLOW_EDIT = "allow_edit";
    private static final String EXTRA_SUBTITLE = "subtitle";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CLOUD_AUTH = "cloud_authorization";

    public static void startForResult(Activity activity, boolean allowEdit, String subtitle, String title,
                                      CloudAuthorizationInfo authInfo, int requestCode) {
        Intent intent = new Intent(activity, MoreMusicActivity.class)
                .putExtra(EXTRA_ALLOW_EDIT, allowEdit)
                .putExtra(EXTRA_SUBTITLE, subtitle)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CLOUD_AUTH, authInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_more_music);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(title == null || title.isEmpty()
                ? getString(R.string.music_many) : title);
        ((TextView) findViewById(R.id.editor_tv_music_subtitle)).setText(getIntent().getStringExtra(EXTRA_SUBTITLE));
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        // Only on a fresh start: after a re-creation the fragment manager restores the fragment
        // itself, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.editor_music_container, new LocalMusicFragment()).commit();
        }
    }

    @Override
    public void onMusicPicked(String title, String path) {
        // The engine's media info gives the length, which is clamped at 0 when negative, then
        // scaled by 1000 and rounded, so 3.25 becomes 3250 and -1 becomes 0.
        int duration = Math.round(Math.max(0, VirtualVideo.getMediaInfo(path, null)) * 1000);
        setResult(RESULT_OK, new Intent().putExtra("musicinfo.....", new AudioMusicInfo(path, title, 0, duration)));
        finish();
    }
}
