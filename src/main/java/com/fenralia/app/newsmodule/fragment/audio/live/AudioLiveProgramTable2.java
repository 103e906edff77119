/*
 * Builds the day tabs and per-day pages of a weekly live program schedule shown in chat style.
 * setDatePrograms turns each week item into a SimpleNavigateItem labelled with a weekday plus
 * either a day number or the localized "today" string for the middle entry. getViewContentFragment
 * then creates one LiveProgramItemFragment per item, passing the item and, when the counts line
 * up, that day's program list taken from programListItems by the item index. The same call also
 * styles the inherited mCatalogItemContainer tab strip, giving each tab a lazily created custom
 * TextView whose background changes with selection.
 */
package com.fenralia.app.newsmodule.fragment.audio.live;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.model.news.LiveProgramListReceiver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramItemFragment;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramTableFragment;
import com.fenralia.app.newsmodule.model.SimpleNavigateItem;
import com.fenralia.app.reslib.util.AppFontToolKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudioLiveProgramTable2 extends LiveProgramTableFragment {

    View.OnClickListener clickListener;


    @Override
    public void setDatePrograms(List<LiveProgramListReceiver.ProgramWeekItem> items) {
        // navigateItems is reused across calls: it is created only if absent and then emptied, so
        // a repeated call replaces the labels instead of appending to them.
        if (navigateItems == null) navigateItems = new ArrayList<>();
        navigateItems.clear();
        // The middle entry is labelled as today, so the list is expected to be centered on the
        // current day; integer division picks the lower middle, e.g. 7 items give 3, 8 items also
        // give 3, and an empty list gives (0 - 1) / 2 = 0 while the loop below runs zero times.
        middle = (items.size() - 1) / 2;
        for (int i = 0; i < items.size(); i++) {

            SimpleNavigateItem simpleNavigateItem = new SimpleNavigateItem();
            // index is the position in items; getViewContentFragment later uses it to pick the
            // matching entry of programListItems.
            simpleNavigateItem.index = i;
            if (i == middle) {
                simpleNavigateItem.name = getWeek(items.get(i).getWeek()) + "\n" +  getResources().getString(R.string.today);
            } else {
                simpleNavigateItem.name = getWeek(items.get(i).getWeek()) + "\n" +
                        getDate(items.get(i).getTitle());
            }
            navigateItems.add(simpleNavigateItem);

        }

    }

    /**
     * Extracts the day number from a title written with the month and day characters, e.g. "3月15日"
     * splits on 月 into ["3", "15日"], then "15日" splits on 日 into ["15"], giving "15"; a title
     * without the month character, or with nothing between the month and day characters, is
     * returned unchanged.
     */
    private String getDate(String s) {
        String[] split = s.split("月");
        if (split.length > 1) {
            String[] s1 = split[1].split("日");
            if (s1.length > 0) {
                return s1[0];
            } else {
                return s;
            }
        } else {
            return s;
        }
    }

    /**
     * Maps week codes "0" through "5" to the Sunday through Friday labels; every other value,
     * including "6", null or an unexpected string, falls through to the Saturday label.
     */
    private String getWeek(String week) {
        if ("0".equals(week)) {
            return "周日";
        } else if ("1".equals(week)) {
            return "周一";
        } else if ("2".equals(week)) {
            return "周二";
        } else if ("3".equals(week)) {
            return "周三";
        } else if ("4".equals(week)) {
            return "周四";
        } else if ("5".equals(week)) {
            return "周五";
        } else {
            return "周六";
        }
    }

    /**
     * Left empty, so this fragment issues no program request from here; the tabs come from
     * setDatePrograms instead.
     */
    @Override
    protected void getProgramList() {
    }

    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem item) {


        LiveProgramItemFragment audioProgramItemFragment = new LiveProgramItemFragment();
        // liveTableIndex is set directly on the instance while the navigate item travels in the
        // arguments Bundle; only the arguments are restored if the fragment is recreated.
        audioProgramItemFragment.liveTableIndex = item.index;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        bundle.putBoolean("chatStyle", true);

        // Tab strip styling runs each time a page fragment is built: a zero-height indicator hides
        // the underline, and selected and unselected text share one color, so only the background
        // marks the current tab.
        mCatalogItemContainer.setSelectedTabIndicatorHeight(0);
        mCatalogItemContainer.setTabTextColors(0xff333333, 0xff333333);
        mCatalogItemContainer.setMinimumHeight((int) getContext().getResources().getDimension(R.dimen.dimen46));
        mCatalogItemContainer.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                try {
                    int bg125 = 0xfff1eff2;

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(bg125);

                    // Custom tab views are created on the first selection change; getTextView
                    // gives them the id android.R.id.text1, which the lookup below depends on.
                    if (tab.getCustomView() == null) tab.setCustomView(getTextView());

                    TextView textView = ((TextView) tab.getCustomView().findViewById(android.R.id.text1));
                    // The selected tab gets a fresh solid light-gray drawable, and the unselected
                    // handler clears it back to null.
                    textView.setBackground(gradientDrawable);
                    textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView.setGravity(Gravity.CENTER);
                    // Padding values are raw pixels, not dimension resources.
                    textView.setPadding(10, 0, 10, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                try {
                    int bg125 = 0xfff1eff2;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(bg125);

                    if (tab.getCustomView() == null) tab.setCustomView(getTextView());

                    TextView textView = ((TextView) tab.getCustomView().findViewById(android.R.id.text1));
                    textView.setBackground(null);
                    textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(10, 0, 10, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


        // The list is attached only when programListItems has exactly one entry per tab, which
        // keeps item.index a valid position; otherwise the page gets no "Program" argument, and a
        // null list is replaced by an empty one so the key always carries a list.
        if (programListItems != null && programListItems.size() == navigateItems.size()) {

            List<ProgramListItem> programList = programListItems.get(item.index).programList;
            if (programList == null) programList = new ArrayList<>();
            bundle.putSerializable("Program", (Serializable) programList);
        }

        audioProgramItemFragment.setArguments(bundle);


        return audioProgramItemFragment;
    }

    private TextView getTextView() {
        TextView textView = new TextView(getContext());
        try {
            // Any exception while applying the app font is ignored, leaving the default typeface.
            AppFontToolKt.setTextViewFont(textView);
        } catch (Exception e) {

        }
        textView.setHeight((int) getResources().getDimension(R.dimen.dimen22));
        textView.setWidth((int) getResources().getDimension(R.dimen.dimen45));
        textView.setId(android.R.id.text1);
        // setTextSize(float) takes scaled pixels, so this is 15sp.
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public int getLayoutResID() {

        return R.layout.aappfactory_livedetail_fragment_chat;
    }

    public void setOnCloseBtnClickListenser(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
