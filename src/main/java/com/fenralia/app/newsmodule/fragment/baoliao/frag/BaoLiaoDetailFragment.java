/*
 * Loads one tip by the "id" argument each time the view is created and fills the author, text and
 * media grid from the answer's data.meta object. Videos come first in the grid and pictures after
 * them, and the picture addresses are also kept apart in images so that a tapped picture can open
 * the viewer at the right index. After a load, the parsed meta goes to a hosting
 * BaoLiaoDetailActivity and to consumer. Like results come back through ILikesNumUpdate and update
 * that page's badge. Playback pauses in onPause, and onDestroyView releases the adapter and
 * cancels the request.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoDetailAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.model.detail.ImageGridItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Content of a tip's page (args "id", "status"): loads the tip (api/content/tip-off/{id}), shows
 * its author, text and media grid (the video plays in the grid), and hands (status, tip) to
 * consumer so that the page sets its share address and title bar. newsLikePresenter likes it.
 */
public class BaoLiaoDetailFragment extends Fragment implements OnItemClickListener, ILikesNumUpdate {

    /**
     * Read only at the end of show. It must be set before the answer arrives to be called, and
     * when it is null no callback happens.
     */
    public Consumer<Pair<Integer, BaoLiaoMeta>> consumer;
    /**
     * Replaced on every onCreateView and built with this fragment as its listener, so its results
     * arrive in updateLikesSuccess and updateLikesFault.
     */
    public NewsLikePresenter newsLikePresenter;

    /**
     * Taken from the "id" argument, which is 0 if the key is absent. It is sent as a string path
     * value.
     */
    private long id;
    /**
     * Falls back to 1 when the bundle lacks "status", but stays at the field default 0 when there
     * are no arguments at all. It is only used when the answer carries no "status" of its own.
     */
    private int status;
    /**
     * Stays null until show parses an answer, and onClick ignores taps while it is null.
     */
    private BaoLiaoMeta meta;
    /**
     * Holds only picture addresses, never video posters, in answer order. It is cleared and
     * refilled on each show, and its indices are the viewer's start positions.
     */
    private final List<String> images = new ArrayList<>();
    private BaoLiaoDetailAdapter adapter;
    private RecyclerView mediaGrid;
    private ImageView avatar;
    private TextView nickName, publishDate, title, content, catalogName, emptyView;
    /**
     * The single detail request, which onDestroyView disposes.
     */
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baoliao_detail_fragment, container, false);
        avatar = view.findViewById(R.id.baoliao_detail_avatar);
        nickName = view.findViewById(R.id.baoliao_detail_nickname);
        publishDate = view.findViewById(R.id.baoliao_detail_date);
        title = view.findViewById(R.id.baoliao_detail_title);
        content = view.findViewById(R.id.baoliao_detail_content);
        catalogName = view.findViewById(R.id.baoliao_detail_catalog);
        emptyView = view.findViewById(R.id.baoliao_detail_empty);
        mediaGrid = view.findViewById(R.id.baoliao_detail_media);
        // The adapter gets this fragment as its item click listener, so taps on grid cells arrive
        // in onClick.
        adapter = new BaoLiaoDetailAdapter(requireContext(), this, requireActivity().getWindow().getDecorView());
        mediaGrid.setAdapter(adapter);
        newsLikePresenter = new NewsLikePresenter(requireContext(), this);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getLong("id");
            status = args.getInt("status", 1);
        }
        // Runs on every view creation, so a recreated view fetches the tip again.
        load();
        return view;
    }

    private void load() {
        // With RxJava's lambda subscribe, an exception thrown inside show is routed to the error
        // consumer, so a failed request and a failed parse both show the empty view.
        disposable = DataInvokeUtil.getLanmeLorApi().getTipOffDetail(String.valueOf(id))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(this::show, e -> emptyView.setVisibility(View.VISIBLE));
    }

    /**
     * Declared to throw because consumer.accept throws Exception.
     */
    private void show(JSONObject answer) throws Exception {
        JSONObject data = answer.optJSONObject("data");
        // A missing data object or a missing data.meta object both end in the empty view with
        // nothing filled.
        JSONObject json = data != null ? data.optJSONObject("meta") : null;
        if (json == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Only the fields that BaoLiaoMeta maps come from this parse. publishDate, video, image
        // and status are read from the raw JSON below.
        meta = JSON.parseObject(json.toString(), BaoLiaoMeta.class);
        emptyView.setVisibility(View.GONE);
        GlideUtils.loadUrl(meta.getAvatar(), avatar, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        nickName.setText(meta.getNickName());
        publishDate.setText(json.optString("publishDate"));
        title.setText(meta.getTitle());
        // The title row is hidden for a null or empty title.
        title.setVisibility(TextUtils.isEmpty(meta.getTitle()) ? View.GONE : View.VISIBLE);
        content.setText(meta.getContent());
        catalogName.setText(meta.getCatalogName());

        // videos first, then pictures, as the list rows show them
        List<ImageGridItem> items = new ArrayList<>();
        JSONArray videos = json.optJSONArray("video");
        for (int i = 0; videos != null && i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            // A video entry that is not an object still adds a cell, with an empty path. The true
            // flag makes onClick ignore it.
            items.add(new ImageGridItem(video != null ? video.optString("poster") : "", true));
        }
        // Cleared first so that a second answer does not append its pictures to the old ones.
        images.clear();
        JSONArray pictures = json.optJSONArray("image");
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            images.add(pictures.optString(i));
            items.add(new ImageGridItem(pictures.optString(i), false));
        }
        // A lone item spans the full width, otherwise there are three columns. For example, 1
        // video gives 1, while 1 video and 2 pictures give 3; an empty list also gives 3.
        int span = items.size() == 1 ? 1 : 3;
        adapter.setSpancount(span);
        mediaGrid.setLayoutManager(new GridLayoutManager(requireContext(), span));
        adapter.setGridList(items, meta);
        // The hosting page receives meta only when it is a BaoLiaoDetailActivity.
        if (getActivity() instanceof BaoLiaoDetailActivity) {
            ((BaoLiaoDetailActivity) getActivity()).setArticleItem(meta);
        }
        if (consumer != null) {
            // The answer's status wins, and the argument status is used when the key is missing.
            consumer.accept(new Pair<>(json.optInt("status", status), meta));
        }
    }

    /** A picture opens the picture viewer at that picture; a video plays in the grid. */
    @Override
    public void onClick(int position) {
        ImageGridItem item = adapter.getItem(position);
        // Video cells, null items and taps before the tip has loaded do nothing.
        if (item == null || item.isVideo() || meta == null) {
            return;
        }
        try {
            // Builds one {info, src} object per picture, and every picture carries the tip's
            // content as its info.
            org.json.JSONArray array = new org.json.JSONArray();
            for (String src : images) {
                array.put(new JSONObject().put("info", meta.getContent()).put("src", src));
            }
            ArticleItem articleItem = new ArticleItem();
            articleItem.setTitle(meta.getCatalogName());
            articleItem.setImage(array.toString());
            articleItem.setType(2);
            // The start index counts pictures only, because videos come first in the grid. For
            // example, with 1 video and 3 pictures, grid position 2 holds pictures[1], so the
            // viewer starts at 1. Duplicate addresses resolve to the first match.
            NewsItemClickUtils.OpenItemNewsHandle(requireContext(), 2, articleItem, new CatalogItem(),
                    images.indexOf(item.getPath()), true);
        } catch (Exception e) {
            // A JSON or open failure is logged and the tap is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        // A reply whose state is false leaves the badge unchanged.
        if (data.state) {
            // supportCount is narrowed to int for the badge.
            updateLikesNum((int) data.supportCount);
        }
    }

    /**
     * Failures leave the badge as it was.
     */
    @Override
    public void updateLikesFault(Object data) {
    }

    @Override
    public void updateLikesNum(int num) {
        // There is only a badge to update when the host is a BaoLiaoDetailActivity.
        if (getActivity() instanceof BaoLiaoDetailActivity) {
            BaoLiaoDetailActivity page = (BaoLiaoDetailActivity) getActivity();
            page.getLikeBadgeView().setBadgeText(String.valueOf(num));
            // The text is kept but hidden when the count is 0 or below.
            page.getLikeBadgeView().showBadgeText(num > 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.pausePlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released first. The request is then cancelled so that a late answer
        // cannot reach show after the views are gone.
        adapter.ondestory();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
