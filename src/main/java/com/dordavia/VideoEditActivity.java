/*
 * On a fresh start, clears the AppEditor and EditState singletons, takes the scenes from the
 * intent and builds the preview. reload rebuilds the player's VirtualVideo from the scenes plus
 * AppEditor's dubbing clips and sound tracks whenever a tool closes or the order changes. Row
 * buttons create a tool that replaces the one shown, while the text menu stacks its sub-tools on
 * the back stack over itself; onSure and onBack both close the top tool. Several callbacks here
 * write tool choices into AppEditor or EditState. save copies the built video into ExportTask.
 */
package com.dordavia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dordavia.adapter.QuickAdapter;
import com.dordavia.demo.zishuo.EditMenuFragment;
import com.dordavia.demo.zishuo.EditState;
import com.dordavia.demo.zishuo.InscriptionFragment;
import com.dordavia.demo.zishuo.TextEditFragment;
import com.dordavia.demo.zishuo.TextNode;
import com.dordavia.demo.zishuo.renderer.TextRenderer;
import com.dordavia.fragment.AudioEditFragment;
import com.dordavia.fragment.AudioInfo;
import com.dordavia.fragment.BackgroundFragment;
import com.dordavia.fragment.FilterConfigFragment;
import com.dordavia.fragment.FilterFragment;
import com.dordavia.fragment.FilterSupport;
import com.dordavia.fragment.MusicEffectFragment;
import com.dordavia.fragment.MusicManyFragment;
import com.dordavia.fragment.QuickFragment;
import com.dordavia.fragment.StrengthFragment;
import com.dordavia.fragment.VolumeFragment;
import com.dordavia.listener.HostCallback;
import com.dordavia.model.SoundInfo;
import com.dordavia.utils.FilterParamProvider;
import com.dordavia.utils.IMediaParamImp;
import com.dordavia.utils.ToningHost;
import com.vecore.Music;
import com.vecore.VirtualVideoView;
import com.vecore.models.Scene;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The editing screen that SdkEntry.editMedia opens: it plays the scenes of "intent_extra_scene",
 * shows one tool at a time from its row of tool buttons (the animated-text menu opens its own tools
 * over itself), keeps what each tool leaves in the edit (AppEditor, and the VirtualVideo for the
 * volume and the voice effect) and saves through ExportTask.
 */
public class VideoEditActivity extends EditorHostActivity implements VideoEditorHandler, ToningHost,
        QuickEditListener, HostCallback, MusicEffectFragment.EffectCallback,
        FilterSupport.FilterSelectListener, EditMenuFragment.MenuListener, InscriptionFragment.InscriptionListener {
    private static final int REQUEST_SORT = 900;
    /** The preset lines the words tool offers (assets/inscription.json). */
    private static final String INSCRIPTION_TYPE = "greeting";
    private ArrayList<Scene> scenes;
    private View toolRow;
    private TextView tipView;
    /** The adjustment being dragged, null when none is. */
    private String tipTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_edit);
        // Only a fresh start clears the shared edit, so a re-created screen keeps what the tools
        // left.
        if (savedInstanceState == null) {
            AppEditor.getInstance().reset();
            EditState.getInstance().reset();
        }
        scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        setPlayer((VirtualVideoView) findViewById(R.id.editor_player));
        // A tap on the preview toggles between pause and play.
        player.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        tipView = findViewById(R.id.editor_tip);
        toolRow = findViewById(R.id.editor_tools);
        ViewGroup buttons = (ViewGroup) toolRow;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Every child of the row gets the same listener, which picks the tool by the button's
            // id.
            buttons.getChildAt(i).setOnClickListener(v -> {
                Fragment tool = createTool(v.getId());
                if (tool != null) {
                    showTool(tool, false);
                }
            });
        }
        findViewById(R.id.editor_btn_save).setOnClickListener(v -> save());
        reload(false);
    }

    /** The tool of a row button; the sort button opens the sort screen instead. */
    private Fragment createTool(int button) {
        if (button == R.id.editor_tool_dubbing) {
            AudioEditFragment dubbing = AudioEditFragment.newInstance(false);
            dubbing.initFactorBar((LinearLayout) findViewById(R.id.editor_factor_bar));
            dubbing.setFactorVisible(true);
            return dubbing;
        } else if (button == R.id.editor_tool_music) {
            return MusicManyFragment.newInstance();
        } else if (button == R.id.editor_tool_volume) {
            return VolumeFragment.newInstance();
        } else if (button == R.id.editor_tool_effect) {
            return MusicEffectFragment.newInstance();
        } else if (button == R.id.editor_tool_filter) {
            return FilterFragment.newInstance();
        } else if (button == R.id.editor_tool_strength) {
            return StrengthFragment.newInstance();
        } else if (button == R.id.editor_tool_toning) {
            return FilterConfigFragment.newInstance();
        } else if (button == R.id.editor_tool_quick) {
            return QuickFragment.newInstance();
        } else if (button == R.id.editor_tool_text) {
            EditMenuFragment menu = EditMenuFragment.newInstance();
            menu.setListener(this);
            return menu;
        }
        // Any id not matched above, the sort button among them, opens the sort screen on the
        // current scenes and shows no tool. Its result comes back under REQUEST_SORT.
        startActivityForResult(new Intent(this, SortMediaActivity.class)
                .putParcelableArrayListExtra("intent_extra_scene", scenes), REQUEST_SORT);
        return null;
    }

    /** over: the tool opens over the one shown (which comes back when it closes), else replaces it. */
    private void showTool(Fragment tool, boolean over) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The hidden tool stays added, and the back-stack entry lets closeTool pop back to it.
        if (over) {
            transaction.hide(fm.findFragmentById(R.id.editor_tool)).add(R.id.editor_tool, tool).addToBackStack(null);
        } else {
            // A tool from the row first clears every stacked sub-tool, so closing it later cannot
            // pop back to one of them.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            transaction.replace(R.id.editor_tool, tool);
        }
        transaction.commit();
        // Runs the commit at once, so the new tool is in the container before this returns.
        fm.executePendingTransactions();
    }

    /** The tool leaves (its changes are in the edit, or it has put the old ones back). */
    private void closeTool() {
        FragmentManager fm = getSupportFragmentManager();
        // A stacked sub-tool is popped, which shows the tool under it; with nothing stacked, the
        // row tool is removed. Either way the row shows again and the edit is rebuilt.
        if (!fm.popBackStackImmediate()) {
            Fragment tool = fm.findFragmentById(R.id.editor_tool);
            if (tool != null) {
                fm.beginTransaction().remove(tool).commitNow();
            }
        }
        showMenu(true);
        reload(true);
    }

    /** The edit: the scenes, with the dubbing clips and the music tracks of AppEditor. */
    @Override
    public void reload(boolean onlyMusic) {
        // The edit is rebuilt from scratch each time, so any change in AppEditor or in the scenes
        // takes effect without tracking what was there before. onlyMusic only reaches the base
        // class.
        video.reset();
        for (Scene scene : scenes) {
            video.addScene(scene);
        }
        for (AudioInfo dub : AppEditor.getInstance().getAudioInfos()) {
            video.addMusic(dub.getMusic());
        }
        for (SoundInfo sound : AppEditor.getInstance().getSoundInfos()) {
            Music music = sound.getMusic();
            // Start and end are divided by 1000 for the timeline, so 1500 and 4000 become 1.5 and
            // 4.0.
            music.setTimelineRange(sound.getStart() / 1000f, sound.getEnd() / 1000f);
            music.setMixFactor(sound.getMixFactor());
            video.addMusic(music);
        }
        super.reload(onlyMusic);
    }

    private void save() {
        // Stops the preview before the export takes the scenes and music.
        player.stop();
        // The callback fills the new VirtualVideo with the preview's scenes, music, original mix
        // factor and music filter. Casting the width to float first keeps the ratio from
        // truncating: 720 by 1280 gives 0.5625 rather than 0.
        new ExportTask(this, exported -> {
            for (Scene scene : video.getScenes()) {
                exported.addScene(scene);
            }
            for (Music music : video.getMusics()) {
                exported.addMusic(music);
            }
            exported.setOriginalMixFactor(video.getOriginalMixFactor());
            exported.setMusicFilter(video.getMusicFilter(), video.getMusicFilterPitch());
        }).export((float) player.getVideoWidth() / player.getVideoHeight(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sort result replaces the scenes and rebuilds everything, while a cancelled sort keeps
        // them. Either way the result is not passed to the tools.
        if (requestCode == REQUEST_SORT) {
            if (resultCode == RESULT_OK) {
                scenes = data.getParcelableArrayListExtra("intent_extra_scene");
                reload(false);
            }
            return;
        }
        // results of screens a tool opened through this activity go to the tools
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Each fragment gets every other result and has to check the request code itself.
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSure() {
        closeTool();
    }

    @Override
    public void onBack() {
        closeTool();
    }

    @Override
    public FilterParamProvider getParamProvider() {
        // The filter tools read and write their values in AppEditor.
        return AppEditor.getInstance();
    }

    @Override
    public void onFilterSelected(int index, int value) {
        AppEditor.getInstance().setFilter(index, value);
    }

    @Override
    public IMediaParamImp getMediaParams() {
        return AppEditor.getInstance().getMediaParams();
    }

    @Override
    public void showTip(int titleRes, float value) {
        // The title is set first, so the value shown next carries it.
        tipTitle = getString(titleRes);
        onValueChanged(value);
    }

    /** While an adjustment is dragged, the tip shows its value (the values are in AppEditor already). */
    @Override
    public void onValueChanged(float value) {
        if (tipTitle != null) {
            // A NaN value shows the title alone. Otherwise the value gets two decimals with a dot
            // whatever the locale, so 0.5 shows as the title followed by 0.50.
            tipView.setText(Float.isNaN(value) ? tipTitle : String.format(Locale.US, "%s %.2f", tipTitle, value));
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommit() {
        // Clearing the title makes later onValueChanged calls do nothing until the next showTip.
        tipTitle = null;
        tipView.setVisibility(View.GONE);
    }

    /** The voice effect is in the edit already: play it from the start. */
    @Override
    public void onApply() {
        seekTo(0);
        start();
    }

    @Override
    public EditData getEditData() {
        // The lambda reads scenes at each call, so after a sort the count follows the new list.
        return () -> scenes.size();
    }

    @Override
    public void onSelectQuick(QuickAdapter.QuickItem item) {
        AppEditor.getInstance().setQuickStyle(item);
    }

    @Override
    public void showMenu(boolean show) {
        toolRow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRendererSelected(TextRenderer renderer, String specificMusic) {
        AppEditor.getInstance().setTextRenderer(renderer);
    }

    @Override
    public void onStyleSelected() {
        // The text tools open over the menu, so closing them returns to it.
        showTool(new TextEditFragment(), true);
    }

    @Override
    public void onWordSelected() {
        InscriptionFragment words = InscriptionFragment.newInstance(INSCRIPTION_TYPE);
        words.setListener(this);
        showTool(words, true);
    }

    @Override
    public void onStickerSelected() {
        // the editor has no sticker tool
    }

    @Override
    public void onSoundEffectSelected() {
        showTool(MusicEffectFragment.newInstance(), true);
    }

    @Override
    public void onMusicSelected() {
        showTool(MusicManyFragment.newInstance(), true);
    }

    @Override
    public void onBackgroundSelected() {
        AppEditor edit = AppEditor.getInstance();
        BackgroundFragment background = BackgroundFragment.newInstance();
        // The background tool starts from the current background media, colour and opacity, and it
        // is handed the same AppEditor.
        background.setup(edit, edit.getBackgroundMedia(), edit.getBackgroundColor(), edit.getBackgroundOpacity());
        showTool(background, true);
    }

    /** The chosen lines (in EditState) become the animated text, one after another over the edit. */
    @Override
    public void onConfirm() {
        ArrayList<String> lines = EditState.getInstance().getStrings();
        // Math.max keeps the divisor at least 1, so with no lines there is no division by zero and
        // the loop adds nothing. E.g. a duration of 12 with 3 lines gives spans 0–4, 4–8 and 8–12.
        float each = video.getDuration() / Math.max(1, lines.size());
        ArrayList<TextNode> nodes = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            nodes.add(new TextNode(lines.get(i), i * each, (i + 1) * each));
        }
        EditState.getInstance().setTextNodes(nodes);
        // Closing rebuilds the preview, while the text nodes stay in EditState.
        closeTool();
    }

    @Override
    public void onSelect(String title, ArrayList<String> contents) {
        // the list marks the chosen lines itself
    }
}
