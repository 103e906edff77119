/*
 * The launchers write into the intent which pages to show, single select, and a limit. onCreate
 * reads these, adds the photo or video page (plus a second video page when both are asked for) and
 * shows the count. The pages report each tap through selectItem, which keeps the picks in one list
 * under the limit. The done button, or a completed single pick, turns the list into media objects
 * returned with RESULT_OK. A text picture made from the camera cell is handed straight back as
 * this screen's result.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dordavia.adapter.ImageGridAdapter;
import com.dordavia.fragment.PhotoSelectFragment;
import com.dordavia.fragment.SingleSelectChecker;
import com.dordavia.fragment.VideoSelectFragment;
import com.dordavia.model.MediaInfo2;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.MediaObject;

import java.util.ArrayList;

/**
 * Picks photos or videos from the gallery for the editor. Returns the picks as media objects
 * under "extra_media_list"; a text picture made on the way comes back flagged
 * ("extra_media_objects_ext_isextpic") with its info ("extra_ext_pic_info").
 */
public class SelectMediaActivity extends FragmentActivity implements PhotoSelectFragment.PhotoSelectListener,
        SingleSelectChecker, ImageGridAdapter.ChooseLimitChecker {
    public static final String EXTRA_MEDIA_LIST = "extra_media_list";
    public static final String EXTRA_IS_EXT_PIC = "extra_media_objects_ext_isextpic";
    public static final String EXTRA_EXT_PIC_INFO = "extra_ext_pic_info";
    static final String EXTRA_VIDEO = "select_video";
    static final String EXTRA_BOTH = "select_photos_and_videos";
    static final String EXTRA_SINGLE = "select_single";
    static final String EXTRA_LIMIT = "select_limit";
    static final String EXTRA_ASPECT = "select_aspect";
    public static final int REQUEST_EXT_PHOTO = 105;

    /**
     * AE templates: pictures and videos a template takes (the limit is their sum); a template that
     * takes both gets the photos and the videos.
     */
    public static void gotoSelectMedia(Activity activity, int pictureNum, int videoNum, int requestCode, float aspectRatio) {
        // E.g. 2 pictures and 1 video: both pages, limit 3. 0 pictures and 2 videos: the video
        // page alone, limit 2. 0 and 0: the photo page with limit 0, which means no limit. Single
        // select stays off in every case.
        activity.startActivityForResult(new Intent(activity, SelectMediaActivity.class)
                .putExtra(EXTRA_VIDEO, pictureNum == 0 && videoNum > 0)
                .putExtra(EXTRA_BOTH, pictureNum > 0 && videoNum > 0)
                .putExtra(EXTRA_LIMIT, pictureNum + videoNum)
                .putExtra(EXTRA_ASPECT, aspectRatio), requestCode);
    }

    /** @param limit most items (-1 or 0: no limit) */
    public static void startForResult(Activity activity, boolean singleSelect, int limit, int requestCode) {
        // No video flag is set, so this always opens the photo page.
        activity.startActivityForResult(new Intent(activity, SelectMediaActivity.class)
                .putExtra(EXTRA_SINGLE, singleSelect).putExtra(EXTRA_LIMIT, limit), requestCode);
    }

    /** @param photoOnly photos when true, videos when false */
    public static void openForResult(Context context, boolean photoOnly, int limit, int requestCode) {
        openForResultWithOptions(context, photoOnly, false, limit, requestCode);
    }

    /**
     * The context must be an Activity, as the cast requires.
     */
    public static void openForResultWithOptions(Context context, boolean photoOnly, boolean singleSelect, int limit,
                                                int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, SelectMediaActivity.class)
                .putExtra(EXTRA_VIDEO, !photoOnly).putExtra(EXTRA_SINGLE, singleSelect)
                .putExtra(EXTRA_LIMIT, limit), requestCode);
    }

    private final ArrayList<MediaInfo2> picked = new ArrayList<>();
    private boolean singleSelect;
    private int limit;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singleSelect = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        // The limit defaults to 0, which canSelectMore treats as unlimited.
        limit = getIntent().getIntExtra(EXTRA_LIMIT, 0);
        setContentView(R.layout.editor_activity_select_media);
        countText = findViewById(R.id.editor_tv_select_count);
        findViewById(R.id.editor_btn_select_done).setOnClickListener(v -> returnPicks());
        // On re-creation the fragment manager restores the pages itself; adding them again would
        // stack duplicates.
        if (savedInstanceState == null) {
            Fragment page = getIntent().getBooleanExtra(EXTRA_VIDEO, false)
                    ? new VideoSelectFragment() : new PhotoSelectFragment();
            FragmentTransaction pages = getSupportFragmentManager().beginTransaction().add(R.id.editor_select_container, page);
            if (getIntent().getBooleanExtra(EXTRA_BOTH, false)) {
                findViewById(R.id.editor_select_videos).setVisibility(View.VISIBLE);
                pages.add(R.id.editor_select_videos, new VideoSelectFragment());
            }
            // commitNow runs the transaction before onCreate goes on, not later on the main loop.
            pages.commitNow();
        }
        refreshSelection();
    }

    @Override
    public boolean isSingleSelect() {
        return singleSelect;
    }

    @Override
    public boolean canSelectMore() {
        // E.g. limit 3: with 2 picked a third is accepted, and with 3 picked the next is refused;
        // a limit of 0 or -1 never refuses.
        return limit <= 0 || picked.size() < limit;
    }

    @Override
    public boolean isCameraEnabled() {
        return !singleSelect;
    }

    /** 0 = taken, 1 = taken and the pick is complete, 2 = refused (limit reached). */
    @Override
    public int selectItem(MediaInfo2 item) {
        // The item arrives with its new selected state. An unselected one is taken out of the
        // list, and that path never refuses.
        if (!item.selected) {
            picked.remove(item);
            return 0;
        }
        if (!canSelectMore()) {
            return 2;
        }
        picked.add(item);
        // In single select, the first accepted item completes the pick.
        return singleSelect ? 1 : 0;
    }

    @Override
    public void refreshSelection() {
        countText.setText(getString(R.string.editor_selected_count, picked.size()));
    }

    /** The pick is complete. */
    @Override
    public void onSelectFinished() {
        returnPicks();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<MediaInfo2> getPicked() {
        return picked;
    }

    private void returnPicks() {
        ArrayList<MediaObject> medias = new ArrayList<>();
        for (MediaInfo2 item : picked) {
            try {
                // Items whose file the media object refuses are dropped, so the result can hold
                // fewer items than were picked.
                medias.add(new MediaObject(item.image.getDataPath()));
            } catch (InvalidArgumentException e) {
                // the file went away: skipped
            }
        }
        // If every pick was dropped, or none was made, the caller gets RESULT_CANCELED with no
        // data.
        if (medias.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_MEDIA_LIST, medias));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful text picture with data ends the screen; any other result leaves the
        // pick running.
        if (requestCode == REQUEST_EXT_PHOTO && resultCode == RESULT_OK && data != null) {
            // A text picture made from the camera cell is returned as the pick.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
