/*
 * Adds a quality button, an episode list that opens over the video and a background picture to the
 * shared controller. Quality names and the index playing come in through setVideoQualityList() and
 * updateVideoQuality(). A tap only asks the callback for the next index, and the label changes
 * when the owner reports the new index back. setProgramBeanList() fills the list and shows its
 * button only when there are entries; picking one closes the list, checks that row and tells the
 * ChooseCallback.
 */
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The full screen controller: besides the common bars it switches quality, lists the episodes to
 * choose from and shows a background picture behind the video.
 */
public class FullScreenPlayer extends AbsPlayer {

    /**
     * Told which episode of the list the user chose.
     */
    public interface ChooseCallback {
        void onChoose(int position);
    }

    private final TextView mTvQuality;
    private final TextView mTvChoose;
    private final ListView mLvChoose;
    private final ImageView mIvBackground;
    /**
     * Both lists hold copies of the caller's elements, so later changes to the caller's lists
     * don't reach the view.
     */
    private final List<ProgramBean> mProgramBeans = new ArrayList<>();
    private final List<String> mQualityNames = new ArrayList<>();
    private int mQualityIndex;
    private ChooseCallback mChooseCallback;
    private boolean mPick;

    public FullScreenPlayer(Context context) {
        this(context, null);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvQuality = findViewById(R.id.superplayer_tv_quality);
        mTvChoose = findViewById(R.id.superplayer_tv_choose);
        mLvChoose = findViewById(R.id.superplayer_lv_choose);
        mIvBackground = findViewById(R.id.superplayer_iv_background);
        mTvQuality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves on to the next quality, back to the first after the last.
                if (mQualityNames.size() > 1 && mControllerCallback != null) {
                    // E.g. with three names and index 2, the request is for index 0; mQualityIndex
                    // itself stays as it is until updateVideoQuality() is called.
                    mControllerCallback.onQualityChange((mQualityIndex + 1) % mQualityNames.size());
                }
            }
        });
        mTvChoose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choose button opens and closes the list.
                mLvChoose.setVisibility(mLvChoose.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        mLvChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLvChoose.setVisibility(GONE);
                // The row is checked before the callback runs, so getChoosePos() already returns
                // it inside onChoose().
                noticeChoosePos(position);
                if (mChooseCallback != null) {
                    mChooseCallback.onChoose(position);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.superplayer_vod_player_fullscreen;
    }

    @Override
    protected SuperPlayerDef.PlayerMode mode() {
        return SuperPlayerDef.PlayerMode.FULLSCREEN;
    }

    /**
     * The episodes to choose from; ispick marks that the list is a pick of the channel's videos.
     */
    public void setProgramBeanList(List<ProgramBean> list, boolean ispick) {
        mPick = ispick;
        mProgramBeans.clear();
        if (list != null) {
            mProgramBeans.addAll(list);
        }
        List<String> titles = new ArrayList<>();
        for (ProgramBean bean : mProgramBeans) {
            // A null title shows as an empty row, so the rows stay aligned with mProgramBeans.
            titles.add(bean.getTitle() == null ? "" : bean.getTitle());
        }
        mLvChoose.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, titles));
        // Single choice mode makes setItemChecked() and getCheckedItemPosition() track one row.
        mLvChoose.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With no entries, the choose button is hidden.
        mTvChoose.setVisibility(mProgramBeans.isEmpty() ? GONE : VISIBLE);
    }

    public boolean isPick() {
        return mPick;
    }

    public void setChooseCallback(ChooseCallback chooseCallback) {
        mChooseCallback = chooseCallback;
    }

    /**
     * Marks the episode now playing.
     */
    public void noticeChoosePos(int pos) {
        // Positions outside the list are ignored.
        if (pos >= 0 && pos < mProgramBeans.size()) {
            mLvChoose.setItemChecked(pos, true);
        }
    }

    public int getChoosePos() {
        // Returns ListView.INVALID_POSITION (-1) when no row is checked.
        return mLvChoose.getCheckedItemPosition();
    }

    /**
     * The quality names of the video and the one playing.
     */
    public void setVideoQualityList(List<String> names, int current) {
        mQualityNames.clear();
        // names must not be null, since addAll would throw.
        mQualityNames.addAll(names);
        updateVideoQuality(current);
    }

    public void updateVideoQuality(int index) {
        // The index is kept even when out of range, but the label only changes for a valid one.
        mQualityIndex = index;
        if (index >= 0 && index < mQualityNames.size()) {
            mTvQuality.setText(mQualityNames.get(index));
        }
    }

    public void setBackground(String url) {
        mIvBackground.setVisibility(VISIBLE);
        Glide.with(mIvBackground).load(url).into(mIvBackground);
    }
}
