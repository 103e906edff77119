/*
 * Sound-effect picker for the editor: a horizontal list of music filters in which the first entry
 * opens a pitch panel with a seek bar, and every other entry is applied through the host's
 * EffectCallback. The hosting context is expected to supply the parameter store, the effect
 * callback and the editor. The chosen filter id and pitch are written to the parameter store, and
 * pitch changes are pushed to the editor engine. Confirm and back act differently depending on
 * whether the pitch panel is open, and leaving the list asks for confirmation before restoring the
 * last applied filter and returning.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vecore.models.MusicFilterType;
import com.dordavia.R;
import com.dordavia.VideoEditorHandler;
import com.dordavia.adapter.ItemAdapter;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.model.EffectItem;
import com.dordavia.ui.DraweeViewUtils;
import com.dordavia.utils.ActivityProvider;
import com.dordavia.utils.DialogUtils2;

import java.util.ArrayList;
import java.util.List;

public class MusicEffectFragment extends BaseFragment2 {

    /**
     * Stores the flag in the arguments under param_gone_bottom_menu. newInstance passes false.
     */
    public static MusicEffectFragment create(boolean isShow) {
        final Bundle arguments = new Bundle();
        arguments.putBoolean("param_gone_bottom_menu", isShow);
        final MusicEffectFragment fragment = new MusicEffectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static MusicEffectFragment newInstance() {
        return MusicEffectFragment.create(false);
    }

    private View pitchPanel;
    private RecyclerView filterList;
    private SeekBar pitchSeekBar;
    private ActivityProvider activityProvider;
    private EffectCallback callback;
    private View effectPanel;
    private VideoEditorHandler editor;

    /**
     * Selection used when no ActivityProvider is attached. Position 1 is the normal filter in
     * buildFilterItems.
     */
    private int initialIndex = 1;
    private TransitionAdapter effectAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
        if (context instanceof ActivityProvider) {
            activityProvider = (ActivityProvider) context;
        }
        if (context instanceof EffectCallback) {
            callback = (EffectCallback) context;
        }
        if (context instanceof VideoEditorHandler) {
            editor = (VideoEditorHandler) context;
        }
        // The pitch is read at attach time, before any view exists, so the seek bar in
        // onViewCreated starts from the stored value. Without a provider it stays 0.
        if (activityProvider != null) {
            savedPitch = activityProvider.getParamHandler().getPitch();
        }
    }

    private float savedPitch = 0f;
    /**
     * Set only in onCreateView from the stored filter type, and restored to the list by the
     * discard dialog.
     */
    private int appliedIndex = 0; // 上一次应用的index

    /**
     * The pitch panel and the effect list are shown one at a time, so a visible pitch panel means
     * the user is editing pitch.
     */
    private boolean isPanelVisible() {
        return pitchPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns from pitch editing to the list, hides the bottom bar again when the hide flag is
     * set, and lets the listener show its menu.
     */
    private void closePitchPanel() {
        pitchPanel.setVisibility(View.GONE);
        effectPanel.setVisibility(View.VISIBLE);
        hideBottomMenu();
        if (listener != null)
            listener.showMenu(true);
    }

    private void hideBottomMenu() {
        if (hideBottomMenu)
            findView(R.id.rlBottomMenu).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_effect, container, false);
        ((TextView) findView(R.id.tvBottomTitle)).setText(R.string.sound_effect);
        findView(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyChanges();
            }
        });
        findView(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        hideBottomMenu();
        pitchPanel = findView(R.id.pitchParent);
        effectPanel = findView(R.id.effectParent);
        filterList = (RecyclerView) findView(R.id.recyclerViewFilter);
        pitchSeekBar = (SeekBar) findView(R.id.sbarPitch);
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(new DefaultItemAnimator());

        effectAdapter = new TransitionAdapter(getContext());

        // Repeat clicks are allowed, so tapping the already selected pitch entry reopens its panel
        // and tapping an applied filter applies it again.
        effectAdapter.setRepeatClickEnabled(true);

        effectAdapter.setOnItemClickListener(new ItemClickListener<EffectItem>() {
            @Override
            public void onItemClick(int index, EffectItem item) {
                // Every click records the item id, a MusicFilterType ordinal, before branching.
                activityProvider.getParamHandler().setMusicFilterType(item.getId());
                // Position 0 is the custom pitch entry. Instead of applying a filter, it swaps to
                // the pitch panel; when the bottom bar is normally hidden, it shows the bar and
                // tells the listener to hide its menu.
                if (index == 0) {
                    if (hideBottomMenu) {
                        findView(R.id.rlBottomMenu).setVisibility(View.VISIBLE);
                        if (listener != null)
                            listener.showMenu(false);
                    }
                    pitchPanel.setVisibility(View.VISIBLE);
                    effectPanel.setVisibility(View.GONE);

                } else {
                    callback.onApply();
                }
            }
        });
        filterList.setAdapter(effectAdapter);
        final ArrayList<EffectItem> items = buildFilterItems();
        if (activityProvider != null) {
            // indexOf falls back to 0 when the stored type is not in the list, which preselects
            // the pitch entry.
            initialIndex = indexOf(items, activityProvider.getParamHandler().getMusicFilterType());
            appliedIndex = initialIndex;
        }
        effectAdapter.setItems(items, initialIndex);
        return rootView;
    }

    /**
     * Main-looper handler, so applyPitchTask reaches the editor on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * NaN marks that the user has not moved the seek bar. applyChanges then falls back to
     * savedPitch.
     */
    private float currentPitch = Float.NaN;
    private Runnable applyPitchTask = new Runnable() {
        @Override
        public void run() {
            editor.getEditor().setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, currentPitch);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pitch maps to progress by a factor of 100: a saved pitch of 0.35 gives progress 35, and
        // a NaN pitch starts at 0.
        int currentProgress = 0;
        if (!Float.isNaN(savedPitch)) {
            currentProgress = (int) (savedPitch * 100);
        }
        pitchSeekBar.setProgress(currentProgress);
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentPitch = (float) progress / 100;
                    // Debounce pitch updates while the user is dragging
                    handler.removeCallbacks(applyPitchTask);
                    // Each change cancels the pending task and reschedules it 200 ms later, so
                    // only the last value of a quick drag reaches the editor.
                    handler.postDelayed(applyPitchTask, 200);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the final value is applied at once, replacing any pending delayed
                // update.
                currentPitch = (float) seekBar.getProgress() / 100;
                handler.removeCallbacks(applyPitchTask);
                handler.post(applyPitchTask);
            }
        });
    }

    /**
     * With the pitch panel open, confirm commits the pitch: an untouched seek bar keeps
     * savedPitch, and the value goes to both the parameter store and the editor. With the list
     * shown, confirm hands over to the editor's onSure.
     */
    public void applyChanges() {
        if (isPanelVisible()) {
            closePitchPanel();
            if (Float.isNaN(currentPitch)) {
                currentPitch = savedPitch;
            }
            savedPitch = currentPitch;
            activityProvider.getParamHandler().setPitch(currentPitch);
            editor.getEditor().setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, currentPitch);
        } else {
            editor.onSure();
        }
    }

    @Override
    public int onBackPressed() {
        // Back inside the pitch panel only closes it and returns -1 without calling the base
        // handler. It restores the editor to savedPitch only when that is above 0, and
        // currentPitch is not cleared, so a later confirm can still commit it.
        if (isPanelVisible()) {
            closePitchPanel();
            if (savedPitch > 0) {
                editor.getEditor().setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, savedPitch);
            }
            return -1;
        }
        // The dialog is shown and the base result is returned at once. The restore happens later,
        // and only if the user confirms.
        confirmDiscard();
        return super.onBackPressed();
    }

    // 还原到上一个界面
    private void confirmDiscard() {
        DialogUtils2.createAlertDialog(getContext(),
                getString(R.string.dialog_tips), getString(R.string.cancel_all_changed),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // The cancel handler does nothing, keeping the current selection.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // select fires the item click listener, so the restored filter is written
                        // to the parameter store again and, for a non-pitch entry, applied through
                        // the callback. If appliedIndex is 0, the pitch panel opens instead.
                        effectAdapter.select(appliedIndex);
                        editor.onBack();
                    }
                }, false, null).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending pitch update so it cannot run after the view is gone.
        handler.removeCallbacks(applyPitchTask);
    }

    /**
     * Linear search returning the first item whose id matches. An empty list or no match gives 0.
     */
    private int indexOf(ArrayList<EffectItem> items, int target) {
        int sz = items.size();
        int index = 0;
        for (int i = 0; i < sz; i++) {
            if (items.get(i).getId() == target) {
                index = i;
                break;
            }
        }
        return index;
    }

    private ArrayList<EffectItem> buildFilterItems() {
        final ArrayList<EffectItem> items = new ArrayList<>();
        // The title array must have at least 14 entries, one per item in this order, or the
        // lookups throw.
        final String[] filters = getResources().getStringArray(R.array.music_filter_titles);
        // Ids are MusicFilterType ordinals, which is what the parameter store holds. The custom
        // pitch entry must stay first because the click handler treats position 0 as the pitch
        // panel.
        items.add(new EffectItem(filters[0], R.drawable.music_effect_pitch, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal()));
        items.add(new EffectItem(filters[1], R.drawable.music_effect_0, MusicFilterType.MUSIC_FILTER_NORMAL.ordinal()));
        items.add(new EffectItem(filters[2], R.drawable.music_effect_1, MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        items.add(new EffectItem(filters[3], R.drawable.music_effect_2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        items.add(new EffectItem(filters[4], R.drawable.music_effect_3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        items.add(new EffectItem(filters[5], R.drawable.music_effect_4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));
        items.add(new EffectItem(filters[6], R.drawable.music_effect_5, MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        items.add(new EffectItem(filters[7], R.drawable.music_effect_6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        items.add(new EffectItem(filters[8], R.drawable.music_effect_7, MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        items.add(new EffectItem(filters[9], R.drawable.music_effect_8, MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        items.add(new EffectItem(filters[10], R.drawable.music_effect_9, MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        items.add(new EffectItem(filters[11], R.drawable.music_effect_10, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));
        items.add(new EffectItem(filters[12], R.drawable.music_effect_11, MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));
        items.add(new EffectItem(filters[13], R.drawable.music_effect_12, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal()));

        return items;
    }

    public interface EffectCallback {
        void onApply();
    }

    class TransitionAdapter extends ItemAdapter {

        /**
         * The adapter fills this list itself, so later changes to the caller's list are not seen.
         */
        private List<EffectItem> items = new ArrayList<>();
        private int selectedColor;
        private int normalColor;
        private LayoutInflater inflater;

        /**
         * Only the colors are read here. The inflater is taken lazily from the first parent passed
         * to createHolder.
         */
        public TransitionAdapter(Context context) {
            selectedColor = ContextCompat.getColor(context, R.color.main_orange);
            normalColor = ContextCompat.getColor(context, R.color.transparent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TransitionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return createHolder(viewGroup, type);
        }

        public EffectItem getItem(int position) {
            return items.get(position);
        }

        /**
         * A null list leaves the adapter empty. The selection index is stored without a range
         * check.
         */
        public void setItems(ArrayList<EffectItem> items, int selected) {
            this.items.clear();
            if (items != null)
                this.items.addAll(items);
            selectedIndex = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * The click listener is stored as the view's tag so that bindHolder can give it the
         * current position whenever the holder is rebound.
         */
        public TransitionViewHolder createHolder(ViewGroup viewGroup, int type) {
            if (inflater == null)
                inflater = LayoutInflater.from(viewGroup.getContext());
            final View view = inflater.inflate(R.layout.transiton_item_layout, viewGroup, false);
            final TransitionClickListener clickListener = new TransitionClickListener();
            view.setOnClickListener(clickListener);
            view.setTag(clickListener);
            return new TransitionViewHolder(view);
        }

        public void bindHolder(TransitionViewHolder holder, int index) {
            ((TransitionClickListener) (holder.itemView.getTag())).setPosition(index);
            final EffectItem item = getItem(index);
            // The selected item gets a checked title and a border in the accent color, and the
            // others get a transparent border.
            if (this.selectedIndex == index) {
                holder.title.setChecked(true);
                DraweeViewUtils.setBorderColor(holder.icon, selectedColor);
            } else {
                holder.title.setChecked(false);
                DraweeViewUtils.setBorderColor(holder.icon, normalColor);
            }
            DraweeViewUtils.setImageResource(holder.icon, item.getIconRes());
            holder.title.setText(item.getTitle());
        }

        /**
         * Unlike a tap, this always notifies the click listener, even when the index is already
         * selected. An index outside the list throws.
         */
        public void select(int index) {
            this.selectedIndex = index;
            if (itemClickListener != null)
                itemClickListener.onItemClick(this.selectedIndex, items.get(this.selectedIndex));
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TransitionViewHolder extends RecyclerView.ViewHolder {
            CheckedTextView title;
            SimpleDraweeView icon;

            TransitionViewHolder(View itemView) {
                super(itemView);
                title = (CheckedTextView) findViewById(itemView, R.id.transition_item_text);
                icon = (SimpleDraweeView) findViewById(itemView, R.id.transition_item_icon);
            }
        }

        class TransitionClickListener extends ItemAdapter.PositionClickListener {
            @Override
            public void onClick(View v) {
                // A tap on the selected item is ignored unless repeat clicks are enabled.
                // Otherwise the selection moves, the list is redrawn and the listener is told.
                if (TransitionAdapter.this.selectedIndex != position || TransitionAdapter.this.repeatClickEnabled) {
                    TransitionAdapter.this.selectedIndex = position;
                    TransitionAdapter.this.notifyDataSetChanged();
                    if (TransitionAdapter.this.itemClickListener != null)
                        TransitionAdapter.this.itemClickListener.onItemClick(position, TransitionAdapter.this.items.get(position));
                }
            }
        }

    }
}
