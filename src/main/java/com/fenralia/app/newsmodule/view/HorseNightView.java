/*
 * Shows a rotating strip of pinned news headlines under a header made of a title, a title image
 * and a back button. Callers pass data through refreshData or refreshData1. These keep the list in
 * hotDataItems, empty the flipper with removeAllData and rebuild one inflated row per article with
 * addHorsenightItem; tapping a row opens its article. The ViewFlipper auto-flips only when it
 * holds more than one row, stops on detach and restarts on attach. All header controls share one
 * MoreListener, whose componentItem is replaced on each refresh. addHorsenightItem1 builds plain
 * TextView rows instead, tagged by index and resolved through HorsecListener against hotDataItems.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HorseNightView extends RelativeLayout {

    RelativeLayout mScrollerContainer;
    /**
     * Holds one child per headline and cycles through them while flipping.
     */
    ViewFlipper viewFlipper;

    protected ImageButtonX mTop_back;
    protected TextView ass_top_titel;
    protected ImageView ass_top_titel_image;
    protected ImageView pointImg;

    protected int mContainerMesureWidh = 0;
    protected int mContainerMesurHeight = 0;

    protected int mContainerLookWidth = 0;
    /**
     * addHorsenightItem1 uses this to clear pending what=0 messages.
     */
    protected ScrollHandle mHandler = new ScrollHandle();
    private int moveSum = 0;
    /**
     * Total vertical row padding in pixels for addHorsenightItem1, split in half by integer
     * division, so 15 gives 7 px on top and 7 px below.
     */
    protected int topMargin = 15;

    /**
     * Set by addHorsenightItem1 to the measured pixel height of a drawn row, so the last row to
     * report wins.
     */
    public int moveSpeed = 0;
    /**
     * 5000 ms, the delay ScrollHandle uses when it reposts message 0.
     */
    protected long scrollDelayMillis = 5 * 1000;

    protected String TAG = getClass().getName();

    /**
     * On any message, handleMessage posts an empty message -1 to itself after 255 ms and message 0
     * to mHandler after scrollDelayMillis.
     */
    protected class ScrollHandle extends Handler {

        protected boolean flag = false;
        List<View> views = new ArrayList<>();

        /**
         * Converts dp to px by screen density and adds 0.5 before truncating so the result rounds;
         * for example 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
         */
        int dip2px(float dpValue) {
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendEmptyMessageDelayed(-1, 255);
            mHandler.sendEmptyMessageDelayed(0, scrollDelayMillis);
        }
    }

    //~ 用来标记消息是否添加了
    public boolean hadAdded = false;

    /**
     * Inflates the header layout and adds it as this view's only child, caches its views, tints
     * the back button with the server-configured main colour for both states, and sends taps on
     * the title text, the title image and the back button to the shared MoreListener.
     */
    public HorseNightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null root, the layout params of the layout's root element are not applied, and
        // addView supplies default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.home_horse_night_news, null);
        addView(view);
        mScrollerContainer = (RelativeLayout) view.findViewById(R.id.mScrollerContainer);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        ass_top_titel = (TextView) view.findViewById(R.id.ass_top_titel);
        ass_top_titel.setIncludeFontPadding(false);
        mTop_back = (ImageButtonX) view.findViewById(R.id.mTop_back);
        ass_top_titel_image = (ImageView) view.findViewById(R.id.ass_top_titel_image);
        //red point

        pointImg = view.findViewById(R.id.img_red_point);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        mTop_back.setTint(mainColor, mainColor);

        // Both listeners have to exist before the click wiring below, and the refresh and add
        // methods later fill in their componentItem.
        horsecListener = new HorsecListener();
        moreListener = new MoreListener();
        ass_top_titel.setOnClickListener(moreListener);
        ass_top_titel_image.setOnClickListener(moreListener);
        mTop_back.setOnClickListener(moreListener);
    }

    /**
     * Constructor for use from code: it delegates with no attributes.
     */
    public HorseNightView(Context context) {
        this(context, null);
    }

    /**
     * Holds the last non-empty list a refresh method received. A later refresh that gets null or
     * an empty list re-renders it as a cache, and HorsecListener indexes into it.
     */
    protected List<ArticleItem> hotDataItems;

    /**
     * Colour string for the pinned badge. Only refreshData sets it, and only for style 1, falling
     * back to opaque black when other_field has no title_color.
     */
    String title_color;

    /**
     * Hides every grandchild of each row, then removes all rows and stops flipping. The flipper is
     * empty and idle afterwards until addHorsenightItem refills and restarts it.
     */
    public void removeAllData() {
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            View childAt = viewFlipper.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                ViewGroup childAtVg = (ViewGroup) childAt;
                for (int j = 0; j < childAtVg.getChildCount(); j++) {
                    childAtVg.getChildAt(j).setVisibility(INVISIBLE);
                }
            }
        }
        viewFlipper.removeAllViews();
        viewFlipper.stopFlipping();
    }

    /**
     * Inflates one row per article in list order. Each row gets the title (empty for a null entry)
     * and the pinned badge, is appended to the flipper, and is tagged with its article. Rows are
     * appended without clearing, so callers run removeAllData first, and style is not read here.
     */
    public void addHorsenightItem(List<ArticleItem> hotDataItems, ComponentItem componentItem, int style) {
        moveSum = 0;
        moreListener.componentItem = componentItem;
        for (int i = 0; i < hotDataItems.size(); i++) {
            ArticleItem item = hotDataItems.get(i);
            String htmlString = "";
            if (item != null) {
                htmlString = item.getTitle();
            }
            View itemview = LayoutInflater.from(getContext()).inflate(R.layout.item_horsenightview_v2, null);
            TextView tvTitle = itemview.findViewById(R.id.tv_title);

            tvTitle.setText(htmlString);
            tvTitle.setIncludeFontPadding(false);
            TextView tvZhiding = itemview.findViewById(R.id.tv_zhiding);
            // The badge colour changes only when title_color is set. A string that
            // Color.parseColor rejects falls back to the app tint; otherwise the layout's own
            // colour stays.
            if (!TextUtils.isEmpty(title_color)) {
                try {
                    tvZhiding.setTextColor(Color.parseColor(title_color));
                } catch (Exception e) {
                    e.printStackTrace();
                    tvZhiding.setTextColor(DefaultBgUtil.getTintColor(getContext()));
                }
            }

            tvZhiding.setText("置顶");
            viewFlipper.addView(itemview);
            // The tag carries the article to onClick; a null entry leaves a null tag, so tapping
            // that row does nothing.
            itemview.setTag(item);
            itemview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        ArticleItem tag = (ArticleItem) v.getTag();
                        // Opens the article by its own type and passes a new, empty CatalogItem.
                        NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), tag.getType(), tag, new CatalogItem());
                    }
                }
            });
        }
        // Flipping starts only with two or more rows, because a single row has nothing to flip to.
        if (viewFlipper != null) {
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.startFlipping();
            }
        }
    }

    /**
     * Builds single-line TextView rows tagged with their list index, so HorsecListener resolves
     * taps against hotDataItems, which must then hold this same list. Style 1 sets the title text
     * and tint while the title stays gone; style 2 shows the title image loaded from the
     * component's title. It neither clears the flipper nor starts flipping.
     */
    public void addHorsenightItem1(List<ArticleItem> hotDataItems, ComponentItem componentItem, int style) {

        moreListener.componentItem = componentItem;
        if (style == 1) {
            ass_top_titel.setVisibility(GONE);
            ass_top_titel.setText(componentItem.getTitle());
            ass_top_titel.setTextColor(DefaultBgUtil.getTintColor(getContext()));
        } else if (style == 2) {
            ass_top_titel_image.setVisibility(VISIBLE);
            FunKt.load(ass_top_titel_image, componentItem.getTitle());
        }
        mHandler.removeMessages(0);
        moveSum = 0;


        for (int i = 0; i < hotDataItems.size(); i++) {
            LinearLayout itemHorseNightContainer = new LinearLayout(getContext());
            // After the row's first layout, stores its measured height in moveSpeed, then
            // unregisters itself so it runs only once per row.
            itemHorseNightContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    moveSpeed = itemHorseNightContainer.getMeasuredHeight();
                    itemHorseNightContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            itemHorseNightContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            itemHorseNightContainer.setPadding(0, topMargin / 2, 0, topMargin / 2);
            itemHorseNightContainer.setLayoutParams(lp);

            TextView centerTv = new TextView(getContext());
            centerTv.setIncludeFontPadding(false);
            centerTv.setMaxLines(1);
            centerTv.setEllipsize(TextUtils.TruncateAt.END);
            try {
                AppFontToolKt.setTextViewFont(centerTv);
            } catch (Exception e) {
            }
            ArticleItem item = hotDataItems.get(i);
            horsecListener.componentItem = componentItem;

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            centerTv.setLayoutParams(textParams);
            centerTv.setGravity(Gravity.CENTER_VERTICAL);
            // Set after setLayoutParams, but it changes the same params object the TextView
            // already holds, so the 8 px margin still applies.
            textParams.leftMargin = 8;
            centerTv.setTextColor(getResources().getColor(android.R.color.black));
            // The text size comes from the dimension resource in raw pixels, so no further scaling
            // is applied.
            centerTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.intime_report_size));
            String htmlString = item.getTitle();
            String startTag = getResources().getString(R.string.home_newstype_startmark);
            // Strips a leading marker: when the title starts with the start mark and contains the
            // end mark, everything up to and including the first end-mark character is removed.
            // With single-character marks such as [ and ], "[Ann]Rain" becomes "Rain". A title
            // without an end mark is shown unchanged.
            if (!TextUtils.isEmpty(htmlString) && htmlString.startsWith(startTag)) {
                String endTag = getResources().getString(R.string.home_newstype_endmark);
                int endIndex = htmlString.indexOf(endTag);
                if (endIndex >= 0) {
                    String userName = htmlString.substring(0, endIndex).replace(startTag, "").replace(endTag, "");
                    htmlString = htmlString.substring(endIndex + 1);
                }
            } else {
                String srouceWord = getResources().getString(R.string.news_report);
            }
            centerTv.setText(htmlString);
            itemHorseNightContainer.addView(centerTv);
            itemHorseNightContainer.setOnClickListener(horsecListener);
            itemHorseNightContainer.setTag(i);
            viewFlipper.addView(itemHorseNightContainer);
        }
    }

    /**
     * 刷新置顶新闻数据
     */
    public void refreshData1(List<ArticleItem> refreshHotDatas, ComponentItem componentItem, int style) {

        // A non-empty list replaces the cache and is rendered. Otherwise the cached list is
        // re-rendered, and with no cache the flipper is left as it is and hadAdded turns false.
        // Unlike refreshData, it touches neither title_color nor the title's visibility.
        if (refreshHotDatas != null && refreshHotDatas.size() > 0) {
            hotDataItems = refreshHotDatas;
            try {
                hadAdded = true;
            } catch (Exception e) {
            }
            removeAllData();
            addHorsenightItem(hotDataItems, componentItem, style);
        } else {
            //添加缓存置顶数据显示
            if (hotDataItems != null && hotDataItems.size() > 0) {
                try {
                    hadAdded = true;
                } catch (Exception e) {
                }
                removeAllData();
                addHorsenightItem(hotDataItems, componentItem, style);
            } else {
                try {
                    hadAdded = false;
                } catch (Exception e) {

                }
            }
        }
    }

    HorsecListener horsecListener;

    /**
     * Handles taps on rows from addHorsenightItem1. It marks the article as read in the default
     * MMKV store (key: the id as a string), hides the red dot, and opens the component with the
     * article's original JSON.
     */
    class HorsecListener implements OnClickListener {
        ComponentItem componentItem;

        @Override
        public void onClick(View v) {
            // Unboxing cast, so only views tagged with an Integer index may use this listener.
            int tag = (int) v.getTag();
            JSONObject orginObject = hotDataItems.get(tag).orginDataObject;
            MMKV.defaultMMKV().putBoolean(hotDataItems.get(tag).getId() + "", true);
            pointImg.setVisibility(View.GONE);
            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, orginObject);
        }


    }

    /**
     * 刷新置顶新闻数据
     */
    public void refreshData(List<ArticleItem> refreshHotDatas, ComponentItem componentItem, int style) {
        // Updated first, so header taps open this component even when no rows are rebuilt.
        moreListener.componentItem = componentItem;
        // Only style 1 reads title_color, and this step needs componentItem and its
        // orginDataObject to be non-null. A missing other_field keeps the previous colour.
        if (style == 1) {
            JSONObject orginDataObject = componentItem.orginDataObject;
            JSONObject other_field = orginDataObject.optJSONObject("other_field");
            if (other_field != null) {
                title_color = other_field.optString("title_color", "#FF000000");
            }
        }
        // The title text is hidden on every refresh, whatever the style.
        ass_top_titel.setVisibility(View.GONE);
        // Same cache-or-replace logic as refreshData1.
        if (refreshHotDatas != null && refreshHotDatas.size() > 0) {
            hotDataItems = refreshHotDatas;
            try {
                hadAdded = true;
            } catch (Exception e) {
            }
            removeAllData();
            addHorsenightItem(hotDataItems, componentItem, style);
        } else {
            //添加缓存置顶数据显示
            if (hotDataItems != null && hotDataItems.size() > 0) {
                try {
                    hadAdded = true;
                } catch (Exception e) {
                }
                removeAllData();
                addHorsenightItem(hotDataItems, componentItem, style);
            } else {
                try {
                    hadAdded = false;
                } catch (Exception e) {

                }
            }
        }
    }

    MoreListener moreListener;

    /**
     * Does nothing until componentItem is set. After that, every header tap opens that component
     * with no item JSON.
     */
    class MoreListener implements OnClickListener {

        ComponentItem componentItem;

        @Override
        public void onClick(View v) {
            if (componentItem != null) {

                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
            }
        }
    }

    /**
     * Stops flipping while off screen but keeps the rows, so onAttachedToWindow can resume.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (viewFlipper != null) {
            if (viewFlipper.isFlipping()) {
                viewFlipper.stopFlipping();
            }
        }
    }

    /**
     * Resumes only with two or more rows, the same rule addHorsenightItem uses.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewFlipper != null) {
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.startFlipping();
            }
        }
    }
}
