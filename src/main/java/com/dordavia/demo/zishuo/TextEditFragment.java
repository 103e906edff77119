/*
 * Lets the user restyle the text nodes of the current session, such as font, stroke and
 * transparency, with playback controls alongside. It works on copies of the text nodes held in
 * EditState, which are kept in a TextAdapter. The mode value, from 0 to 4, decides which panel is
 * shown, and it decides where slider moves and color picks are sent. The host activity must
 * implement EditorHost. It plays, pauses and seeks the preview and reports progress back through a
 * state listener. A broadcast receiver for "action_ttf" applies fonts sent from elsewhere. The
 * listener and the receiver are registered when the view is built and removed in onDestroy.
 */
package com.dordavia.demo.zishuo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vecore.base.lib.ui.ExtButton;
import com.vecore.base.lib.ui.ExtTextView;
import com.dordavia.EditorHost;
import com.dordavia.FontHelper;
import com.dordavia.R;
import com.dordavia.SdkEntry;
import com.dordavia.demo.zishuo.ColorAdapter;
import com.dordavia.demo.zishuo.adapter.TextAdapter;
import com.dordavia.fragment.BaseFragment2;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.manager.UIConfiguration;
import com.dordavia.ui.RdSeekBar;
import com.dordavia.utils.TimeFormat;

import java.util.ArrayList;

public class TextEditFragment extends BaseFragment2 implements View.OnClickListener {
    private EditorHost editorHost;
    private EditorHost.EditorStateListener stateListener;
    private TextAdapter textAdapter;
    private RecyclerView textList;
    private ArrayList<TextNode> nodes = new ArrayList<>();
    private ColorAdapter colorAdapter;
    private FontHelper fontLoader;
    private ExtButton rightButton, leftButton,chooseCancelButton, chooseAllButton;
    private ExtTextView fontTab, strokeTab, shadowTab;
    private RecyclerView colorList;
    private TextView thicknessLabel, valueLabel;
    private LinearLayout seekBarLayout;
    private RdSeekBar alphaSeekBar;
    private GridView fontGrid;
    private BroadcastReceiver ttfReceiver;
    private IntentFilter filter;
    private TextView timeLabel;
    private RdSeekBar editSeekBar;
    private ImageView playButton;
    private String totalTimeText;
    /**
     * mode: 0 for no panel, 1 for font, 2 for stroke, 3 for transparency and 4 for editing the
     * selected items. alpha and thickness are percentages from 0 to 100, kept so the slider can
     * show them again when its panel reopens.
     */
    private int mode = 0, alpha = 0, thickness = 0;
    private FontHelper.OnFontSelectedListener fontChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement EditorHost. Every
        // playback and confirm call goes through this reference.
        editorHost = (EditorHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text, container, false);
        // initViews needs editorHost, set in onAttach, to read the duration. initData needs the
        // views that initViews finds.
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        rightButton = findView(R.id.btnRight);
        leftButton = findView(R.id.btnLeft);
        chooseCancelButton = findView(R.id.btn_choose_cancel);
        chooseAllButton = findView(R.id.btn_choose_all);
        fontTab = findView(R.id.rb_font);
        strokeTab = findView(R.id.rb_strok);
        shadowTab = findView(R.id.rb_shadow);
        colorList = findView(R.id.rv_color);
        thicknessLabel = findView(R.id.tv_alpha_thickness);
        valueLabel = findView(R.id.tv_value);
        seekBarLayout = findView(R.id.ll_seekbar);
        alphaSeekBar = findView(R.id.sb_alpha_thickness);
        fontGrid = findView(R.id.gridview_font);
        textList = findView(R.id.rv_text);
        timeLabel = findView(R.id.tv_time);
        editSeekBar = findView(R.id.sb_editor);
        playButton = findView(R.id.btn_play);

        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        chooseCancelButton.setOnClickListener(this);
        chooseAllButton.setOnClickListener(this);
        fontTab.setOnClickListener(this);
        strokeTab.setOnClickListener(this);
        shadowTab.setOnClickListener(this);
        playButton.setOnClickListener(this);
        alphaSeekBar.setMax(100);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only drags by the user are applied, so the setProgress calls in setMode do not
                // push values back into the adapter. Example: dragging to 35 in mode 2 sets
                // thickness to 35 and the stroke width to 0.35.
                if (b) {
                    valueLabel.setText(progress + "%");
                    //描边
                    if (mode == 2) {
                        thickness = progress;
                        textAdapter.setStrokeWidth((thickness + 0.0f) / 100);
                    }
                    //透明
                    else if (mode == 3) {
                        alpha = progress;
                        textAdapter.setAlpha((alpha + 0.0f) / 100);
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The slider range equals the host duration, so a progress value can be passed to seekTo
        // without conversion.
        editSeekBar.setMax(editorHost.getDuration());
        totalTimeText = formatTime(editorHost.getDuration());
        timeLabel.setText(formatTime(0) + "/" + totalTimeText);
        editSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek. The setProgress call in the onProgress callback is not
                    // from the user, so it does not trigger another seek.
                    editorHost.seekTo(progress);
                    timeLabel.setText(formatTime(progress) + "/" + totalTimeText);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing when the drag starts stops playback progress from moving the slider
                // under the user's finger.
                if (editorHost.isPlaying()) {
                    pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initData() {
        //编辑播放回调
        if (stateListener != null) {
            // initData runs each time the view is created. Removing the previous listener keeps
            // the host from holding several of them.
            editorHost.removeStateListener(stateListener);
        }
        stateListener = new EditorHost.EditorStateListener() {
            @Override
            public void onProgress(int i, int i1) {
                // The first argument is used as the current position; the second argument is not
                // used here.
                timeLabel.setText(formatTime(i) + "/" + totalTimeText);
                editSeekBar.setProgress(i);
            }

            @Override
            public void onCompleted() {
                // pause also switches the button image back to the play icon.
                pause();
            }

            @Override
            public void onPrepared() {

            }
        };
        editorHost.addStateListener(stateListener);

        colorAdapter = new ColorAdapter(getContext(), 0);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        colorList.setAdapter(colorAdapter);
        colorAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int postion, Object item) {
                // The color is applied to the text in mode 4 and to the stroke in mode 2. In any
                // other mode a pick only marks the color as checked.
                if (postion != -1) {
                    colorAdapter.setChecked(postion);
                    //编辑模式
                    if (mode == 4) {
                        textAdapter.setTextColor(String.valueOf(item));
                    }
                    //描边模式
                    else if (mode == 2) {
                        textAdapter.setStrokeColor(String.valueOf(item));
                    }
                }
            }
        });

        fontChangeListener = new FontHelper.OnFontSelectedListener() {
            @Override
            public void onFontSelected(final String item, final int state) {
                // The default font entry maps to null, which is passed to the adapter as the font.
                if (item.equals(getString(R.string.default_ttf))) {
                    textAdapter.setFont(null);
                } else {
                    textAdapter.setFont(item);
                }
            }
        };

        if (ttfReceiver != null) {
            // Unregisters the receiver from an earlier view, so it is not left registered
            // alongside the new one.
            getContext().unregisterReceiver(ttfReceiver);
        }
        ttfReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String fontPath = intent.getStringExtra("ttf_item");
                // A broadcast with no "ttf_item" path, or an empty one, is ignored.
                if (!TextUtils.isEmpty(fontPath)) {
                    textAdapter.setFont(fontPath);
                }
            }
        };
        filter = new IntentFilter("action_ttf");
        getContext().registerReceiver(ttfReceiver, filter);
        UIConfiguration uIConfiguration = SdkEntry.getSdkService().getUIConfig();
        // The font list URL comes from the UI configuration when one exists; otherwise null is
        // passed.
        fontLoader = new FontHelper(fontGrid, fontChangeListener, false, uIConfiguration != null ? uIConfiguration.fontUrl : null);

        ArrayList<TextNode> temp = EditState.getInstance().getTextNodes();
        //深拷贝
        nodes.clear();
        for (TextNode node : temp) {
            nodes.add(node.copy());
        }
        textAdapter = new TextAdapter(getContext(), nodes);
        textAdapter.setOnModeChangeListener(new TextAdapter.OnModeChangeListener() {
            @Override
            public void onModeChange(int mode) {
                setMode(mode);
            }
        });
        // The styling controls start from the first node. An alpha of 0 is treated as 1. Example:
        // a stroke width of 0.2 gives a thickness of 20, and an alpha of 0 gives 100.
        if (nodes.size() > 0) {
            thickness = (int) (nodes.get(0).getStrokeWidth() * 100);
            float value = nodes.get(0).getAlpha() == 0 ? 1 : nodes.get(0).getAlpha();
            alpha = (int) (value * 100);
            textAdapter.setAlpha(value);
            textAdapter.setFont(nodes.get(0).getFont());
            textAdapter.setStrokeWidth(nodes.get(0).getStrokeWidth());
            textAdapter.setStrokeColor(nodes.get(0).getStrokeColor());
        }
        textList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        textList.setAdapter(textAdapter);
        textAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int postion, Object item) {
                //有选中条目时进入编辑模式
                if(textAdapter.getSelected().size()>0){
                    // Clicking a row switches to mode 4 while any item is selected, and back to
                    // mode 0 when none is.
                    setMode(4);
                }else{
                    setMode(0);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 返回
        if (id == R.id.btnLeft) {
            onBackPressed();
        }
        // 当前条目确定
        else if (id == R.id.btnRight) {
            // The adapter saves before onSure is called.
            textAdapter.save();
            editorHost.onSure();
        }
        //取消选择
        else if (id == R.id.btn_choose_cancel) {
            setMode(0);
        }
        //全选
        else if (id == R.id.btn_choose_all) {
            // Selects every item while mode stays 4.
            textAdapter.selectAll();
        }
        // 字体
        else if (id == R.id.rb_font) {
            setMode(1);
        }
        // 描边
        else if (id == R.id.rb_strok) {
            setMode(2);
        }
        // 阴影
        else if (id == R.id.rb_shadow) {
            setMode(3);
        }
        //播放
        else if (id == R.id.btn_play) {
            if (editorHost.isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }

    public void setMode(int m) {
        // The adapter gets the mode even when it has not changed. The early return then only skips
        // rebuilding the panels.
        textAdapter.setMode(m);
        if (m == mode) {
            return;
        }
        mode = m;
        // 字体
        if (m == 1) {
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            chooseCancelButton.setVisibility(View.GONE);
        }
        // 描边
        else if (m == 2) {
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.VISIBLE);
            // The slider is set to the remembered value. This change is not from the user, so its
            // listener does not apply it again.
            alphaSeekBar.setProgress(thickness);
            valueLabel.setText(thickness + "%");
            thicknessLabel.setText(getString(R.string.subtitle_thin));
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            chooseCancelButton.setVisibility(View.GONE);
        }
        // 阴影
        else if (m == 3) {
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.VISIBLE);
            alphaSeekBar.setProgress(alpha);
            valueLabel.setText(alpha + "%");
            thicknessLabel.setText(getString(R.string.subtitle_alpha));
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            chooseCancelButton.setVisibility(View.GONE);
        }
        // 编辑
        else if (m == 4) {
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            chooseAllButton.setVisibility(View.VISIBLE);
            chooseCancelButton.setVisibility(View.VISIBLE);
        } else {
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            chooseCancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int onBackPressed() {
        // The first back press leaves an open panel for mode 0; a back press in mode 0 goes to the
        // host.
        if (mode != 0) {
            setMode(0);
        } else {
            editorHost.onBack();
        }
        // The parent's value is returned in both branches.
        return super.onBackPressed();
    }

    private String formatTime(int time) {
        return TimeFormat.format(time, true, true);
    }

    private void play() {
        // The button shows the pause icon while playing; pause switches it back to the play icon.
        editorHost.start();
        playButton.setBackgroundResource(R.drawable.btn_edit_pause);
    }

    private void pause() {
        editorHost.pause();
        playButton.setBackgroundResource(R.drawable.btn_edit_play);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener and the receiver that initData registered and releases the font
        // loader, so the host and the context no longer call into this fragment.
        editorHost.removeStateListener(stateListener);
        getContext().unregisterReceiver(ttfReceiver);
        fontLoader.release();
        nodes.clear();
        mode = 0;
    }
}
