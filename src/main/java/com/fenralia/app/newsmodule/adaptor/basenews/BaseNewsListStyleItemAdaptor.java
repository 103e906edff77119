/*
 * Feeds a ListView with the articles of one column. getView inflates a row with the item's layout
 * and then routes it by type: component rows go to the lazily made ComponentListItemStyleAdaptor,
 * adverts go to AdvItemStyleAdapter through an AdvStyleCollectionHolder, and all other rows go to
 * setNewsTypeViewHolderData, which subclasses replace. Each binder keeps its holder in the row
 * view's tag and reuses it when the tag already holds that holder class. getViewTypeCount,
 * getItemViewType and getLayoutResID(ArticleItem) must agree, because ListView only hands back a
 * recycled row of the same view type.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.component.ComponentType;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.adv.AdvItemStyleAdapter;
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.fenralia.app.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base of the article list adaptors of a column. A row is an article (bound by the subclass in
 * setNewsTypeViewHolderData), an advert (type 1001011) or a component placed in the list (type
 * 10086, and the 9999xx widget codes), drawn by the component adaptor's holders.
 * Component rows take the view types [0, getCommponentCount()); subclasses number their own
 * types from getCommponentCount() on.
 */
public class BaseNewsListStyleItemAdaptor extends NewsListItemBaseAdaptor<ArticleItem> {

    /** the list is an essence (精华) list: rows keep the default style */
    public boolean isEssenceList = false;
    /** the list is the "related news" under an article */
    public boolean isNewsDetailRecommend = false;
    /** comment counts may be shown (per item it follows the item's show switch) */
    public boolean showComment = true;
    /** rows put their picture on the left */
    public boolean isLeftImgMode = false;

    /**
     * Made on first use by getComponentAdaptor; go through that method, since this field may still
     * be null.
     */
    protected ComponentListItemStyleAdaptor componentAdaptor;

    public BaseNewsListStyleItemAdaptor() {
        super();
    }

    public BaseNewsListStyleItemAdaptor(Context context) {
        super(context);
    }

    /**
     * The catalog item drives setNewsListStyle and is passed on to the component adaptor.
     */
    public BaseNewsListStyleItemAdaptor(Context context, CatalogItem catalogItem) {
        super(context);
        this.catalogItem = catalogItem;
    }

    protected ComponentListItemStyleAdaptor getComponentAdaptor() {
        if (componentAdaptor == null) {
            componentAdaptor = new ComponentListItemStyleAdaptor(mContext, catalogItem);
        }
        // Context and catalog are copied on every call, not only at creation, so a later change to
        // this adaptor's mContext or catalogItem also reaches the component adaptor.
        componentAdaptor.setContext(mContext);
        componentAdaptor.catalogItem = catalogItem;
        return componentAdaptor;
    }

    /** Applies the column's list style; subclasses pass it on to the adaptors they use. */
    public void setNewsListStyle() {
        if (catalogItem != null) {
            // Catalog style 0 turns the left-picture mode on and any other value turns it off;
            // without a catalog item the flag keeps its value.
            isLeftImgMode = catalogItem.getCatalogStyle() == 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView);
    }

    public View getView(int position, View convertView) {
        ArticleItem item = getItem(position);
        // A new row is inflated with this item's layout, and a recycled row is assumed to have it
        // already, which holds only while each layout has its own view type. Because no parent is
        // passed, the root's layout_width and layout_height are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(item), null);
        }
        // Components are tested first, but type 10086 or 9999xx can never equal the advert type,
        // so this order does not change which binder runs.
        if (isComponent(item)) {
            setComponentViewItemData(convertView, item);
        } else if (item.getType() == 1001011) {
            setAdvViewItemData(convertView, item);
        } else {
            setNewsTypeViewHolderData((ViewGroup) convertView, item, position);
        }
        return convertView;
    }

    /** Binds an article row; the default shows the default style of the row. */
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        NewsListViewBaseStyleHolder holder;
        // Any other tag, null included, is replaced by a new default holder.
        if (convertView.getTag() instanceof NewsListViewBaseStyleHolder) {
            holder = (NewsListViewBaseStyleHolder) convertView.getTag();
        } else {
            holder = new NewsListViewBaseStyleHolder(convertView);
            convertView.setTag(holder);
        }
        setBaseNewsItemData(convertView, holder, item);
    }

    /** Fills the default style: title, picture, source, date and comments, as the show switch allows. */
    public void setBaseNewsItemData(ViewGroup convertView, NewsListViewBaseStyleHolder holder, ArticleItem item) {
        // When either is null, nothing is bound and the row keeps its old content.
        if (holder == null || item == null) return;
        // Makes the row show again if a recycled row had been hidden.
        convertView.setVisibility(View.VISIBLE);
        if (holder.newsTitle != null) {
            holder.newsTitle.setText(item.getTitle());
        }
        if (holder.newsImage != null) {
            // Without a logo the picture view is hidden and nothing is loaded.
            if (TextUtils.isEmpty(item.getLogo())) {
                holder.newsImage.setVisibility(View.GONE);
            } else {
                holder.newsImage.setVisibility(View.VISIBLE);
                Glide.with(holder.newsImage.getContext()).load(item.getLogo())
                        .placeholder(R.drawable.default_load).into(holder.newsImage);
            }
        }
        // Without a show switch the source is allowed, but it is still hidden when the source name
        // is empty.
        boolean showSource = item.mShowSwitch == null || item.mShowSwitch.allowShowSource;
        if (holder.newsReferName != null) {
            holder.newsReferName.setVisibility(showSource && !TextUtils.isEmpty(item.getReferName()) ? View.VISIBLE : View.GONE);
            holder.newsReferName.setText(item.getReferName());
        }
        boolean showDate = item.mShowSwitch == null || item.mShowSwitch.allowShowPublishDate;
        if (holder.newsPubdate != null) {
            holder.newsPubdate.setVisibility(showDate && !TextUtils.isEmpty(item.getPublishdate_format()) ? View.VISIBLE : View.GONE);
            holder.newsPubdate.setText(item.getPublishdate_format());
        }
        // Comments differ from source and date: without a switch they follow this adaptor's
        // showComment, and with a switch they follow the item alone, ignoring showComment.
        boolean allowComment = item.mShowSwitch == null ? showComment : item.mShowSwitch.allowShowComment;
        if (holder.newsCommentCount != null) {
            // All three conditions must hold. For example, isComment "1" with 0 comments hides the
            // count, and so does isComment "0" with 12 comments.
            boolean show = allowComment && "1".equals(item.getIsComment()) && item.getCommentCount() > 0;
            holder.newsCommentCount.setVisibility(show ? View.VISIBLE : View.GONE);
            holder.newsCommentCount.setText(String.valueOf(item.getCommentCount()));
        }
    }

    /** Fills an extra (catalog style) card. */
    public void setExtraStyleNewsItemData(ViewGroup convertView, ExtraBaseStyleViewHolderTag holder, ArticleItem item) {
        if (holder == null || item == null) return;
        // Uses the same comment rule as the default row, so cards and default rows agree for one
        // item.
        boolean allowComment = item.mShowSwitch == null ? showComment : item.mShowSwitch.allowShowComment;
        holder.setExtraStyleNewsItemData(item, allowComment);
    }

    protected void setAdvViewItemData(View convertView, ArticleItem item) {
        AdvStyleCollectionHolder holder;
        if (convertView.getTag() instanceof AdvStyleCollectionHolder) {
            holder = (AdvStyleCollectionHolder) convertView.getTag();
        } else {
            holder = new AdvStyleCollectionHolder(convertView);
            convertView.setTag(holder);
        }
        // A new AdvItemStyleAdapter is made for each bind of an advert row.
        new AdvItemStyleAdapter(mContext).setItemAdvData(item, holder);
    }

    /**
     * Layout of article rows; subclasses return their own, and getLayoutResID(ArticleItem) falls
     * back to it.
     */
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    /** Adverts and components have their own layouts; articles the adaptor's row layout. */
    public int getLayoutResID(ArticleItem item) {
        if (item != null && item.getType() == 1001011) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        }
        if (isComponent(item)) {
            // The component's layout is chosen by its widget code as set in componentOf.
            return getComponentAdaptor().getLayoutResID(componentOf(item).getWidget());
        }
        return getLayoutResID();
    }

    /** Number of view types the component rows take. */
    public int getCommponentCount() {
        return ComponentType.ComponetLength;
    }

    @Override
    public int getViewTypeCount() {
        // With N = getCommponentCount(), components take types 0 to N-1, articles take N and
        // adverts take N+1, hence the two extra types; for example, N = 30 gives 32 types.
        return getCommponentCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        ArticleItem item = getItem(position);
        if (isComponent(item)) {
            // getViewTypeX has to return a value below getCommponentCount(). Otherwise a component
            // row would share a type with articles or adverts, or go past the count that ListView
            // was told.
            return getComponentAdaptor().getViewTypeX(componentOf(item).getWidget());
        }
        if (item != null && item.getType() == 1001011) {
            return getCommponentCount() + 1;
        }
        return getCommponentCount();
    }

    protected boolean isComponent(ArticleItem item) {
        // Integer division accepts every six-digit code from 999900 to 999999, since 999905 / 100
        // is 9999; a four-digit 9999 gives 99 and is not a component.
        return item != null && (item.getType() == 10086 || item.getType() / 100 == 9999);
    }

    /** The component an item carries (its subgroup); a 9999xx item is a component of that code. */
    protected ComponentItem componentOf(ArticleItem item) {
        // When the built component carries no widget code, a 9999xx item uses its own type as the
        // code: type 999905 becomes widget 999905, while a 10086 item keeps widget 0.
        ComponentItem componentItem = item.buildComponent();
        if (componentItem.getWidget() == 0 && item.getType() != 10086) {
            componentItem.setWidget(item.getType());
        }
        return componentItem;
    }

    public void setComponentViewItemData(View convertView, ArticleItem item) {
        getComponentAdaptor().decideShowComponentItem(null, convertView, componentOf(item));
    }

    protected void showComponent(View convertView, int position) {
        ArticleItem item = getItem(position);
        // A position without an item leaves the row as it was.
        if (item != null) {
            getComponentAdaptor().decideShowComponentItem(null, convertView, componentOf(item));
        }
    }

    /**
     * Each of these per-widget entries does the same thing: it binds the component at that
     * position through showComponent, and its name does not change the result.
     */
    public void setCPType19Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType20Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType21Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType22Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType23Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType24Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType25Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType26Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType27Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType28Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType29Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType30Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType31Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType32Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType34Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType35Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType36Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType37Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPType110Data(View convertView, int position) { showComponent(convertView, position); }

    public void setCPTypeGongge(View convertView, int position) { showComponent(convertView, position); }

    public void setCPTypeGroupImgPlace(View convertView, int position) { showComponent(convertView, position); }

    public void setCPTypeEqualBanner(View convertView, int position) { showComponent(convertView, position); }

    public void showScrollbroadcastStyleComponent(View convertView, int position) { showComponent(convertView, position); }

    public void showScrollbroadcastComponent(View convertView, int position) { showComponent(convertView, position); }

    public void showSubscribe16Data(View convertView, int position) { showComponent(convertView, position); }

    public void showSubscribe17Data(View convertView, int position) { showComponent(convertView, position); }

    /**
     * Drops repeated articles (same type and id, the first one stays) and the reader tips the user
     * blocked (the item, or every item of a blocked author).
     */
    public void checkRepeat() {
        // Items are removed through the iterator of the list that getListContentData returns, so
        // that list itself is changed.
        List<ArticleItem> list = getListContentData();
        if (list == null || list.isEmpty()) return;
        // Without a context both block lists are skipped, and only nulls and repeats are removed.
        Set<String> blockedItems = mContext == null ? null : BaoLiaoBlockListUtils.getUserBlockedList(mContext);
        Set<String> blockedPeople = mContext == null ? null : BaoLiaoBlockListUtils.getUserBlockedPeopleList(mContext);
        Set<String> seen = new HashSet<>();
        Iterator<ArticleItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            ArticleItem item = iterator.next();
            // Null entries are dropped first, so the checks below never see one.
            if (item == null) {
                iterator.remove();
                continue;
            }
            // Only type 19 items are checked against the block lists: the item id as text against
            // blocked items, and the author uid against blocked people.
            if (item.getType() == 19) {
                String uid = item.buildBaoLiaoItem() == null ? null : item.buildBaoLiaoItem().getUid();
                if ((blockedItems != null && blockedItems.contains(String.valueOf(item.getId())))
                        || (blockedPeople != null && uid != null && blockedPeople.contains(uid))) {
                    iterator.remove();
                    continue;
                }
            }
            // This runs after the block check, so a blocked first copy does not claim the key. The
            // key joins type and id: after "5_123", a later "5_123" is removed while "9_123"
            // stays. Type 10086 items and id 0 are never treated as repeats.
            if (item.getType() != 10086 && item.getId() != 0 && !seen.add(item.getType() + "_" + item.getId())) {
                iterator.remove();
            }
        }
    }
}
