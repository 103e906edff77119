/*
 * Shows the text-animation editing menu: three radio buttons pick a rotate, horizontal or vertical
 * text renderer, six more buttons forward to MenuListener callbacks, and a horizontal list of
 * TextItem entries hands a tapped item's renderer to the listener. The text mode (1 to 3) and the
 * list index are shared with the EditState singleton; they are read when the view is built and
 * written back on each choice. Calls run in order: onAttach takes the host, onCreateView reads
 * EditState and binds the buttons, and onViewCreated builds the adapter and the renderers. The
 * default rotate renderer reaches the listener only if setListener was called before
 * onViewCreated.
 */
package com.dordavia.demo.zishuo;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.demo.zishuo.ColorPanel.ItemAdapter;
import com.dordavia.demo.zishuo.renderer.RotateTextRenderer;
import com.dordavia.demo.zishuo.renderer.HorizontalTextRenderer;
import com.dordavia.demo.zishuo.renderer.VerticalTextRenderer;
import com.dordavia.demo.zishuo.renderer.TextRenderer;
import com.dordavia.fragment.BaseFragment2;
import com.dordavia.listener.ItemClickListener;

import java.util.ArrayList;

public class EditMenuFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Receives every menu and renderer choice; it stays null until setListener is called.
     */
    private MenuListener  listener;



    private EditorHost            host;
    /**
     * Text mode as stored in EditState, where 1 is rotate, 2 horizontal and 3 vertical.
     * selectedIndex is the highlighted position in the style list.
     */
    private int                   textMode      = 1;
    private int                   selectedIndex = 0;
    /**
     * True only when EditState reports looping and the mode is rotate; setupAdapter then pushes
     * the rotate renderer as the default.
     */
    private boolean               showDefault   = true;
    private RecyclerView          recyclerView;
    private ItemAdapter           itemAdapter;
    /**
     * The adapter is handed this same list in setupAdapter; nothing in this class adds to it.
     */
    private ArrayList<TextItem>   items         = new ArrayList<>();
    private TextRenderer          rotateRenderer;
    private TextRenderer          horizontalRenderer;
    private TextRenderer          verticalRenderer;
    /**
     * Id of the last button chosen, or -1 for none; set by initViews and onClick, and reset by
     * clearSelection.
     */
    private int                   selectedViewId = -1;

    public int getSelectedViewId() {
        return selectedViewId;
    }

    public void clearSelection() {
        selectedViewId = -1;
    }


    public static EditMenuFragment newInstance() {
        return new EditMenuFragment();
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // The host Activity must implement EditorHost, or this cast throws ClassCastException.
        host = (EditorHost) context;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zishuo, container, false);
        textMode = EditState.getInstance().getTextMode();
        selectedIndex = EditState.getInstance().getSelectedIndex();
        // EditState is read before initViews, because initViews checks the radio button that
        // matches textMode.
        showDefault = EditState.getInstance().isLooping() && textMode == 1;
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
    }


    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_style);


        findView(R.id.rb_rotate_text).setOnClickListener(this);
        findView(R.id.rb_horizontal_text).setOnClickListener(this);
        findView(R.id.rb_vertical_text).setOnClickListener(this);

        findView(R.id.rb_style).setOnClickListener(this);
        findView(R.id.rb_word).setOnClickListener(this);
        findView(R.id.rb_sticker).setOnClickListener(this);
        findView(R.id.rb_music).setOnClickListener(this);
        findView(R.id.rb_sound_effect).setOnClickListener(this);
        findView(R.id.rb_background).setOnClickListener(this);

        // 1 = rotate, 2 = horizontal, 3 = vertical
        if (textMode == 2) {
            ((RadioButton) findView(R.id.rb_horizontal_text)).setChecked(true);
            selectedViewId = R.id.rb_horizontal_text;
        } else if (textMode == 3) {
            ((RadioButton) findView(R.id.rb_vertical_text)).setChecked(true);
            selectedViewId = R.id.rb_vertical_text;
        } else {
            ((RadioButton) findView(R.id.rb_rotate_text)).setChecked(true);
            selectedViewId = R.id.rb_rotate_text;
        }


        // measure(0, 0) passes UNSPECIFIED specs, so the button reports its natural width before
        // any layout pass.
        findView(R.id.rb_word).measure(0, 0);
        int width = findView(R.id.rb_word).getMeasuredWidth();


        DisplayMetrics metrics = CoreUtils.getMetrics();

        // spread the six menu buttons evenly across the screen width
        int tableWidth = metrics.widthPixels;
        int itemPadding = CoreUtils.dpToPixel(15);
        // Example: screen 1080 px, button 120 px, 15 dp at density 3 is 45 px: 1080 - 720 - 315 =
        // 45, and 45 / 7 = 6 px per gap. On narrow screens the result is negative, and Math.max
        // clamps it to 0.
        int l = tableWidth - width * 6 - itemPadding * 7;
        l = Math.max(0, l / 7);

        // setPadding replaces all four paddings, so each button keeps only the computed left gap.
        findView(R.id.rb_style).setPadding(l, 0, 0, 0);
        findView(R.id.rb_word).setPadding(l, 0, 0, 0);
        findView(R.id.rb_sticker).setPadding(l, 0, 0, 0);
        findView(R.id.rb_music).setPadding(l, 0, 0, 0);
        findView(R.id.rb_sound_effect).setPadding(l, 0, 0, 0);
        findView(R.id.rb_background).setPadding(l, 0, 0, 0);
    }

    private void setupAdapter() {
        itemAdapter = new ItemAdapter(items, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int index, Object item) {
                // Index -1 stands for no item and is ignored.
                if (index != -1) {
                    itemAdapter.setSelected(index);
                    if (listener != null) {
                        listener.onRendererSelected(((TextItem) item).getRenderer(), null);
                    }
                    selectedIndex = index;
                    // textMode is saved next to the index so that a rebuilt fragment restores
                    // both.
                    EditState.getInstance().setTextMode(textMode);
                    EditState.getInstance().setSelectedIndex(index);
                }
            }
        });


        rotateRenderer = new RotateTextRenderer(getContext());
        horizontalRenderer = new HorizontalTextRenderer(getContext());
        verticalRenderer = new VerticalTextRenderer(getContext());



        // The rotate renderer is pushed regardless of the stored index. The stored index is then
        // still highlighted below.
        if (showDefault) {
            if (listener != null) {
                listener.onRendererSelected(rotateRenderer, null);
            }
            EditState.getInstance().setDefaultApplied(false);
        }

        // Restores the highlight from the index read out of EditState in onCreateView.
        itemAdapter.setSelected(selectedIndex);
    }

    @Override
    public void onClick( View v) {
        int id = v.getId();
        // Every one of the nine buttons overwrites the selection, including the ones that only
        // open other menus.
        selectedViewId = id;
        if (id == R.id.rb_rotate_text) {
            selectRenderer(rotateRenderer, 1, null);
        } else if (id == R.id.rb_horizontal_text) {
            selectRenderer(horizontalRenderer, 2, null);
        } else if (id == R.id.rb_vertical_text) {
            selectRenderer(verticalRenderer, 3, null);
        } else if (id == R.id.rb_style) {
            listener.onStyleSelected();
        } else if (id == R.id.rb_word) {
            listener.onWordSelected();
        } else if (id == R.id.rb_sticker) {
            listener.onStickerSelected();
        } else if (id == R.id.rb_sound_effect) {
            listener.onSoundEffectSelected();
        } else if (id == R.id.rb_music) {
            listener.onMusicSelected();
        } else if (id == R.id.rb_background) {
            listener.onBackgroundSelected();
        }
    }

    /**
     * Writes index 0 to EditState. The local selectedIndex and the adapter highlight stay as they
     * are.
     */
    private void selectRenderer( TextRenderer renderer,  int mode,  String music) {
        textMode = mode;

        if (listener != null) {
            listener.onRendererSelected(renderer, music);
        }
        EditState.getInstance().setTextMode(textMode);
        EditState.getInstance().setSelectedIndex(0);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener( MenuListener listener) {
        this.listener = listener;
    }

    public interface MenuListener {
        void onStyleSelected();


        void onWordSelected();


        void onStickerSelected();


        void onSoundEffectSelected();


        void onMusicSelected();


        void onBackgroundSelected();

        /**
         * Every call made from this class passes null for specificMusic.
         */
        void onRendererSelected( TextRenderer renderer, String specificMusic);
    }
}
