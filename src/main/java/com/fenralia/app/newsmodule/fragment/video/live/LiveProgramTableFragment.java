/*
 * Shows a live channel's program guide as a row of date tabs, with one LiveProgramItemFragment
 * page per day. getArgs reads the article and an optional preloaded week list, and initView asks
 * VideoLiveProgramListInvoker for the schedule only when no list was preloaded. The reply reaches
 * success or fault through DataInvokeCallBack; each picks a tab scheme, rebuilds the tab layout,
 * and selects the middle tab, which stands for today. success also pushes each day's programs into
 * its page and, if a GetProgramData receiver is set, hands it per-day maps keyed by tab label.
 * selectLiveTableChild later marks the playing item across all pages.
 */
package com.fenralia.app.newsmodule.fragment.video.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.LiveProgramListReceiver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.TableCatalogItemsFragmentBase;
import com.fenralia.app.newsmodule.model.SimpleNavigateItem;
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveProgramTableFragment extends TableCatalogItemsFragmentBase<SimpleNavigateItem> implements DataInvokeCallBack<LiveProgramListReceiver> {

    /**
     * Key used both for the preloaded week list in this fragment's arguments and for the per-day
     * list put in each page's bundle.
     */
    public static final String Program = "Program";
    VideoLiveProgramListInvoker liveProgramListInvoker;
    protected ArrayList<LiveProgramListReceiver.ProgramWeekItem> programListItems;
    protected ArticleItem articleItem;
    protected int chooseDateIndex = 0;
    public GetProgramData programGetHandle;
    /**
     * Index of the tab labelled today, recomputed by every tab builder before choooseMiddle and
     * the delayed reselects read it.
     */
    public int middle = 3;
    /**
     * One single-entry map per day, in tab order, mapping the tab label to that day's programs;
     * rebuilt on each successful load.
     */
    ArrayList<Map<String, List<ProgramListItem>>> allProgramList = new ArrayList<>();

    @Override
    protected void getArgs() {
        navigateItems = new ArrayList<>();
        articleItem = getFragmentArguments().getParcelable("data");
        programListItems = (ArrayList<LiveProgramListReceiver.ProgramWeekItem>) getFragmentArguments().getSerializable(Program);
    }

    /**
     * Implemented by whoever wants the whole schedule after a successful load; it receives
     * allProgramList itself.
     */
    public interface GetProgramData {
        void getProgram(List<Map<String, List<ProgramListItem>>> programList);
    }

    /**
     * Builds num weekday tabs centred on today; for num = 7, middle = 3, so tab 0 is three days
     * back and tab 6 three days ahead.
     */
    public void intCalender(int num) {
        navigateItems.clear();
        middle = (num - 1) / 2;
        String[] wday = getResources().getStringArray(R.array.weekdaynames);
        for (int i = 0; i < num; i++) {
            SimpleNavigateItem time = new SimpleNavigateItem();
            time.index = i;
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar is lenient by default, so a day of month below 1 or past the month's end
            // rolls into the adjacent month instead of failing.
            if (i < middle) {

                cal.set(Calendar.DAY_OF_MONTH, day - (middle - i));
                int tmpWday = cal.get(Calendar.DAY_OF_WEEK);
                // The weekday index from DateParse.getWeek is taken as 1-based, hence the minus
                // one into the weekdaynames array.
                tmpWday = DateParse.getWeek(cal);
                time.name = wday[tmpWday - 1];
            } else if (i > middle) {
                cal.set(Calendar.DAY_OF_MONTH, day + (i - middle));
                int tmpWday = cal.get(Calendar.DAY_OF_WEEK);
                tmpWday = DateParse.getWeek(cal);
                time.name = wday[tmpWday - 1];
            } else time.name = getResources().getString(R.string.today);

            navigateItems.add(time);
        }

    }

    @Override
    public void initView() {
        super.initView();
        topContainer.setBackgroundResource(R.drawable.jinghua_listdivider);
        getProgramList();
    }


    /**
     * A new invoker is created even when preloaded data skips the request, so onDestroy always has
     * one to release.
     */
    protected void getProgramList() {
        liveProgramListInvoker = new VideoLiveProgramListInvoker(this);
        if (programListItems == null || programListItems.size() == 0) {
            liveProgramListInvoker.getLiveVideoProgramList(articleItem.getVid());

        }
    }


    /**
     * Labels tabs with the server's titles, except the centre one, which reads today; for 6 items
     * the centre is (6 - 1) / 2 = 2.
     */
    public void setDatePrograms(final List<LiveProgramListReceiver.ProgramWeekItem> programListItems) {
        if (navigateItems == null) {
            navigateItems = new ArrayList<>();
        }
        navigateItems.clear();
        middle = (programListItems.size() - 1) / 2;
        for (int i = 0; i < programListItems.size(); i++) {
            SimpleNavigateItem time = new SimpleNavigateItem();
            time.index = i;
            if (i == middle) {
                time.name = getResources().getString(R.string.today);
            } else {
                time.name = programListItems.get(i).getTitle();
            }
            navigateItems.add(time);
        }
    }

    /**
     * Fallback of 13 date tabs, six before and six after today, labelled with the
     * program_date_formate pattern.
     */
    public void setDefaultProgramsList() {
        navigateItems.clear();
        middle = 6;
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getActivity().getString(R.string.program_date_formate));
        for (int i = 0; i < 13; i++) {
            // The product is at most 6 × 86,400,000 = 518,400,000 ms, which fits in int before it
            // is subtracted from the long time.
            long calDate = date.getTime() - (middle - i) * 24 * 3600 * 1000;
            SimpleNavigateItem time = new SimpleNavigateItem();
            time.index = i;
            if (i == middle) {
                time.name = getResources().getString(R.string.today);
            } else {
                time.name = simpleDateFormat.format(new Date(calDate));
            }

            navigateItems.add(time);
        }

    }

    /**
     * Needs the tab layout built first, since getTabAt(middle) must exist.
     */
    public void choooseMiddle() {
        mCatalogItemContainer.getTabAt(middle).select();
    }

    @Override
    public void success(LiveProgramListReceiver receiver) {
        // A failed state or a null list is handled exactly like a network fault.
        if (receiver.state && receiver.programListItems != null) {
            if (receiver.programListItems.size() > 0) {
                // A non-empty first title means the server supplies tab labels; otherwise a fixed
                // seven-day calendar is used, whatever the list length.
                if (receiver.programListItems.get(0).getTitle() != null && !TextUtils.isEmpty(receiver.programListItems.get(0).getTitle())) {
                    setDatePrograms(receiver.programListItems);
                } else {
                    intCalender(7);
                }
            } else {
                setDefaultProgramsList();
            }


            super.setTabLayoutData();
            choooseMiddle();

            allProgramList.clear();
            int index = 0;
            // Days beyond the tab count are dropped; a missing page still advances index so later
            // days stay aligned with their tabs.
            for (LiveProgramListReceiver.ProgramWeekItem weekItem : receiver.programListItems) {
                if (index >= navigateItems.size()) break;
                LiveProgramItemFragment contentFragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(index);
                if (contentFragment == null) {
                    index++;
                    continue;
                }
                contentFragment.setListData(weekItem.programList);
                String key = navigateItems.get(index).name;
                index++;
                LinkedHashMap<String, List<ProgramListItem>> linkedHashMap = new LinkedHashMap();
                linkedHashMap.put(key, weekItem.programList);
                allProgramList.add(linkedHashMap);
            }

            // Selecting again after a second, and setting lastSelectIndex, keeps today selected
            // once the pager and tabs have settled.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastSelectIndex = middle;
                    mCatalogItemContainer.getTabAt(middle).select();
                }
            }, 1000);

            // The list itself is handed over, not a copy. With no receiver it is cleared;
            // otherwise it is rebuilt on each successful load.
            if (programGetHandle != null) {
                programGetHandle.getProgram(allProgramList);
            } else {
                if (allProgramList != null) {
                    allProgramList.clear();
                }
            }

        } else {
            fault(null);
        }
    }

    @Override
    public void fault(Object error) {
        // Falls back to the 13-day date tabs and clears every page's list, so the guide shows
        // empty days instead of stale ones.
        setDefaultProgramsList();
        super.setTabLayoutData();
        mCatalogItemContainer.getTabAt(middle).select();

        for (int index = 0; index < contentFragmentAdapter.getCount(); index++) {
            LiveProgramItemFragment contentFragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(index);
            contentFragment.setListData(null);
        }

        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastSelectIndex = middle;
                mCatalogItemContainer.getTabAt(middle).select();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the invoker and drops the reference.
        if (liveProgramListInvoker != null) {
            liveProgramListInvoker.destory();
        }
        liveProgramListInvoker = null;
    }

    @Override
    protected void setCatalogItemContentList(FragmentManager fragmentManager, ArrayList<Fragment> contentFragments) {
        super.setCatalogItemContentList(fragmentManager, contentFragments);
        // Keeps every day's page alive, because success, fault and selectLiveTableChild reach into
        // all pages through the adapter.
        mContentViewPager.setOffscreenPageLimit(contentFragments.size());
    }

    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem data) {
        LiveProgramItemFragment fragemnt = new LiveProgramItemFragment();
        fragemnt.liveTableIndex = data.index;

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        if (programListItems != null) {
            // Preloaded programs are passed only when their count matches the tab count, which
            // keeps data.index within the list; a null day becomes an empty list.
            if (programListItems.size() == navigateItems.size()) {
                List<ProgramListItem> programListItems1 = programListItems.get(data.index).programList;
                bundle.putSerializable(Program, (Serializable) (programListItems1 == null ? new ArrayList<>() : programListItems1));
            }
        }
        fragemnt.setArguments(bundle);
        return fragemnt;

    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_livedetail_fragment;
    }


    @Override
    protected RadioButtonX createRadioButtonItem(SimpleNavigateItem data) {

        final RadioButtonX radioButton = super.createRadioButtonItem(data);
        radioButton.setText(data.name);
        int unCheckedColor = getResources().getColor(R.color.light_black_color);
        radioButton.setTextColor(unCheckedColor);
        radioButton.uncheckedTextColor = unCheckedColor;
        radioButton.checkedTextColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        radioButton.drawableType = 4;
        radioButton.setTextSize(12);
        // Deferred to the first pre-draw, when the button has been measured, and the listener
        // removes itself so this runs only once.
        ViewTreeObserver obs = radioButton.getViewTreeObserver();
        obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                radioButton.getViewTreeObserver().removeOnPreDrawListener(this);
                // Stretch the indicator bitmap to the measured button width
                BitmapDrawable checkedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
                Bitmap newCheckBitmap;
                try {
                    // Stretches the indicator to the button's measured width at its original
                    // height; if scaling throws, the unscaled bitmap is used.
                    newCheckBitmap = BitmapUtil.zoomBitmap(checkedDrawable.getBitmap(), radioButton.getMeasuredWidth(), checkedDrawable.getBitmap().getHeight());
                } catch (Exception ex) {
                    newCheckBitmap = checkedDrawable.getBitmap();
                    ex.printStackTrace();
                }
                BitmapDrawable checked = new BitmapDrawable(getResources(), newCheckBitmap);
                // Checked and unchecked drawables wrap the same bitmap; the main-colour tint set
                // below applies to the button.
                BitmapDrawable unChecked = new BitmapDrawable(getResources(), newCheckBitmap);

                radioButton.checkedDrawable = checked;
                radioButton.uncheckedDrawable = unChecked;
                radioButton.updateEffDrawable();
                radioButton.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor(), 0);
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
        return radioButton;
    }

    @Override
    protected RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX radioButton, int index) {
        return new RadioButtonCheckeChangedListenerX(radioButton, index);
    }

    /**
     * Adds fake bold text to the checked tab on top of the base listener's behaviour.
     */
    private class RadioButtonCheckeChangedListenerX extends RadioButtonCheckeChangedListener {

        public RadioButtonCheckeChangedListenerX(RadioButtonX radioButton, int index) {
            super(radioButton, index);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            super.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                radioButtonX.getPaint().setFakeBoldText(true);
            } else {
                radioButtonX.getPaint().setFakeBoldText(false);
            }
        }
    }

    protected void invalidateRadioButtonsPadding() {
        int padding = getResources().getDimensionPixelSize(R.dimen.appfactory_liveprogramtable_btnmargin);
        int actualPadding = topContainer.getMeasuredWidth() - mCatalogItemContainer.getMeasuredWidth();
    }


    /**
     * Ignored when there are no pages or tableItem is past the last page. A negative tableItem
     * matches no page, so every adaptor gets -1 and no item stays marked.
     */
    public void selectLiveTableChild(int tableItem, int selectedPlayItem) {
        if (contentFragmentAdapter == null || contentFragmentAdapter.getCount() == 0) {
            return;
        }
        if (tableItem >= contentFragmentAdapter.getCount()) {
            return;
        }
        for (int index = 0; index < contentFragmentAdapter.getCount(); index++) {
            LiveProgramItemFragment contentFragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(index);
            // Only the chosen day keeps a selected program; every other page's adaptor is reset to
            // -1 so one item is highlighted across the guide.
            if (tableItem == index) {
                LiveProgramAdaptor programAdaptor = (LiveProgramAdaptor) contentFragment.liveProgramAdaptor;
                programAdaptor.selectedIndex = selectedPlayItem;

            } else {
                LiveProgramAdaptor programAdaptor = (LiveProgramAdaptor) contentFragment.liveProgramAdaptor;
                programAdaptor.selectedIndex = -1;
            }

            // Every page is told the chosen day, including those not holding the selection.
            contentFragment.updateChoosePlayIndex(tableItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same "data" key that getArgs reads.
        if (articleItem != null) {
            outState.putParcelable("data", articleItem);
        }
        super.onSaveInstanceState(outState);
    }
}
