/*
 * Drives a ListView of news rows of many kinds. For each position it picks a layout and a view
 * type from the item's referType, the item's type code and the catalog's type. It inflates that
 * layout once per recycled view and hands binding to a per-kind sub-adaptor or holder. Most kinds
 * cache their holder and sub-adaptor in the view's tag, while drama, activity and catalog-wide
 * micro-live rows share one long-lived sub-adaptor. getLayoutResID, getItemViewType and
 * setViewItemData apply the same precedence so that a recycled view is always rebound with the
 * layout it was built with. It also tracks login to follow each row's spider attention state, and
 * it handles the block and report choices from the baoliao rows' bottom sheet.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.fenralia.app.newsmodule.adaptor.adv.AdvItemStyleAdapter;
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.fenralia.app.newsmodule.adaptor.drama.DramanewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.imgtxt.MultiImageNewsHolder;
import com.fenralia.app.newsmodule.adaptor.imgtxt.SingleImageNewsHolder;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieDataListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieViewHolder;
import com.fenralia.app.newsmodule.adaptor.recommend.BigImgRecommendListAdaptor;
import com.fenralia.app.newsmodule.adaptor.recommend.NewBigImgStyleHolder;
import com.fenralia.app.newsmodule.adaptor.recommend.RecommentBigImgDefaultStyleHolder;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.vod.JsStyleVideoHolder;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsViewHolder;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.newsmodule.utils.SpiderAttentionUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.ViewHolder;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor implements Observer<SpiderAttention>, SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Given to the live, video and big-image holders and adaptors. Only the constructor that takes
     * it sets it, so in every other case it stays null.
     */
    PlayClickListener playClickListener;
    /**
     * Handed to each BaoLiaoNavListAdapter built in showBaoliaoStyle. The shown code never assigns
     * it, so it holds whatever the owner sets, or null.
     */
    public ListView listView;
    /**
     * Passed on to the micro-live and video sub-adaptors and to the JS-style video and new
     * big-image holders each time they bind. A change therefore takes effect from the next bind of
     * each row.
     */
    public SimpleBottomSheetDialogPK.ItemClickListener mItemClickListener;

    /**
     * The ListView entry point. It delegates to the two-argument getView and drops parent.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("yong组件","NewsListItemStyleAdaptor");
        return getView(position, convertView);
    }

    /**
     * Shared by every drama row (type 14), both for the layout choice in getLayoutResID and for
     * binding. Only the Context constructors create it, so the no-arg constructor leaves it null.
     */
    DramanewsListItemStyleAdaptor dramanewsListItemStyleAdaptor;
    /**
     * Shared by every row of a catalog whose type is "7". It is the only sub-adaptor that every
     * constructor gets, because the instance initializer below creates it.
     */
    ActivityListAdaptor activityListAdaptor;


    {
        activityListAdaptor = new ActivityListAdaptor();
    }

    public NewsListItemStyleAdaptor() {
    }

    /**
     * Pushes the current catalogItem and context into the three shared sub-adaptors and lets each
     * rebuild its style. Each one is null-checked: the no-arg constructor never creates the drama
     * and micro-live adaptors, and the activity adaptor is only assigned once the instance
     * initializer has run.
     */
    public void setupStyle() {
        if (activityListAdaptor != null) {
            activityListAdaptor.catalogItem = catalogItem;
            activityListAdaptor.setContext(mContext);
            activityListAdaptor.setupStyle();
        }


        if (dramanewsListItemStyleAdaptor != null) {

            dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
            dramanewsListItemStyleAdaptor.setNewsListStyle();
            dramanewsListItemStyleAdaptor.setContext(mContext);
        }
        if (microLiveListAdapter != null) {

            microLiveListAdapter.catalogItem = catalogItem;
            microLiveListAdapter.setContext(mContext);
            microLiveListAdapter.setNewsListStyle();
        }

    }

    /**
     * Runs the base style setup first and then propagates it. A catalogItem set before this call
     * therefore reaches the shared sub-adaptors as well.
     */
    @Override
    public void setNewsListStyle() {

        super.setNewsListStyle();
        setupStyle();
    }


    /**
     * Shared by every row of a catalog whose type is "26". It is also the source of the
     * isappfacDetailUse flag that is copied into the per-view micro-live adaptors of type 15 rows.
     * It is null after the no-arg constructor.
     */
    public MicroLiveListAdapter microLiveListAdapter;

    /**
     * Only this constructor, and the PlayClickListener one that chains to it, registers for login
     * events. The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice. The registration ends when the host activity is destroyed.
     */
    public NewsListItemStyleAdaptor(Context mContext) {
        super(mContext);

        activityListAdaptor.setContext(mContext);
        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(mContext);
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        // catalogItem here is whatever super(mContext) left in place. setupStyle and
        // setMicroLiveListStyle later overwrite it with the current catalog.
        microLiveListAdapter = new MicroLiveListAdapter(mContext, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The unregister is tied to the host activity's lifecycle. If no FragmentActivity is found
        // behind the context, the subscription ends only when loginState finds the host gone or
        // the list null.
        FragmentActivity host = ViewUtils.searchTintContextHostActivity(mContext);
        if (host != null) {
            host.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) EventBus.getDefault().unregister(this);
            });
        }
    }

    /**
     * Chains to the Context constructor, so it also registers for login events. It then keeps the
     * listener for the live, video and big-image rows built afterwards.
     */
    public NewsListItemStyleAdaptor(Context mContext, PlayClickListener playClickListener) {
        this(mContext);
        this.playClickListener = playClickListener;
    }

    /**
     * Unlike the Context constructor, this one does not register with EventBus. loginState then
     * runs only through notifyDataSetChanged.
     */
    public NewsListItemStyleAdaptor(Context mContext, CatalogItem catalogItem) {
        super(mContext, catalogItem);
        activityListAdaptor.setContext(mContext);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();
        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(mContext, catalogItem);
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        microLiveListAdapter = new MicroLiveListAdapter(mContext, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
    }

    @Override
    public View getView(int position, View convertView) {
        // A non-null convertView is reused without checking its layout. The ListView only passes
        // back a view of the same item view type, which is why getItemViewType must give each
        // layout a distinct type.
        View convertView1 = convertView;
        try {
            if (convertView1 == null) {
                int block_id = getLayoutResID(getItem(position));
                // Inflated without a parent, so the root's layout parameters from the XML are
                // dropped and the ListView supplies default ones. The layout follows the item's
                // kind through getLayoutResID.
                convertView1 = LayoutInflater.from(mContext).inflate(block_id, null);


            }
            // Binding reads getItem(position) several times. Any exception it throws, such as a
            // tag cast that does not match the cached holder, lands in the catch below.
            setViewItemData(position, convertView1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("zxd", "-----------异常view");

            // A view that failed during binding is still returned as it is, possibly only partly
            // filled, rather than replaced.
            if (convertView1 != null) return convertView1;

            if (mContext != null)//当某个view返回为null的时候listview将视图将会全部错乱，所以在这里对其产生一个新的view
                convertView1 = new View(mContext);
        }


        return convertView1;
    }

    public void setViewItemData(int position, View convertView1) {


        // Precedence matches getLayoutResID and getItemViewType: referType "17" first, then a
        // catalog-wide style, then the item's type. Ad rows (type 1001011) fall through the
        // catalog check because setSpecialCategoryStyle refuses them, mirroring getLayoutResID,
        // which tests that type before the catalog type.
        if (!TextUtils.isEmpty(getItem(position).getReferType()) && getItem(position).getReferType().equals("17")) {
            setNewBigImgHolder(convertView1, position);
        } else if (!setSpecialCategoryStyle(convertView1, position)) {//如果是栏目单独的样式，则单独处理布局
            setViewHolderData(convertView1, position, getItem(position).getType());
        }
    }

    @Override
    public void setListContentData(List<ArticleItem> articles) {

        super.setListContentData(articles);
    }

    /**
     * Returns true only when the catalog type is "19", "7" or "26" and the row was bound here. Ad
     * rows, and catalogs with no type or another type, return false so that the caller binds by
     * item type. A null item skips the ad check and is judged by catalog type alone.
     */
    public boolean setSpecialCategoryStyle(View convertView, int position) {
        if (getItem(position) != null && getItem(position).getType() == 1001011) {
            return false;
        }
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {


            String type = catalogItem.getCatalog_type();
            switch (type) {
                case "19"://大图样式
                {
                    setNewBigImgHolder(convertView, position);
                    return true;
                }
                case "7"://活动列表
                {
                    setActivityListStyle(convertView, position);
                    return true;
                }
                case "26"://微直播组件
                {
                    setMicroLiveListStyle(convertView, position);
                    return true;
                }
            }
        }
        return false;
    }

    public void setViewHolderData(View convertView, int position, int typeId) {
        // Each type code goes to the branch matching the layout getLayoutResID chose for it. For
        // example, a type 8 item was inflated from the topic collection layout and is bound by
        // setTopicNewsHolderData. Unknown codes fall back to the image-text binding, matching the
        // default image-text layout.
        switch (typeId) {
            case 1:
            case 2:
            case 4:
            case 20: {

                // articleType 2 picks the multi-image holder, matching the multi_image_news_layout
                // chosen in getLayoutResID. These two holders are built fresh on every bind
                // instead of being cached in the tag.
                if (getItem(position).getArticleType() == 2) {
                    setMultiImageNewsHolder(convertView, position);
                } else {
                    setSingleImageNewsHolder(convertView, position);
                }
                break;
            }
            case 8:
                setTopicNewsHolderData(convertView, position, typeId);
                break;
            case 11:
                setAudioVodNewsHolderData(convertView, position, typeId);
                break;
            case 5:
            case 9:
                // Video types 5 and 9 use the JS-style holder, which matches the js_video_style
                // layout, rather than setVideoNewsHolderData.
                setVideoHolder(convertView, position);
                break;
            case 14:
                setDramaNewsHolderData(convertView, position, typeId);
                break;
            case 15:
                setMicroLiveNewsHolderData(convertView, position, typeId);
                break;
            case 3:
            case 10:
                setLiveNewsHolderData(convertView, position, typeId);
                break;
            case 17:
                setMoviesHolderData(convertView, position, typeId);
                break;
            case 10086:
                setComponentStyleHolderData(convertView, position);
                break;
            case 99999:
                showScrollbroadcastStyleComponent(convertView, position);
                break;
            case 999910:
                showScrollbroadcastComponent(convertView, position);
                break;
            case 999916:
                showSubscribe16Data(convertView, position);
                break;
            case 999917:
                showSubscribe17Data(convertView, position);
                break;
            case 999919: {
                setCPType19Data(convertView, position);
                break;
            }
            case 999920: {
                setCPType20Data(convertView, position);
                break;
            }
            case 999921: {
                setCPType21Data(convertView, position);
                break;
            }
            case 999922: {
                setCPType22Data(convertView, position);
                break;
            }
            case 999923: {
                setCPType23Data(convertView, position);
                break;
            }
            case 999924: {
                setCPType24Data(convertView, position);
                break;
            }
            case 999925: {
                setCPType25Data(convertView, position);
                break;
            }
            case 999926: {
                setCPType26Data(convertView, position);
                break;
            }
            case 999927: {
                setCPType27Data(convertView, position);
                break;
            }
            case 999928: {
                setCPType28Data(convertView, position);
                break;
            }
            case 999929: {
                setCPType29Data(convertView, position);
                break;
            }
            case 999930: {
                setCPType30Data(convertView, position);
                break;
            }
            case 999931: {
                setCPType31Data(convertView, position);
                break;
            }
            case 999932: {
                setCPType32Data(convertView, position);
                break;
            }
            case 999934: {
                setCPType34Data(convertView, position);
                break;
            }
            case 999935: {
                setCPType35Data(convertView, position);
                break;
            }
            case 999936: {
                setCPType36Data(convertView, position);
                break;
            }
            case 999937: {
                setCPType37Data(convertView, position);
                break;
            }


            case 99991: {
                setCPTypeGongge(convertView, position);
                break;

            }
            case 99992: {
                setCPTypeGroupImgPlace(convertView, position);
                break;

            }
            case 99993: {
                setCPTypeEqualBanner(convertView, position);
                break;

            }
            case 9999110: {
                setCPType110Data(convertView, position);
                break;
            }
            case 19: {
                setBaoliaoHolderData(convertView, position);
                break;
            }
            case 1001011: {
                setAdvItemStyleHolderData(convertView, position, typeId);
                break;
            }
            default:
                setNormalNewsHolderData(convertView, position);
        }
    }

    /**
     * 不是精华列表、不是相关推荐，且服务端配置为导航样式时展示报料导航样式，否则展示默认样式
     */
    public void setBaoliaoHolderData(View convertView, int position) {
        // Both paths use the same baoliao layout. Either the nav RecyclerView is shown and filled,
        // or it is hidden while the row is bound as a normal image-text item.
        RecyclerView recyclerView = convertView.findViewById(R.id.baoliaoNavStyle);

        if (!isEssenceList && !isNewsDetailRecommend && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_baoliao == 2) {//当配置需要显示为列表样式的时候才显示
            recyclerView.setVisibility(View.VISIBLE);

            showBaoliaoStyle(recyclerView, position);
        } else {
            recyclerView.setVisibility(View.GONE);
            setNormalNewsHolderData(convertView, position);
        }
    }

    protected void showBaoliaoStyle(RecyclerView recycler, int position) {
        ArticleItem articleItem = getItem(position);


        BaoLiaoNavListAdapter navListAdapter;
        // The adapter is built once per RecyclerView and reused when the row is recycled. On reuse
        // its list is cleared and refilled, so it shows only the current item.
        if (recycler.getAdapter() == null) {
            navListAdapter = new BaoLiaoNavListAdapter(mContext, listView);
            // Routes this row's bottom-sheet block and report choices to itemClicked.
            navListAdapter.simpleBtmItemClickListener = this;
            navListAdapter.getData().add(articleItem.buildBaoLiaoItem());
            recycler.setAdapter(navListAdapter);
            BaoLiaoNavListAdapter clickAdapter = navListAdapter;
            // The click reads saveTag at click time instead of capturing articleItem. After the
            // row is recycled, it therefore opens the item stored by the most recent bind, under
            // type code 19.
            navListAdapter.setItemClickListener((itemName, checked, navAdapter) -> {
                ArticleItem newsItem = (ArticleItem) clickAdapter.saveTag;
                NewsItemClickUtils.OpenItemNewsHandle(mContext, 19, newsItem, catalogItem);
            });

        } else {
            navListAdapter = (BaoLiaoNavListAdapter) recycler.getAdapter();
            navListAdapter.getData().clear();
            navListAdapter.getData().add(articleItem.buildBaoLiaoItem());
            navListAdapter.notifyDataSetChanged();
        }
        // Set on both paths, so the click handler above sees the item of the latest bind whether
        // the adapter was new or reused.
        navListAdapter.saveTag = articleItem;//当前navadapter

    }

    public void setMicroLiveNewsHolderData(View convertView, int position, int typeId) {
        // Holder and adaptor are created on the view's first bind and kept in its tag. On later
        // binds the casts assume this method built the view, which matching view types ensure; a
        // mismatch throws ClassCastException, which getView catches.
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            MicroLiveHolder microLiveHolder = new MicroLiveHolder(convertView);
            MicroLiveListAdapter adaptor = new MicroLiveListAdapter(mContext, catalogItem);
            holder.setHolder(microLiveHolder);
            holder.setAdaptor(adaptor);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        MicroLiveListAdapter adaptor = (MicroLiveListAdapter) holder.getAdaptor();
        MicroLiveHolder microLiveHolder = (MicroLiveHolder) holder.getHolder();
        adaptor.isEssenceList = isEssenceList;
        // Takes the flag from the shared microLiveListAdapter on every bind. Changing that field
        // affects every type 15 row from its next bind, and it needs a Context constructor, since
        // otherwise the shared adaptor is null.
        adaptor.isappfacDetailUse = microLiveListAdapter.isappfacDetailUse;
        adaptor.catalogItem = catalogItem;
        adaptor.mItemClickListener = this.mItemClickListener;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, microLiveHolder, getItem(position));

    }

    public void setMoviesHolderData(View convertView, int position, int typeId) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            MovieViewHolder movieViewHolder = new MovieViewHolder(convertView);
            MovieDataListAdapter adaptor = new MovieDataListAdapter(mContext, catalogItem);
            holder.setHolder(movieViewHolder);
            holder.setAdaptor(adaptor);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        MovieDataListAdapter movieDataListAdapter = (MovieDataListAdapter) holder.getAdaptor();
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder.getHolder();
        movieDataListAdapter.catalogItem = catalogItem;
        movieDataListAdapter.setNewsListStyle();
        // Receives the whole list and the position rather than the item, so the movie adaptor
        // looks the row up itself. The list is handed over again on every bind, so it follows the
        // current data.
        movieDataListAdapter.setListContentData(getListContentData());
        movieDataListAdapter.setViewHolderData(convertView, movieViewHolder, position);

    }

    public void setBigImageNoSliceLineStyle(View convertView, int position) {

        // Holder and adaptor both take playClickListener when they are created. A view built
        // before the listener is set keeps a null listener.
        if (convertView.getTag() == null) {
            BigImageNoSliceLineHolder holder = new BigImageNoSliceLineHolder(convertView, playClickListener);
            BigImageNoSliceLineAdaptor adaptor = new BigImageNoSliceLineAdaptor(mContext, catalogItem, playClickListener);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setAdaptor(adaptor);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        BigImageNoSliceLineHolder holder = (BigImageNoSliceLineHolder) viewHolder.getHolder();
        BigImageNoSliceLineAdaptor adaptor = (BigImageNoSliceLineAdaptor) viewHolder.getAdaptor();
        adaptor.setNewsListStyle();
        adaptor.setListContentData(getListContentData());
        // lastShow marks the final row. With 5 items, only position 4 gives true.
        boolean lastShow = position == getListContentData().size() - 1;
        adaptor.setViewHolderData(holder, getItem(position), lastShow,catalogItem);
    }


    protected void setAdvItemStyleHolderData(View convertView, int position, int typeId) {
        if (convertView.getTag() == null) {
            AdvStyleCollectionHolder holder = new AdvStyleCollectionHolder(convertView);
            AdvItemStyleAdapter adaptor = new AdvItemStyleAdapter(mContext);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setAdaptor(adaptor);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        AdvStyleCollectionHolder holder = (AdvStyleCollectionHolder) viewHolder.getHolder();
        AdvItemStyleAdapter adaptor = (AdvItemStyleAdapter) viewHolder.getAdaptor();
        // Unlike the other kinds, the ad adaptor gets no catalogItem and no style setup here, only
        // the item and the holder.
        adaptor.setItemAdvData(getItem(position), holder);


    }

    protected void setAudioVodNewsHolderData(View convertView, int position, int type) {
        if (convertView.getTag() == null) {
            AudioVodNewsViewHolder holder = new AudioVodNewsViewHolder(convertView);
            // isEssenceList is copied into the holder only when the holder is created, so a
            // recycled view keeps the value from its first bind. catalogItem, by contrast, is
            // refreshed on every bind below.
            holder.isEssenceList = isEssenceList;
            AudioVodNewsListItemStyleAdaptor adaptor = new AudioVodNewsListItemStyleAdaptor(mContext, catalogItem);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setAdaptor(adaptor);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        AudioVodNewsViewHolder holder = (AudioVodNewsViewHolder) viewHolder.getHolder();
        AudioVodNewsListItemStyleAdaptor adaptor = (AudioVodNewsListItemStyleAdaptor) viewHolder.getAdaptor();

        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, holder, getItem(position));

    }


    protected void setComponentStyleHolderData(View convertView, int position) {
        // Component rows (type 10086) are bound by the superclass from the item alone. The
        // superclass also supplies their layout and view type.
        setComponentViewItemData(convertView, getItem(position));
    }

    public void setNormalNewsHolderData(View convertView, int position) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            ImageTextNewsViewHolder imageTextNewsViewHolder = new ImageTextNewsViewHolder(convertView);
            imageTextNewsViewHolder.isEssenceList = isEssenceList;
            ImageTextNewsListItemStyleAdaptor adaptor = new ImageTextNewsListItemStyleAdaptor(mContext, catalogItem);
            holder.setHolder(imageTextNewsViewHolder);
            holder.setAdaptor(adaptor);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ImageTextNewsListItemStyleAdaptor imageTextAdaptor = (ImageTextNewsListItemStyleAdaptor) holder.getAdaptor();
        ImageTextNewsViewHolder imageTextViewHolder = (ImageTextNewsViewHolder) holder.getHolder();

        // catalogItem and the style are reset on every bind because the cached adaptor may have
        // been built under an earlier catalog.
        imageTextAdaptor.catalogItem = catalogItem;
        imageTextAdaptor.setNewsListStyle();
        imageTextAdaptor.setViewHolderData(convertView, imageTextViewHolder, getItem(position));
    }

    public void setSingleImageNewsHolder(View convertView, int position) {
        // A new holder is built on every bind and nothing is kept in the tag, so nothing is reused
        // between binds of a recycled view.
        SingleImageNewsHolder holder = new SingleImageNewsHolder(convertView);
        holder.catalogItem = catalogItem;
        holder.setNewsItemData(getItem(position));
    }

    public void setMultiImageNewsHolder(View convertView, int position) {
        MultiImageNewsHolder holder = new MultiImageNewsHolder(convertView);
        holder.catalogItem = catalogItem;
        holder.setNewsItemData(getItem(position));
    }

    public void setGroupImgNewsHolderData(View convertView, int position, int typeId) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            GroupPhotoNewsListItemStyleAdaptor adaptor = new GroupPhotoNewsListItemStyleAdaptor(mContext, catalogItem);
            PhotoImageNewsViewHolder photoImageNewsViewHolder = new PhotoImageNewsViewHolder(convertView);
            // As with the other cached kinds, the holder's isEssenceList is fixed when the view is
            // first built.
            photoImageNewsViewHolder.isEssenceList = isEssenceList;
            holder.setAdaptor(adaptor);
            holder.setHolder(photoImageNewsViewHolder);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        PhotoImageNewsViewHolder photoImageNewsViewHolder = (PhotoImageNewsViewHolder) holder.getHolder();
        GroupPhotoNewsListItemStyleAdaptor adaptor = (GroupPhotoNewsListItemStyleAdaptor) holder.getAdaptor();

        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setListContentData(getListContentData());
        adaptor.setExtraStyleExtendField();
        adaptor.setViewHolderData(convertView, photoImageNewsViewHolder, getItem(position));

    }

    public void setLiveNewsHolderData(View convertView, int position, int typeId) {

        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            // Both holder and adaptor get playClickListener when they are created. It is null
            // unless the PlayClickListener constructor was used.
            LiveNewsViewHolder liveNewsViewHolder = new LiveNewsViewHolder(convertView, playClickListener);
            liveNewsViewHolder.isEssenceList = isEssenceList;
            holder.setAdaptor(new LiveNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener));
            holder.setHolder(liveNewsViewHolder);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        LiveNewsViewHolder viewHolder = (LiveNewsViewHolder) holder.getHolder();
        LiveNewsListItemStyleAdaptor styleAdaptor = (LiveNewsListItemStyleAdaptor) holder.getAdaptor();

        styleAdaptor.catalogItem = catalogItem;
        styleAdaptor.setNewsListStyle();
        styleAdaptor.setViewHolderData(convertView, viewHolder, getItem(position));
    }

    public void setVideoNewsHolderData(View convertView, int position, int typeId) {
        if (convertView.getTag() == null) {
            VideoNewsViewHolder viewHolder = new VideoNewsViewHolder(convertView, playClickListener);
            viewHolder.isEssenceList = isEssenceList;
            VideoNewsListItemStyleAdaptor adaptor = null;
            // Uses the constructor without a listener when none was supplied, so this method never
            // hands the adaptor a null listener.
            if (playClickListener == null) {
                adaptor = new VideoNewsListItemStyleAdaptor(mContext, catalogItem);
            } else {
                adaptor = new VideoNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);
            }

            ViewHolder holder = new ViewHolder();
            holder.setAdaptor(adaptor);
            holder.setHolder(viewHolder);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        VideoNewsViewHolder viewHolder = (VideoNewsViewHolder) holder.getHolder();
        VideoNewsListItemStyleAdaptor adaptor = (VideoNewsListItemStyleAdaptor) holder.getAdaptor();
        // The holder's copy of isEssenceList is set only at creation, but the adaptor's copy is
        // refreshed on every bind.
        adaptor.isEssenceList = isEssenceList;
        adaptor.catalogItem = catalogItem;
        adaptor.mItemClickListener = this.mItemClickListener;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, viewHolder, getItem(position));
    }

    public void setVideoHolder(View convertView, int position) {
        // A new JS-style holder is built per bind and given both the play listener and the
        // bottom-sheet listener current at that moment.
        JsStyleVideoHolder holder = new JsStyleVideoHolder(convertView, playClickListener, this.mItemClickListener);
        holder.catalogItem = catalogItem;
        holder.setBaseNewsItemData(getItem(position));
    }

    public void setTopicNewsHolderData(View convertView, int position, int typeId) {
        if (convertView.getTag() == null) {
            ViewHolder viewHolder = new ViewHolder();
            TopicNewsViewHolder holder = new TopicNewsViewHolder(convertView);
            holder.isEssenceList = isEssenceList;
            TopicNewsListItemStyleAdaptor adaptor = new TopicNewsListItemStyleAdaptor(mContext, catalogItem);
            viewHolder.setHolder(holder);
            viewHolder.setAdaptor(adaptor);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        TopicNewsViewHolder holder = (TopicNewsViewHolder) viewHolder.getHolder();
        TopicNewsListItemStyleAdaptor adaptor = (TopicNewsListItemStyleAdaptor) viewHolder.getAdaptor();
        adaptor.isEssenceList = isEssenceList;
        adaptor.catalogItem = catalogItem;
        adaptor.setNewsListStyle();
        adaptor.setViewHolderData(convertView, holder, getItem(position));
    }

    public void setLinkNewsHolderData(View convertView, int position, int typeId) {
        if (convertView.getTag() == null) {
            LinkNewsViewHolder viewHolder = new LinkNewsViewHolder(convertView);
            viewHolder.isEssenceList = isEssenceList;
            ViewHolder holder = new ViewHolder();
            LinkNewsListItemStyleAdaptor styleAdaptor = new LinkNewsListItemStyleAdaptor(mContext, catalogItem);
            holder.setHolder(viewHolder);
            holder.setAdaptor(styleAdaptor);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        LinkNewsViewHolder viewHolder = (LinkNewsViewHolder) holder.getHolder();
        LinkNewsListItemStyleAdaptor styleAdaptor = (LinkNewsListItemStyleAdaptor) holder.getAdaptor();

        styleAdaptor.catalogItem = catalogItem;
        styleAdaptor.setNewsListStyle();
        styleAdaptor.setViewHolderData(convertView, viewHolder, getItem(position));
    }

    public void setDramaNewsHolderData(View convertView, int position, int typeId) {
        // One shared drama adaptor serves every type 14 row, so the catalog, the style and the
        // full list are reset before each bind and the position selects the row. The same adaptor
        // chose this row's layout in getLayoutResID.
        dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        dramanewsListItemStyleAdaptor.setListContentData(getListContentData());
        dramanewsListItemStyleAdaptor.setViewHolderData(convertView, position);

    }

    public void setBigImgRecommendStyle(View convertView, int position) {

        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            BigImgRecommendListAdaptor adaptor = new BigImgRecommendListAdaptor(mContext, catalogItem, playClickListener);
            RecommentBigImgDefaultStyleHolder viewHolder = new RecommentBigImgDefaultStyleHolder(convertView, playClickListener);

            holder.setAdaptor(adaptor);
            holder.setHolder(viewHolder);

            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        RecommentBigImgDefaultStyleHolder bigImgDefaultStyleHolder = (RecommentBigImgDefaultStyleHolder) holder.getHolder();
        BigImgRecommendListAdaptor adaptor = (BigImgRecommendListAdaptor) holder.getAdaptor();

        // The adaptor only receives the list here. The holder fills the row itself from the item.
        adaptor.setListContentData(getListContentData());
        bigImgDefaultStyleHolder.setItemViewData(getItem(position));
    }

    /**
     * Used for referType "17" rows and for every non-ad row of a catalog whose type is "19". A new
     * holder is built per bind with the current bottom-sheet listener.
     */
    public void setNewBigImgHolder(View convertView, int position) {
        NewBigImgStyleHolder holder = new NewBigImgStyleHolder(convertView, mItemClickListener);
        holder.catalogItem = catalogItem;
        holder.setBaseNewsItemData(getItem(position));
    }

    public void setActivityListStyle(View convertView, int position) {
        // Context and catalog are re-applied before each bind because the same shared adaptor also
        // answers getLayoutResID and is restyled by setupStyle.
        activityListAdaptor.setContext(mContext);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();
        activityListAdaptor.setListContentData(getListContentData());
        activityListAdaptor.setViewData(getItem(position), convertView, position);
    }

    public void setMicroLiveListStyle(View convertView, int position) {
        microLiveListAdapter.setContext(mContext);
        microLiveListAdapter.catalogItem = catalogItem;
        microLiveListAdapter.setNewsListStyle();
        microLiveListAdapter.setListContentData(getListContentData());
        // The shared adaptor binds a catalog "26" row from the full list and the position. The
        // cast expects the root of the inflated micro-live collection layout to be a ViewGroup.
        microLiveListAdapter.setNewsTypeViewHolderData((ViewGroup) convertView, getItem(position), position);
    }

    @Override
    public int getLayoutResID(ArticleItem item) {


        // Checks run in the same order as in getItemViewType and setViewItemData. For example, a
        // type 1 item with articleType 2 in a catalog with no special type gets
        // multi_image_news_layout.
        if (!TextUtils.isEmpty(item.getReferType()) && item.getReferType().equals("17")) {
            return R.layout.item_new_big_img_style;
        }
        if (item.getType() == 1001011) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        }

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {

            String type = catalogItem.getCatalog_type();
            switch (type) {
                case "19"://大图样式
                {
                    return R.layout.item_new_big_img_style;
                }
                case "7"://活动列表
                {
                    // For activity catalogs, the layout comes from the shared activity adaptor's
                    // own view type for the item. The adaptor is synced with the context and
                    // catalog first, so that type is computed for the current catalog.
                    activityListAdaptor.setContext(mContext);
                    activityListAdaptor.catalogItem = catalogItem;
                    activityListAdaptor.setupStyle();

                    return activityListAdaptor.getLayoutResID(activityListAdaptor.getItemViewType(item));
                }
                case "26"://微直播组件
                {
                    return R.layout.aappfactory_itemliststyle_microlive_collection;
                }
            }
        }
        switch (item.getType()) {
            case 1:
            case 2:
            case 4:
            case 20: {
                if (item.getArticleType() == 2) {
                    return R.layout.multi_image_news_layout;
                } else {
                    return R.layout.single_image_news_layout;
                }
            }
            case 5:
            case 9:
                return R.layout.js_video_style;
            case 11:
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
            case 8:
                return R.layout.aappfactory_itemliststyle_topic_collection;
            case 15:
                return R.layout.aappfactory_itemliststyle_microlive_collection;
            case 3:
            case 10:
                return R.layout.aappfactory_itemliststyle_live_collection;
            case 14:
                // The drama adaptor chooses among its own layouts, so it is synced with the
                // current catalog and style before it is asked.
                dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
                dramanewsListItemStyleAdaptor.setNewsListStyle();
                return dramanewsListItemStyleAdaptor.getLayoutResID(item);
            case 17:
                return R.layout.yod_moivelist_item;
            case 10086:
                return super.getLayoutResID(item);
            case 99999://滚动播报风格
                return R.layout.ass_scrollbraadcaststly;
            case 999910:
                return R.layout.ass_scrollbraadcast;
            case 9999110:
                return R.layout.component110;
            case 999916: {
                return R.layout.component_subcribe16;
            }
            case 999917: {
                return R.layout.component_subcribe17;
            }
            case 999919: {
                return R.layout.componenttype19;
            }
            case 999920: {
                return R.layout.componenttype20;
            }
            case 999921: {
                return R.layout.cpt_sub_switch_style;
            }
            case 999922: {
                return R.layout.component_type22;
            }
            case 999923: {
                return R.layout.component_type23;
            }
            case 999924: {
                return R.layout.component_type24;
            }
            case 999925: {
                return R.layout.component_type25;
            }
            case 999926: {
                return R.layout.component_type26;
            }
            case 999927: {
                return R.layout.component27;
            }
            case 999928: {
                return R.layout.component28;
            }
            case 999929: {
                return R.layout.component29;
            }
            case 999930: {
                return R.layout.component30;
            }
            case 999931: {
                return R.layout.component31;
            }
            case 999932: {
                return R.layout.component32;
            }
            case 999934: {
                return R.layout.component34;
            }
            case 999935: {
                return R.layout.component35;
            }
            case 999936: {
                return R.layout.component36;
            }
            case 999937: {
                return R.layout.cw_component37;
            }
            case 99991:
                return R.layout.assenbly_viewpager;
            case 99992:
                return R.layout.assembly_gongge;
            case 99993:
                return R.layout.assembly_equalbanner;
            case 19: {

                return R.layout.aappfactory_itemliststyle_baoliaocollection;

            }
            default:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
    }

    /**
     * The terms add up to 43, so the count is getCommponentCount() + 43 and the largest offset,
     * base + 43, is one below it. An offset above 43 needs another term here.
     */
    @Override
    public int getViewTypeCount() {
        // item view types reach getCommponentCount() + 42
        return getCommponentCount()
                + 17
                + 3
                + 6
                + 1 + 2
                + 1 + 1 + 1 + 1
                + 1 + 1 + 1 + 1
                + 1 + 1 + 1 + 1
                + 1 + 1
                + 1; // default rows (base + 44)

    }


    @Override
    public int getItemViewType(int position) {
        // Offsets start one past the superclass's component count. With 10 components, base is 9,
        // a topic row (type 8) gets 14 and the default gets 53. getViewTypeCount returns 54
        // because its terms sum to 44, so no offset may exceed that sum.
        int base = getCommponentCount() - 1;
        ArticleItem item = getItem(position);
        if (null == item) {
            // A null item shares offset 1 with the single-image rows of types 1 and 20.
            return base + 1;
        }
        if (!TextUtils.isEmpty(item.getReferType()) && item.getReferType().equals("17")) {
            // Shares offset 12 with the rows of a catalog whose type is "19", because both use
            // item_new_big_img_style.
            return base + 12;
        }
        if (item.getType() == 1001011) {
            return base + 8;
        }
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {


            String type = catalogItem.getCatalog_type();
            switch (type) {
                case "19"://大图样式
                {
                    return base + 12;
                }
                case "7"://活动列表
                {
                    return base + 11;
                }
                case "26"://微直播组件
                {
                    return base + 13;
                }
            }
        }
        switch (item.getType()) {

            // Types 1 and 20, type 2 and type 4 get separate offsets even though they share the
            // single- and multi-image layouts. articleType 2 moves them to 40, 41 and 42
            // respectively.
            case 1:
            case 20: {
                if (item.getArticleType() == 2) {
                    return base + 40;
                } else {
                    return base + 1;
                }
            }
            case 2: {
                if (item.getArticleType() == 2) {
                    return base + 41;
                } else {
                    return base + 2;
                }
            }
            case 8: {
                return base + 5;
            }

            case 4: {
                if (item.getArticleType() == 2) {
                    return base + 42;
                } else {
                    return base + 3;
                }
            }

            case 14: {
                return base + 9;
            }
            case 11:
                return base + 7;
            case 5:
            case 9:
                return base + 6;
            case 17:
                return base + 11;
            case 10086:
                // Component rows take the superclass's own type for the row, matching the
                // superclass layout chosen in getLayoutResID.
                return super.getItemViewType(position);
            case 99999://滚动播报风格
                return base + 19;
            case 999910:
                return base + 18;
            case 9999110:
                return base + 43;
            case 15:
                return base + 10;
            case 3:
            case 10:
                return base + 4;
            case 999916: {
                return base + 16;
            }
            case 999917: {
                return base + 17;
            }
            case 999919: {
                return base + 14;
            }
            case 999920: {
                return base + 15;
            }
            case 999921: {
                return base + 20;
            }
            case 999922: {
                return base + 21;
            }
            case 999923: {
                return base + 22;
            }
            case 999924: {
                return base + 26;
            }
            case 999925: {
                return base + 27;
            }
            case 999926: {
                return base + 28;
            }
            case 999927: {
                return base + 29;
            }
            case 999928: {
                return base + 30;
            }
            case 999929: {
                return base + 31;
            }
            case 999930: {
                return base + 32;
            }
            case 999931: {
                return base + 33;
            }
            case 999932: {
                return base + 34;
            }
            case 999934: {
                return base + 36;
            }
            case 999935: {
                return base + 37;
            }
            case 999936: {
                return base + 38;
            }
            case 999937: {
                return base + 39;
            }
            case 99991:
                return base + 23;
            case 99992:
                return base + 25;
            case 99993:
                return base + 24;

            case 19: {

                return base + 35;

            }
            default: {
                // not base + 1: that is the single-image rows' type, on another layout
                return base + 44;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {

        // Also called from notifyDataSetChanged with a null event. The event is never read, so
        // both paths behave the same.
        FragmentActivity context = ViewUtils.searchTintContextHostActivity(mContext);
        List<ArticleItem> listContentData = getListContentData();
        // Once the host is gone or there is no list, the adaptor drops its EventBus subscription
        // instead of touching any rows.
        if (mContext == null || context == null || context.isDestroyed() || listContentData == null) {
            EventBus.getDefault().unregister(this);
        } else {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            if (userInfo.isLogin()) {
                for (ArticleItem articleItem : listContentData) {
                    if (!TextUtils.isEmpty(articleItem.getSpiderId())) {
                        // Each row with a spider id observes its own key; for example, id "42"
                        // observes "SPIDER_USER_ATTENTION42". The host activity is the lifecycle
                        // owner, so these observers end with it.
                        LiveEventBus.get("SPIDER_USER_ATTENTION" + articleItem.getSpiderId(), SpiderAttention.class).observe(context, this);
                    }
                }


                SpiderAttentionUtils.handleAttentionList(userInfo, listContentData);
            } else {
                // After logout, every per-row observer is removed, so onChanged stops receiving
                // attention updates for these rows.
                for (ArticleItem articleItem : listContentData) {
                    if (!TextUtils.isEmpty(articleItem.getSpiderId())) {
                        LiveEventBus.get("SPIDER_USER_ATTENTION" + articleItem.getSpiderId(), SpiderAttention.class).removeObserver(this);
                    }
                }
            }
        }
    }

    @Override
    public void onChanged(SpiderAttention spiderAttention) {
        List<ArticleItem> listContentData = getListContentData();
        // Only the isAttention value of matching items is updated in place, and the list is not
        // refreshed, so the new state shows when the row is next bound. Several rows with the same
        // spider id all update.
        for (ArticleItem articleItem : listContentData) {
            if (!TextUtils.isEmpty(articleItem.getSpiderId()) && articleItem.getSpiderId().equals(spiderAttention.getId())) {
                articleItem.getSpider_user().isAttention = spiderAttention.getAttention();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every refresh runs the login check again, so rows added since the last refresh get their
        // attention observers, or the subscription ends if the host is gone.
        loginState(null);
    }

    @Override
    public void itemClicked(int which, Object data) {

        BaoNiaoListItem clickData = null;
        // Only BaoNiaoListItem payloads are handled. Anything else returns at once.
        if (data instanceof BaoNiaoListItem) {
            clickData = (BaoNiaoListItem) data;
        } else {
            return;
        }
        if (clickData == null) return;
        // which 0 blocks the author by uid, 1 blocks only this item by id and 2 opens the report
        // dialog; other values do nothing. The ids are stored as strings, so uid 7 becomes "7".
        if (which == 0) {
            ToastUtil.show(mContext, "屏蔽此人");
            BaoLiaoBlockListUtils.addBlockPeople(mContext, clickData.getUid() + "");
            // After either block, the list is checked again and redrawn. The redraw also re-runs
            // loginState through the notifyDataSetChanged override.
            checkRepeat();
            notifyDataSetChanged();
        } else if (which == 1) {
            BaoLiaoBlockListUtils.addUserBlockItem(mContext, clickData.getId() + "");
            checkRepeat();
            notifyDataSetChanged();
        } else if (which == 2) {
            // Needs a FragmentActivity behind mContext, because the report dialog uses its support
            // fragment manager.
            BaoLiaoItemMoreHandler.showReportDialog(mContext, clickData.getUid(), ViewUtils.searchTintContextHostActivity(mContext).getSupportFragmentManager());
        }
    }
}
