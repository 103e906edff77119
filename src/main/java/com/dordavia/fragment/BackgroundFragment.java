/*
 * Lets the user pick an editor background: a local video or photo, chosen through an embedded
 * MediaPickerFragment or an external selection activity, or a color from a horizontal list. Each
 * pick goes straight to the BackgroundCallback given to setup, which also supplies the initial
 * media path, color and opacity that cancelling restores. The screen switches between two modes
 * sharing fields: a menu with colors and an add-local button, and a picker panel in
 * fragmentParent. The right button and back return from the picker to the menu. From the menu,
 * back either leaves directly or asks to discard changes, comparing current picks against the
 * initial values.
 */
package com.dordavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.SelectMediaActivity;
import com.dordavia.demo.zishuo.ColorAdapter;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.model.MediaInfo2;
import com.dordavia.ui.ScrollLayout;
import com.dordavia.utils.DialogUtils2;
import com.vecore.models.MediaObject;

import java.util.ArrayList;

public class BackgroundFragment extends BaseFragment2 {
    /**
     * Opacity sent to callback.setOpacity when leaving without changes or after confirming a
     * discard; setup overwrites it.
     */
    private int defaultValue = 100;
    protected ScrollLayout scrollLayout;
    /**
     * Initial media path from setup; restored on back from the picker and on a confirmed discard.
     */
    private String primaryPath;
    /**
     * Initial color value from setup, restored together with primaryPath.
     */
    private String secondaryPath;
    private MediaPickerFragment mediaPicker;
    private SimpleDraweeView backgroundImage;
    private RadioGroup formatGroup;
    private RadioButton videoButton;
    private RadioButton photoButton;
    private EditorHost host;
    private BackgroundCallback callback;
    private LinearLayout menuLayout;
    private Button addLocalButton;
    private RecyclerView colorList;
    private ColorAdapter colorAdapter;

    // A null media opens the full media picker (request code 400)
    private MediaPickerFragment.MediaSelectListener videoPickListener = new MediaPickerFragment.MediaSelectListener() {
        @Override
        public void onMediaSelected(MediaInfo2 mediaInfo) {
            if (mediaInfo == null) {
                SelectMediaActivity.openForResultWithOptions(getContext(), false, true, 1, 400);
            } else {
                scrollLayout.setExpanded(false);
                setMediaPath(mediaInfo.media.getDataPath());
            }
        }
    };
    private MediaPickerFragment.MediaSelectListener photoPickListener = new MediaPickerFragment.MediaSelectListener() {
        @Override
        public void onMediaSelected(MediaInfo2 mediaInfo) {
            if (mediaInfo == null) {
                SelectMediaActivity.openForResultWithOptions(getContext(), true, true, 1, 400);
            } else {
                scrollLayout.setExpanded(false);
                setMediaPath(mediaInfo.media.getDataPath());
            }
        }
    };


    /**
     * Media path currently applied. setup sets it to primaryPath, so an untouched state compares
     * equal in handleBack. Going back from the picker clears it.
     */
    private String pendingPath = null;
    /**
     * Color string currently applied from the list; cleared when the preview tap switches back to
     * media.
     */
    private String selectedPath = null;
    /**
     * On/off state forwarded through setToggled. Re-tapping the applied color or the preview flips
     * it, and a new pick resets it to true.
     */
    private boolean toggled = true;

    public static BackgroundFragment newInstance() {
        return new BackgroundFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (EditorHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zishuo_background, container, false);
        bindViews();
        // The ratio is baseHeight over the visible height of the container's parent, e.g. 500 /
        // 1000 px gives 0.5. This needs a non-null container whose parent is a ViewGroup.
        container.getGlobalVisibleRect(new Rect());
        Rect rect = new Rect();
        ((ViewGroup) container.getParent()).getGlobalVisibleRect(rect);
        scrollLayout.setRatio(baseHeight / (rect.height() + 0.0f));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupMediaPicker();
    }

    private void bindViews() {
        scrollLayout = findView(R.id.collageScrollLayout);
        formatGroup = findView(R.id.rgFormat);
        videoButton = findView(R.id.rbVideo);
        photoButton = findView(R.id.rbPhoto);
        backgroundImage = findView(R.id.iv_bg);
        menuLayout = findView(R.id.ll_menu);
        addLocalButton = findView(R.id.btn_add_local);
        colorList = findView(R.id.rv_color);

        // With no primary path, or before setup, the preview stays hidden.
        showPreview(primaryPath);
        formatGroup.setVisibility(View.GONE);
        findView(R.id.recycleParent).setVisibility(View.GONE);
        findView(R.id.tvTitle).setVisibility(View.GONE);
        findView(R.id.mediaTypeLayout).setVisibility(View.VISIBLE);

        findView(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        findView(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In picker mode this returns to the menu, keeping the current pick. Only from the
                // menu does it confirm through host.onSure.
                if (menuLayout.getVisibility()== View.GONE) {
                    findView(R.id.fragmentParent).setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    scrollLayout.setExpanded(false);
                    formatGroup.setVisibility(View.GONE);
                } else {
                    host.onSure();
                }
            }
        });
        addLocalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findView(R.id.fragmentParent).setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                formatGroup.setVisibility(View.VISIBLE);
                // Entering the picker drops the color highlight so the preview tap treats media as
                // active.
                colorAdapter.setSelected(-1);
            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a color is selected, the tap reapplies pendingPath with opacity 100 and
                // toggled true, dropping the color. If only media is active, it just flips the
                // toggle.
                if (pendingPath != null) {
                    if(colorAdapter.getSelectedIndex()==-1) {
                        toggled = !toggled;
                        callback.setToggled(toggled);
                    } else {
                        toggled = true;
                        callback.setOpacity(100);
                        callback.setToggled(toggled);
                        colorAdapter.setSelected(-1);
                        selectedPath = null;
                        callback.applyBackground(pendingPath, null);
                    }
                } else {
                    colorAdapter.setSelected(-1);
                }
            }
        });
    }

    private void handleBack() {
        // Leaving the picker discards what was picked there by reapplying the initial values.
        // pendingPath is cleared only when a callback exists.
        if (menuLayout.getVisibility()== View.GONE) {
            findView(R.id.fragmentParent).setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            scrollLayout.setExpanded(false);
            formatGroup.setVisibility(View.GONE);
            if (callback != null) {
                callback.applyBackground(primaryPath, secondaryPath);
                pendingPath = null;
            }
        } else {
            // Leaves directly only if neither media nor color changed. For example, with
            // pendingPath equal to primaryPath and selectedPath null, it resets opacity and calls
            // host.onBack. Any other state asks for confirmation.
            if (pendingPath == null || pendingPath.equals(primaryPath)) {
                if (selectedPath == null||selectedPath.equals(secondaryPath)) {
                    callback.setOpacity(defaultValue);
                    host.onBack();
                    return;
                }
            }
            showCancelDialog();
        }
    }

    private void setupMediaPicker() {
        mediaPicker = MediaPickerFragment.newInstance();
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPicker != null) {
                    mediaPicker.selectSecondPage();
                }
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPicker != null) {
                    mediaPicker.selectFirstPage();
                }
            }
        });
        if (mediaPicker == null) {
            mediaPicker = MediaPickerFragment.newInstance();
        }
        // Starts on the photo page unless the video radio is checked.
        mediaPicker.setFirstPage(formatGroup.getCheckedRadioButtonId() != R.id.rbVideo);
        mediaPicker.setChangeSizeListener(new MediaPickerFragment.ChangeSizeListener() {
            @Override
            public void onChangeSize() {
                // The picker asks to resize, and this flips the scroll layout between expanded and
                // collapsed.
                scrollLayout.setExpanded(!scrollLayout.isExpanded());
            }
        });
        mediaPicker.setGalleryListener(new MediaPickerFragment.GalleryListener() {
            @Override
            public void onVideoSelected(MediaInfo2 mediaInfo) {
                videoPickListener.onMediaSelected(mediaInfo);
            }

            @Override
            public void onPhotoSelected(MediaInfo2 mediaInfo) {
                photoPickListener.onMediaSelected(mediaInfo);
            }

            @Override
            public void onFirstPageSelected(boolean first) {
                // Keeps the radio group in step when the picker changes page itself.
                formatGroup.check(first ? R.id.rbPhoto : R.id.rbVideo);
            }
        });
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses the child fragment manager, so the picker lives and dies with this fragment.
        transaction.replace(R.id.fragmentParent, mediaPicker);
        transaction.commit();

        colorAdapter = new ColorAdapter(getContext(), 1);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(lm);
        colorList.setAdapter(colorAdapter);
        colorAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int index, Object data) {
                // Index -1 is ignored. A new color resets opacity to 100, applies it with no media
                // path and sets toggled true. Tapping the same color again only flips the toggle.
                // For example, tapping one color twice calls applyBackground once, then
                // setToggled(true) and setToggled(false).
                if (index != -1) {
                    colorAdapter.setSelected(index);

                    if(callback!=null) {
                        if(TextUtils.isEmpty(selectedPath)||!selectedPath.equals((String) data)){
                            callback.setOpacity(100);
                            selectedPath=(String) data;
                            callback.applyBackground(null, selectedPath);
                            toggled = true;
                        } else {
                            toggled = !toggled;
                        }
                        callback.setToggled(toggled);
                    }
                }
            }
        });
    }

    /**
     * Shows the preview and applies the media with no color. pendingPath follows only when a
     * callback is set.
     */
    private void setMediaPath(String path) {
        showPreview(path);
        if (callback != null) {
            callback.applyBackground(path, null);
            pendingPath = path;
        }
    }

    /**
     * Cancel has an empty handler. Confirm restores the default opacity and the initial media and
     * color, then leaves through host.onBack.
     */
    private void showCancelDialog () {
        DialogUtils2.createAlertDialog(getContext(), getString(R.string.dialog_tips),
                getString(R.string.cancel_all_changed),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.setOpacity(defaultValue);
                        if (callback != null) {
                            callback.applyBackground(primaryPath, secondaryPath);
                        }
                        host.onBack();
                    }
                }, false, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results for request 400 from the external picker and uses the
        // first returned item. That picker was opened with a limit of 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            ArrayList<MediaObject> medias = data.getParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST);
            if (medias != null && !medias.isEmpty()) {
                setMediaPath(medias.get(0).getMediaPath());
            }
        }
    }

    private void showPreview(String path) {
        // Null or empty paths hide the preview instead of loading an image.
        if (TextUtils.isEmpty(path)) {
            backgroundImage.setVisibility(View.GONE);
            return;
        }
        backgroundImage.setVisibility(View.VISIBLE);
        // The path is turned into a file URI string for the drawee view.
        backgroundImage.setImageURI("file:///" + path);
    }

    /**
     * Must run before user interaction, since the handlers rely on the callback and initial values
     * stored here.
     */
    public void setup(BackgroundCallback callback, String primary,
                      String secondary, int defaultValue) {
        this.callback = callback;
        this.primaryPath = primary;
        this.secondaryPath = secondary;
        // Seeding pendingPath with the primary path makes an unchanged media count as no change.
        this.pendingPath=primary;
        this.defaultValue = defaultValue;
    }

    @Override
    public int onBackPressed() {
        handleBack();
        return super.onBackPressed();
    }

    /**
     * Reference height in the scroll ratio; setBaseHeight only affects views created after it is
     * called.
     */
    private int baseHeight = 500;
    public void setBaseHeight(int baseHeight) {
        this.baseHeight = baseHeight;
    }

    /**
     * Receives background changes. Picks pass a media path or a color with the other null, while a
     * restore passes both initial values.
     */
    public interface BackgroundCallback {
        void setOpacity(int opacity);

        void applyBackground(String mediaPath, String color);

        void setToggled(boolean toggled);
    }
}
