/*
 * Shows a video's detail panel inside a ChuanWangVideoDetailActivity host: title, tags, play and
 * favorite counts, a favorite heart toggle, a comment entry, an optional episode strip and a paged
 * three-column grid of recommended items. onCreateView inflates the layout and calls init. init
 * reads the detail bean and other arguments, fills the views, builds the episode list, requests
 * the favorite state and the first recommendation page, and then calls initListeners. The nums
 * list and its checked flags are shared by the episode dialog, the strip adapter, XJ and the
 * EventBus posts. currentReadCount and currentCollectionCount together feed the count label. The
 * host must be a ChuanWangVideoDetailActivity, or the casts in init and the click handlers fail.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cw.PlayCountformatKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ChuanWangVideoDetailActivity;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.bean.CancelCollectionBean;
import com.fenralia.app.newsmodule.bean.CollectionBean;
import com.fenralia.app.newsmodule.bean.CollectionStateBean;
import com.fenralia.app.newsmodule.bean.DetailBean;
import com.fenralia.app.newsmodule.bean.NumsBean;
import com.fenralia.app.newsmodule.bean.RecommendListBean;
import com.fenralia.app.newsmodule.network.CodeSnippet;
import com.fenralia.app.newsmodule.network.RequestBean;
import com.fenralia.app.newsmodule.network.ResponseBean;
import com.fenralia.app.newsmodule.network.SendHttpRequest;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CwListFragment extends Fragment {

    private TextView tvTitle;
    private TextView tvCount;
    /**
     * Play count shown in the label. It starts at the detail's hit count plus one, so 99 hits
     * shows 100, and it goes up by one on each switch to an unchecked episode.
     */
    private int currentReadCount;
    private TextView tvType;
    private LinearLayout llNum;
    private TextView tvNum;
    private ImageView imgCollection;
    private TextView tvIntroduce;
    private RecyclerView recyclerView;
    private CenterLayoutManager centerLayoutManager;
    private CwNumAdapter cwNumAdapter;
    private int type;
    /**
     * Episode entries built from the detail's son program list in the same order. Index i here
     * matches index i of that list, and the click handlers rely on this to look up provider ids by
     * position.
     */
    private List<NumsBean> nums = new ArrayList<>();
    private DetailBean.DataBean bean;
    private RecyclerView recyclerViewList;
    /**
     * Backing list of the recommendation grid. It is cleared on page 1 and appended to on later
     * pages.
     */
    private List<RecommendListBean.PageRecordsBean> list = new ArrayList<>();
    private CwListAdapter adapter;
    private XSmartRefreshLayout refresh;
    /**
     * Recommendation page last requested. Refresh resets it to 1, load-more increments it, and a
     * failed later page rolls it back.
     */
    private int page = 1;
    /**
     * Stays true until the first favorite-state request answers, so onResume skips the duplicate
     * request right after init. If there is no detail bean it never clears, and onResume never
     * calls getCollectionState, which would dereference the null bean.
     */
    private boolean firstCome = true;
    private boolean isCollected;
    /**
     * Id of the server's favorite record. The DELETE request sends it to remove the favorite, so
     * it must come from the last state or add response.
     */
    private int collectionId;
    private RelativeLayout mLoadingView;
    private boolean isCollectionLoad;
    private boolean isRecommendLoad;
    /**
     * Height from the arguments, passed unchanged to the dialogs.
     */
    private int height;
    /**
     * Last favorite count reported by the server. Episode switches reuse it in the count label
     * without a new request.
     */
    private int currentCollectionCount;
    private TextView tv_pingLun;
    private ArticleItem articleItem;
    private String catalogId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as Fragment requires. The fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.aappfactory_fragment_chuanwang, container, false);
        init(view);
        return view;
    }

    /**
     * Binds views, sets up the grid, and reads the arguments. When a detail bean is present it
     * fills the header, starts the network requests and builds the episode strip. initListeners
     * runs last because it attaches the strip click listener only if cwNumAdapter already exists.
     */
    private void init(View view) {
        tvTitle = (TextView) Utility.findViewById(view, R.id.tvTitle);
        tvType = (TextView) Utility.findViewById(view, R.id.tvType);
        tvCount = (TextView) Utility.findViewById(view, R.id.tvCount);
        tvIntroduce = (TextView) Utility.findViewById(view, R.id.introduce);
        tvNum = (TextView) Utility.findViewById(view, R.id.latestUpdateNum);
        llNum = (LinearLayout) Utility.findViewById(view, R.id.number);
        imgCollection = (ImageView) Utility.findViewById(view, R.id.collection);
        recyclerView = (RecyclerView) Utility.findViewById(view, R.id.recycler);
        recyclerViewList = (RecyclerView) Utility.findViewById(view, R.id.recyclerView);
        mLoadingView = (RelativeLayout) Utility.findViewById(view, R.id.mLoadingView);
        tv_pingLun = (TextView) Utility.findViewById(view, R.id.tv_pingLun);

        refresh = (XSmartRefreshLayout) Utility.findViewById(view, R.id.refresh);
        refresh.setEnableOverScrollDrag(true);
        refresh.setEnableOverScrollBounce(true);
        // Loading overlay is shown until the favorite state arrives or fails. The recommendation
        // request does not hide it.
        mLoadingView.setVisibility(View.VISIBLE);
        recyclerViewList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // ItemSpace's arguments go unexplained here; the 3 matches the grid's span count.
        recyclerViewList.addItemDecoration(new ItemSpace(getActivity(), 15, 15, 8, 8, 3));
        adapter = new CwListAdapter(list, getActivity());
        recyclerViewList.setAdapter(adapter);
        ((ChuanWangVideoDetailActivity) getActivity()).setVideoTitle("");
        if (getArguments() != null) {
            bean = (DetailBean.DataBean) getArguments().getSerializable("data");
            articleItem=getArguments().getParcelable("articleItem");
            type = getArguments().getInt("type");
            catalogId = getArguments().getString("catalogId");
            height = getArguments().getInt("height");

            if (bean != null) {
                tv_pingLun.setText("评论  " + bean.getCommentCount() + "次");
                // Adds one for the current viewing to the server hit count, before any episode is
                // chosen.
                currentReadCount = bean.getHitCount() + 1;
                // Always true on the first pass through init, because firstCome is cleared only by
                // the state callback.
                if (firstCome) {
                    getCollectionState();
                }
                getRecommendList(bean,page);
                tvTitle.setText(bean.getTitle());
                if (!TextUtils.isEmpty(bean.getTag()))
                    tvType.setText(bean.getTag().replace(",", " · ").replaceFirst("////.", ""));
                // For type 23 or 25, the episode row replaces the tag line and the count and
                // introduction views get extra top margins. Other types keep the tag line and no
                // strip.
                if (type == 23 || type == 25) {
                    llNum.setVisibility(View.VISIBLE);
                    tvType.setVisibility(View.GONE);
                    setMargins(tvCount, 0, Utility.dpToPx(getActivity(), 10), 0, 0);
                    setMargins(tvIntroduce, 0, Utility.dpToPx(getActivity(), 35), 0, 0);
                    if (bean.getHkkpprogramDto() != null
                            && bean.getHkkpprogramDto().getHkkpprogram() != null)
                        tvNum.setText("更新至第" + bean.getHkkpprogramDto().getHkkpprogram().getLatestUpdateNum() + "集" + " · 全" + bean.getHkkpprogramDto().getHkkpprogram().getTotleCount() + "集>");
                    if (bean.getHkkpprogramDto() != null
                            && bean.getHkkpprogramDto().getSonHkkpprogramList() != null
                            && bean.getHkkpprogramDto().getSonHkkpprogramList().size() > 0) {
                        for (int i = 0; i < bean.getHkkpprogramDto().getSonHkkpprogramList().size(); i++) {
                            NumsBean numsBean = new NumsBean();
                            numsBean.setNum("" + bean.getHkkpprogramDto().getSonHkkpprogramList().get(i).getEpisodeId());
                            numsBean.setTitle("" + bean.getHkkpprogramDto().getSonHkkpprogramList().get(i).getTitle());
                            // The first episode starts selected, matching the video the host opens
                            // with.
                            if (i == 0) numsBean.setChecked(true);
                            else numsBean.setChecked(false);
                            nums.add(numsBean);
                        }

                        // Publishes the freshly built list with its checked flags to EventBus
                        // subscribers. Every later selection change in the dialog and strip
                        // handlers posts the same list object again.
                        EventBus.getDefault().post(nums);
                        recyclerView.setLayoutManager(new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        cwNumAdapter = new CwNumAdapter(nums, getActivity(), type);
                        recyclerView.setAdapter(cwNumAdapter);
                        // nums cannot be empty here, because the loop above added one entry per
                        // son program and the branch requires at least one. So the title always
                        // comes from the first episode.
                        if (nums == null || nums.size() == 0)
                            ((ChuanWangVideoDetailActivity) getActivity()).setVideoTitle("");
                        else
                            ((ChuanWangVideoDetailActivity) getActivity()).setVideoTitle(nums.get(0).getTitle());
                        tvNum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog gets the shared nums list, so its selection is the
                                // same state the strip shows.
                                IntroduceDialog introduceDialog = new IntroduceDialog(getActivity(), height, nums, type, new BaseOnClickListener() {
                                    @Override
                                    public void onClick(int postion) {
                                        // Reselecting the checked episode does nothing. Otherwise
                                        // the host loads the chosen episode's video by provider id
                                        // and asset id, the flags move to the new index, and the
                                        // play count goes up.
                                        if (!nums.get(postion).isChecked()) {
                                            ((ChuanWangVideoDetailActivity) getActivity()).getVideoDetail(bean.getLogo(), bean.getHkkpprogramDto().getSonHkkpprogramList().get(postion).getProviderId(), bean.getHkkpprogramDto().getSonHkkpprogramList().get(postion).getProviderAssetId());
                                            ((ChuanWangVideoDetailActivity) getActivity()).setVideoTitle(nums.get(postion).getTitle());
                                            for (int i = 0; i < nums.size(); i++) {
                                                if (i == postion) nums.get(i).setChecked(true);
                                                else nums.get(i).setChecked(false);
                                            }
                                            EventBus.getDefault().post(nums);
                                            tvCount.setText(++currentReadCount + "次播放 · 收藏" + currentCollectionCount);
                                            LinearLayoutManager linearLayoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                                            // Jumps the strip so the chosen episode is at the
                                            // start, with no animation. cwNumAdapter is not
                                            // notified here; the strip redraws its flags through
                                            // its own bindings.
                                            linearLayoutManager.scrollToPositionWithOffset(postion,0);
                                        }
                                    }
                                });
                                introduceDialog.show();
                            }
                        });
                    }
                }
            }
        }

        // Opens the comment sheet as a child fragment, so it is tied to this fragment's lifecycle.
        tv_pingLun.setOnClickListener(v -> {
            PinLunDialogFragment pinLunDialogFragment=new PinLunDialogFragment(height,articleItem,type);
            pinLunDialogFragment.show(getChildFragmentManager(),"");
        });

        initListeners();
    }

    /**
     * Selects episode postion in the same way as the strip click handler. It then notifies
     * cwNumAdapter even when the episode was already checked, but it posts nothing to EventBus.
     * Call it only after the strip is built: cwNumAdapter is null otherwise, and postion must be a
     * valid index of nums.
     */
    public void XJ(int postion) {
        if (!nums.get(postion).isChecked()) {
            ((ChuanWangVideoDetailActivity) getActivity()).getVideoDetail(bean.getLogo(), bean.getHkkpprogramDto().getSonHkkpprogramList().get(postion).getProviderId(), bean.getHkkpprogramDto().getSonHkkpprogramList().get(postion).getProviderAssetId());
            ((ChuanWangVideoDetailActivity) getActivity()).setVideoTitle(nums.get(postion).getTitle());
            tvCount.setText(++currentReadCount + "次播放 · 收藏" + currentCollectionCount);

            LinearLayoutManager linearLayoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(postion,0);
        }
        for (int i = 0; i < nums.size(); i++) {
            if (i == postion) nums.get(i).setChecked(true);
            else nums.get(i).setChecked(false);
        }
        cwNumAdapter.notifyDataSetChanged();
    }


    //获取当前的收藏状态
    private void getCollectionState() {
        // Requests whether the current user has favorited this detail. Guests are sent as uid "0".
        // A successful parse sets the heart, collectionId, the count label and the introduction
        // click, and hides the loading overlay.
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        String uid = "0";
        if (!TextUtils.isEmpty(userInfo.getUserid())) {
            uid = userInfo.getUserid();
        }

        DataInvokeUtil.getCollectionState(1, bean.getId(), uid, new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String obj) {
                // Any success callback, even an empty body, ends the first load and enables the
                // refresh in onResume. A Failure also clears firstCome, so onResume retries.
                isCollectionLoad = true;
                firstCome = false;
                if (!TextUtils.isEmpty(obj)) {
                    // This local bean is the parsed response and shadows the detail field. That is
                    // why the dialog below reaches the detail through CwListFragment.this.bean.
                    CollectionStateBean bean = new Gson().fromJson(obj, CollectionStateBean.class);
                    if (bean != null && bean.isState() && bean.getData() != null && bean.getData().getMeta() != null) {
                        // isCollectionLoad was set just above, so this always hides the overlay. A
                        // response that does not parse leaves the overlay visible and only shows
                        // the network toast.
                        isIntroduceLoadFinish();
                        // Only the value 1 counts as favorited; any other value shows the gray
                        // heart.
                        if (bean.getData().getMeta().getIs_collection() == 1) {
                            isCollected = true;
                            imgCollection.setImageResource(R.drawable.red_heart);
                        } else {
                            isCollected = false;
                            imgCollection.setImageResource(R.drawable.heart_gray);
                        }
                        collectionId = bean.getData().getMeta().getId();
                        // The introduction listener is replaced on every state answer, so the
                        // dialog shows the counts from the latest response.
                        tvIntroduce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntroduceDialog introduceDialog = new IntroduceDialog(getActivity(), height, CwListFragment.this.bean, PlayCountformatKt.formatPlayCount(currentReadCount) + "次播放 · 收藏" + PlayCountformatKt.formatPlayCount(bean.getData().getMeta().getCollection_count()));
                                introduceDialog.show();
                            }
                        });
                        tvCount.setText(PlayCountformatKt.formatPlayCount(currentReadCount) + "次播放 · 收藏" + PlayCountformatKt.formatPlayCount(bean.getData().getMeta().getCollection_count()));
                        // Stored after the label is set, for episode switches that rebuild the
                        // label without a request.
                        currentCollectionCount = bean.getData().getMeta().getCollection_count();
                    } else {
                        ToastUtil.show(getActivity(), "当前网络不可用");
                    }

                } else {
                    ToastUtil.show(getActivity(), "当前网络不可用");
                }
            }

            @Override
            public void Failure(Object msg) {
                // Failures are written to the cache file, and no toast is shown. The loading view
                // is hidden and onResume will request the state again.
                firstCome = false;
                mLoadingView.setVisibility(View.GONE);
                // Writes the error text to a file in the cache area instead of showing it.
                FileUtil.saveData(msg.toString(), FileUtil.CACHE, "getCollection.txt");
            }

            @Override
            public void otherData(String obj) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Runs on every resume after the first state answer. For example, after a login screen
        // opened from the heart returns, it reloads the heart and counts for the new user.
        if (!firstCome)
            getCollectionState();
    }

    private void initListeners() {
        // Toggles the favorite. The heart is made unclickable at once so repeated taps cannot send
        // overlapping requests. Each callback path makes it clickable again, except when the
        // fragment has been detached.
        imgCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgCollection.setClickable(false);

                if (UserInfo.isLogin(getActivity())) {

                    UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                    if (isCollected) {//从红心变为灰心
                        // Cancel sends the user id as a number, so Integer.parseInt throws if the
                        // stored id is not numeric text. It removes the record by the collectionId
                        // from the last state or add response.
                        DataInvokeUtil.cancelCollection("DELETE", Integer.parseInt(userInfo.getUserid()), collectionId, new LoadNetworkBack<String>() {
                            @Override
                            public void Suceess(String obj) {

                                // The callback can arrive after the fragment left its activity.
                                // Without this check the toast and dialog code would have no
                                // context.
                                if (getActivity() == null)
                                    return;

                                if (!TextUtils.isEmpty(obj)) {
                                    // Again a local bean that shadows the detail field. The counts
                                    // here come from the cancel response.
                                    CancelCollectionBean bean = new Gson().fromJson(obj, CancelCollectionBean.class);
                                    if (bean != null && bean.isState() && bean.getData() != null && bean.getData().getMeta() != null) {
                                        isCollected = false;
                                        imgCollection.setImageResource(R.drawable.heart_gray);
                                        tvIntroduce.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                IntroduceDialog introduceDialog = new IntroduceDialog(getActivity(), height, CwListFragment.this.bean, currentReadCount + "次播放 · 收藏" + bean.getData().getMeta().getCollection_count());
                                                introduceDialog.show();
                                            }
                                        });
                                        // Unlike the state callback, the count here is written
                                        // without formatPlayCount, so large numbers appear
                                        // unformatted after a toggle.
                                        tvCount.setText(currentReadCount + "次播放 · 收藏" + bean.getData().getMeta().getCollection_count());
                                        currentCollectionCount = bean.getData().getMeta().getCollection_count();
                                        imgCollection.setClickable(true);
                                    } else {
                                        imgCollection.setClickable(true);
                                        ToastUtil.show(getActivity(), "当前网络不可用");
                                    }

                                } else {
                                    imgCollection.setClickable(true);
                                    ToastUtil.show(getActivity(), "当前网络不可用");
                                }
                            }

                            @Override
                            public void Failure(Object msg) {
                                if (getActivity() == null)
                                    return;
                                imgCollection.setClickable(true);
                                // Error text goes to a cache file, as in the state request. The
                                // heart stays unchanged and no toast is shown.
                                FileUtil.saveData(msg.toString(), FileUtil.CACHE, "cancelCollection.txt");
                            }

                            @Override
                            public void otherData(String obj) {
                                if (getActivity() == null)
                                    return;
                                imgCollection.setClickable(true);
                            }
                        });
                    } else {//从灰心变为红心
                        // Adding sends the detail's id, summary, title, type, url and logo along
                        // with the user id. The 1 is passed unexplained, as in the state request.
                        DataInvokeUtil.toCollection(1, bean.getId(), bean.getSummary(), bean.getTitle(), bean.getType(), bean.getUrl(),
                                bean.getLogo(), userInfo.getUserid(), new LoadNetworkBack<String>() {
                                    @Override
                                    public void Suceess(String obj) {

                                        if (getActivity() == null)
                                            return;

                                        if (!TextUtils.isEmpty(obj)) {
                                            CollectionBean bean = new Gson().fromJson(obj, CollectionBean.class);
                                            if (bean != null && bean.isState() && bean.getData() != null && bean.getData().getMeta() != null) {
                                                isCollected = true;
                                                // Saves the new record's id, so an immediate second
                                                // tap can cancel this favorite.
                                                collectionId = bean.getData().getMeta().getId();
                                                imgCollection.setImageResource(R.drawable.red_heart);
                                                tvIntroduce.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        IntroduceDialog introduceDialog = new IntroduceDialog(getActivity(), height, CwListFragment.this.bean, currentReadCount + "次播放 · 收藏" + bean.getData().getMeta().getCollection_count());
                                                        introduceDialog.show();
                                                    }
                                                });
                                                tvCount.setText(currentReadCount + "次播放 · 收藏" + bean.getData().getMeta().getCollection_count());
                                                currentCollectionCount = bean.getData().getMeta().getCollection_count();
                                                imgCollection.setClickable(true);
                                            } else {
                                                imgCollection.setClickable(true);
                                                ToastUtil.show(getActivity(), "当前网络不可用");
                                            }

                                        } else {
                                            imgCollection.setClickable(true);
                                            ToastUtil.show(getActivity(), "当前网络不可用");
                                        }
                                    }

                                    @Override
                                    public void Failure(Object msg) {

                                        if (getActivity() == null)
                                            return;
                                        imgCollection.setClickable(true);
                                        FileUtil.saveData(msg.toString(), FileUtil.CACHE, "toCollection.txt");
                                    }

                                    @Override
                                    public void otherData(String obj) {

                                        if (getActivity() == null)
                                            return;

                                        imgCollection.setClickable(true);
                                    }
                                });
                    }

                } else {
                    // Guests are sent to login and the heart is re-enabled at once. No favorite
                    // request is made.
                    LoginUtils.invokeLogin(getActivity());
                    imgCollection.setClickable(true);
                }

            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                if (bean != null) {
                    // Assigns 1 to the field and passes it in one step. The page-1 response then
                    // clears the grid before adding results.
                    getRecommendList(bean,page = 1);
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request, so page holds the last page that was asked for,
                // until a failed request rolls it back.
                if (bean != null)
                    getRecommendList(bean,++page);

            }
        });

        // cwNumAdapter exists only for types 23 and 25 with a non-empty episode list, so other
        // details get no strip listener.
        if (cwNumAdapter != null) {
            cwNumAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int postion, boolean useClick, BaseRecyclerAdapter adapter) {

                    // Same selection flow as the dialog callback. The flags are still reset and
                    // posted when the tapped episode was already checked.
                    if (!nums.get(postion).isChecked()) {
                        ((ChuanWangVideoDetailActivity) getActivity()).getVideoDetail(bean.getLogo(), bean.getHkkpprogramDto().getSonHkkpprogramList().get(postion).getProviderId(), bean.getHkkpprogramDto().getSonHkkpprogramList().get(postion).getProviderAssetId());
                        ((ChuanWangVideoDetailActivity) getActivity()).setVideoTitle(nums.get(postion).getTitle());
                        tvCount.setText(++currentReadCount + "次播放 · 收藏" + currentCollectionCount);
                    }
                    for (int i = 0; i < nums.size(); i++) {
                        if (i == postion) nums.get(i).setChecked(true);
                        else nums.get(i).setChecked(false);
                    }
                    EventBus.getDefault().post(nums);
                    // Unlike the dialog path, this scrolls smoothly and passes a fresh State
                    // object to the layout manager.
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView,new RecyclerView.State(),postion);
                    cwNumAdapter.notifyDataSetChanged();


                }
            });
        }
        CwListAdapter adapter = this.adapter;
        if (adapter != null) {
            // Opens another instance of the detail activity for the tapped recommendation. The
            // record's type string is parsed as an int, so a non-numeric type throws. The catalog
            // extra carries only the catalog id.
            adapter.setItemClickListener((position, useClick, adapter1) -> {
                RecommendListBean.PageRecordsBean bean = list.get(position);
                Intent intent = new Intent(getActivity(), ChuanWangVideoDetailActivity.class);
                CatalogItem item = new CatalogItem();

                item.setId(String.valueOf(bean.getCatalogId()));
                ArticleItem item1 = new ArticleItem();
                item1.setId(bean.getId());
                item1.setUrl(bean.getUrl());
                item1.setTitle(bean.getTitle());
                item1.setCatalogId(bean.getCatalogId());
                item1.setSummary(bean.getSummary());
                intent.putExtra("type", Integer.parseInt(bean.getType()));
                intent.putExtra("data", (Parcelable) item1);
                intent.putExtra("catalog", item);
                startActivity(intent);
            });
        }

    }

    /**
     * Posts the detail's article id, catalog id, tags, the fragment's type and the page number as
     * JSON. The target is the getRecommendPageList path under the configured spider_cms base. The
     * callback finishes both refresh and load-more, because either may have started the request.
     */
    private void getRecommendList(DetailBean.DataBean bean,int page) {
        RequestBean requestBean = new RequestBean();
        requestBean.setArticleId(bean.getArticleId());
        requestBean.setCatalogId(bean.getCatalogId() + "");
        requestBean.setTags(bean.getTag());
        requestBean.setType(type + "");
        requestBean.setPageNumber(page);
        String json = new Gson().toJson(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        SendHttpRequest.sendPost(AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).spider_cms + "/api/hkkpprogram/getRecommendPageList", new CodeSnippet() {
            @Override
            public void code(Object obj) {

                // Responses that arrive after detaching are dropped. Nothing is restored in that
                // case, including the page counter.
                if (getActivity() == null)
                    return;

                isRecommendLoad = true;

                refresh.finishRefresh();
                refresh.finishLoadMore();

                // A null or unsuccessful response for a later page undoes the increment, but only
                // if no newer request has changed page since. Example: page 2 fails while page is
                // still 2, so page returns to 1. If a refresh had already reset page to 1, this
                // does nothing.
                if ((obj == null || !((ResponseBean) obj).getSuccess()) && page > 1 && CwListFragment.this.page == page)
                    CwListFragment.this.page--;

                if (obj != null) {
                    ResponseBean bean = (ResponseBean) obj;
                    if (bean.getSuccess()) {
                        if (!TextUtils.isEmpty(bean.getData())) {
                            RecommendListBean recommendListBean = new Gson().fromJson(bean.getData(), RecommendListBean.class);
                            // Page 1 clears the grid only when the response has data. A successful
                            // response with empty data leaves the old items in place.
                            if (page == 1)
                                list.clear();
                            // Load-more follows hasNextPage only when the page held records. An
                            // empty page leaves the load-more setting as it was and adds nothing.
                            if (recommendListBean.getPageRecords() != null && recommendListBean.getPageRecords().size() > 0) {
                                if (!recommendListBean.isHasNextPage()) refresh.setEnableLoadMore(false);
                                else refresh.setEnableLoadMore(true);
                                list.addAll(recommendListBean.getPageRecords());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }, body);

    }

    /**
     * Margins are in pixels, so callers convert from dp first. Views whose layout params carry no
     * margins are left unchanged.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Hides the loading overlay once the favorite state has been loaded. The recommendation result
     * is not checked here.
     */
    private void isIntroduceLoadFinish() {
        if (isCollectionLoad) mLoadingView.setVisibility(View.GONE);
    }

}
