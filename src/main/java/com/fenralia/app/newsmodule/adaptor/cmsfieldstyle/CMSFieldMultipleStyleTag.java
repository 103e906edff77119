/*
 * Binds a multi-image list item whose layout is driven by server configuration and the item's show
 * switches. getView finds the child views, and setCMSStyleItemData, which calls inflate() first
 * and reads those fields, fills them. It picks the top or bottom title, shows a comment or
 * interaction count, fills author and read count, and loads up to three images. It also shows a
 * source label with an optional icon and places the publish date and hit count. The images are
 * sized by resizeItemImage to a third of the content width at 4:3, now or on the first pre-draw
 * after measurement.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.Locale;

public class CMSFieldMultipleStyleTag extends BaseCMSStyleTag  implements CMSStyleItemHandle {

    TextView photoNewsTitile;
    TextView rightPublishDate;
    TextView photoNewsTitileBottom;
    View topTitleContainer;
    View bottomTitleContainer;
    TextView photoNewsComment;
    TextView mAuthor,mReadCount;
    public TextView newsPubdateLabel;
    public TextView newsReferNameLabel;
    public TextView newsHitCountLabel;
    public View hitContainer;
    public TextView newsTypeLabel;
    NetImageViewX img1;
    NetImageViewX img2;
    NetImageViewX img3;
    public CMSFieldMultipleStyleTag(View view) {
        super(view);
    }

    /**
     * Every field read during binding is assigned here, so binding needs these lookups to have
     * happened first.
     */
    @Override
    public void getView() {
        photoNewsTitile = view.findViewById(R.id.photoNewsTitile);
        // A 1-pixel stroke with FILL_AND_STROKE thickens the glyphs of the top title, making it
        // look bold without a bold typeface.
        photoNewsTitile.getPaint().setStrokeWidth(1f);
        photoNewsTitile.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        photoNewsTitileBottom = view.findViewById(R.id.photoNewsTitileBottom);
        topTitleContainer = view.findViewById(R.id.topTitleContainer);
        bottomTitleContainer = view.findViewById(R.id.bottomTitleContainer);
        photoNewsComment = view.findViewById(R.id.photoNewsComment);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        rightPublishDate = view.findViewById(R.id.rightPublishDate);
        newsPubdateLabel = (TextView) Utility.findViewById(view, R.id.newsPubdateLabel);
        newsReferNameLabel = (TextView) Utility.findViewById(view, R.id.newsReferNameLabel);

        newsHitCountLabel = (TextView) Utility.findViewById(view, R.id.newsHitCountLabel);
        hitContainer = Utility.findViewById(view, R.id.hitContainer);

        newsTypeLabel = (TextView) Utility.findViewById(view, R.id.newsTypeLabel);
        mAuthor = view.findViewById(R.id.author);
        mReadCount =view.findViewById(R.id.read_count);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem newsItemData) {
        // inflate() is called before anything touches the view fields.
        inflate();
        // When the server config value getThree() is 1, the title goes in the top container. Any
        // other value uses the bottom container, whose text is set from the item's title before
        // pay tips are applied.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getThree() == 1) {
            bottomTitleContainer.setVisibility(View.GONE);
            topTitleContainer.setVisibility(View.VISIBLE);
            PayTipsUtilsKt.payTips(photoNewsTitile, itemView.getResources().getText(R.string.pay_a_pei), newsItemData,
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        } else {
            bottomTitleContainer.setVisibility(View.VISIBLE);
            topTitleContainer.setVisibility(View.GONE);
            photoNewsTitileBottom.setText(newsItemData.getTitle());
            PayTipsUtilsKt.payTips(photoNewsTitileBottom, itemView.getResources().getText(R.string.pay_a_pei), newsItemData,
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        }
        String serializeCommentNum = serializeCommentNum(newsItemData.getCommentCount(), newsItemData);
        photoNewsComment.setText(serializeCommentNum);

        boolean showInteractFlag = newsItemData.mShowSwitch!=null && newsItemData.mShowSwitch.allowShowInteractionCount;
        // Comments show only if the item has a show switch allowing them, its comment flag is "1"
        // and the serialized count is non-empty.
        boolean showCommentFlag = newsItemData.mShowSwitch!=null && newsItemData.mShowSwitch.allowShowComment
                && "1".equals(newsItemData.getIsComment()) && !TextUtils.isEmpty(serializeCommentNum);

        if (!showInteractFlag) {
            photoNewsComment.setVisibility(showCommentFlag ? View.VISIBLE : View.GONE);
            if(showCommentFlag){
                setInteractSpecialIcon(photoNewsComment, newsItemData.getCommentCount());
            }
        } else {
            //互动数量需要显示
            if(!setInteractSpecialIcon(photoNewsComment, newsItemData.getInteractionCount())){
                photoNewsComment.setVisibility(View.VISIBLE);
                photoNewsComment.setText(String.format(Locale.getDefault(), "%d%s", newsItemData.getInteractionCount(), view.getResources().getString(R.string.interact_label)));
                photoNewsComment.setBackgroundResource(R.drawable.interact_comment_rect);
            }
        }
        mAuthor.setText(newsItemData.getAuthor());
        // The hit count is written into a fixed format with a leading middle dot, using the
        // default locale for the digits.
        mReadCount.setText(String.format(Locale.getDefault(),"·%d阅读",newsItemData.getHitCount()));
        final NetImageViewX[] netImageViews = new NetImageViewX[]{img1, img2, img3};
        // All three image views are handled, even when the item has fewer paths, so leftover views
        // get reset.
        for (int i = 0; i < 3; i++) {
            final NetImageViewX itemImageViewX = netImageViews[i];
            netImageViews[i].defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
            netImageViews[i].defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            if (itemImageViewX.getMeasuredWidth() > 0) {
                resizeItemImage(itemImageViewX);
            } else {
                // Before layout the width is 0 and resizing would compute nothing useful. The
                // listener therefore waits for the first pre-draw with a measured width, removes
                // itself, then resizes. Returning true lets that frame draw.
                itemImageViewX.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (itemImageViewX.getMeasuredWidth() > 0) {
                            itemImageViewX.getViewTreeObserver().removeOnPreDrawListener(this);
                            resizeItemImage(itemImageViewX);
                        }
                        return true;
                    }
                });
            }
            // getCmsCustomStyle() and its path list must be non-null. With two paths, img1 and
            // img2 load while img3 is reset to its default with loaded set to false.
            final boolean shouldLoad = i < newsItemData.getCmsCustomStyle().getImgPath().size();
            if (!shouldLoad) {
                netImageViews[i].loaded = false;
                netImageViews[i].setDefaultRes(true);
            }
            if (shouldLoad) {
                netImageViews[i].load(newsItemData.getCmsCustomStyle().getImgPath().get(i), true);
            }
        }
        // The source label needs a non-empty refer name and a show switch that allows the source.
        if (!TextUtils.isEmpty(newsItemData.getReferName()) && newsItemData.mShowSwitch!=null && newsItemData.mShowSwitch.allowShowSource) {
            newsReferNameLabel.setVisibility(View.VISIBLE);
            boolean isRoundStyleFlag = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            // The drawables are cleared first so a recycled label does not keep the icon from its
            // last item.
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
            //加载一个小图标作为来源标题前面的图片
            boolean displayDrawable=isRoundStyleFlag&& URLUtil.isNetworkUrl(newsItemData.getSourceImage());
            if (displayDrawable) {
                // One target is created lazily and reused across binds of this holder, so later
                // loads replace the start drawable on the same label.
                if (textViewTarget == null) {
                    textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                }
                GlideUtils.loadUrl(newsItemData.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget, sizeArr
                        , null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null);

                // The leading space separates the loaded icon from the source text.
                newsReferNameLabel.setText(" " + newsItemData.getReferName());
            }else{
                newsReferNameLabel.setText(newsItemData.getReferName());
            }

        } else {
            newsReferNameLabel.setVisibility(View.GONE);
        }
        setNewsTypeLabel(newsTypeLabel, newsItemData);

        if(newsItemData.mShowSwitch!=null && newsItemData.mShowSwitch.allowShowPublishDate){
            boolean isRoundStyleFlag = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            if(isRoundStyleFlag){
                // This reads the comment visibility set earlier in this method, so the comment
                // logic must run before this block. updateRightPublishDateLp gets true when the
                // comment is gone and false when it is shown, with the comment view's id as
                // anchor.
                if(photoNewsComment.getVisibility()==View.GONE){
                    // The layout-params update waits for the first pre-draw when no params exist
                    // yet, and the listener removes itself before it runs, so it fires once.
                    if(rightPublishDate.getLayoutParams()==null){
                        //sometimes,layout params is null,because view not compute layout
                        rightPublishDate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                rightPublishDate.getViewTreeObserver().removeOnPreDrawListener(this);
                                updateRightPublishDateLp(rightPublishDate, true, R.id.photoNewsComment);
                                return true;
                            }
                        });
                    }else{
                        updateRightPublishDateLp(rightPublishDate, true, R.id.photoNewsComment);
                    }
                }else{
                    updateRightPublishDateLp(rightPublishDate, false, R.id.photoNewsComment);
                }
                newsPubdateLabel.setVisibility(View.GONE);
                rightPublishDate.setVisibility(View.VISIBLE);
                rightPublishDate.setText(newsItemData.getPublishdate_format());
            }else {
                rightPublishDate.setVisibility(View.GONE);
                newsPubdateLabel.setVisibility(View.VISIBLE);
                newsPubdateLabel.setText(newsItemData.getPublishdate_format());
            }
        }else {
            newsPubdateLabel.setVisibility(View.GONE);
            rightPublishDate.setVisibility(View.GONE);
        }
        //处理圆角效果
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
            // The cast requires hitContainer's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) hitContainer.getLayoutParams();
            // getRules() is indexed by verb, and this check skips rewriting the params when a
            // recycled holder already has the START_OF rule.
            if (lps.getRules()[RelativeLayout.START_OF] != R.id.photoNewsComment) {
                lps.removeRule(RelativeLayout.END_OF);
                lps.addRule(RelativeLayout.START_OF, R.id.photoNewsComment);
                hitContainer.setLayoutParams(lps);
            }
        }
        // The hit count shows only when the switch allows it and the item's reading-count flag is
        // exactly 1.
        if(newsItemData.mShowSwitch!=null && newsItemData.mShowSwitch.allowShowHitCount){
            if(newsItemData.getShowreadingcountflag()==1) {
                newsHitCountLabel.setText(newsItemData.getHitCount() +"");
                hitContainer.setVisibility(View.VISIBLE);
            }else{
                hitContainer.setVisibility(View.GONE);
            }
        }else{
            hitContainer.setVisibility(View.GONE);
        }
    }

    protected void resizeItemImage(NetImageViewX itemImageViewX) {
        ViewGroup.LayoutParams linearparam = itemImageViewX.getLayoutParams();
        int itemPadding = view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int listMarginLr = view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        // Three images share the width left after two dividers and both side margins, and the
        // height is three quarters of that. For example, a 1080-pixel screen with a 10-pixel
        // divider and 30-pixel margins gives (1080 - 20 - 60) / 3 = 333 wide and int(333 / 1.333)
        // = 249 high.
        int imageItemWidth = ((screenWidth - itemPadding * (3 - 1)- listMarginLr* 2) / 3);
        int imageItemHeight = (int) (imageItemWidth / (4.0f / 3f));

        linearparam.height = imageItemHeight;

        itemImageViewX.setLayoutParams(linearparam);
        itemImageViewX.requestLayout();
        // postInvalidate queues a redraw of the whole item and can be called from any thread.
        view.postInvalidate();
    }
}
