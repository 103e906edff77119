/*
 * Feeds a two-column grid of articles for a nid, with paging. The constructor stores the list, an
 * optional callback and the nid, creates the invoker, and init sets up the grid and adapter. init
 * requests page 1 when the nid is non-empty. refresh resets currentPage to 1, and loadMore
 * increments it before requesting. Each response is parsed from the "meta" array. If a callback is
 * set, the list is handed over with isRefresh equal to currentPage == 1. Otherwise the adapter is
 * replaced or appended to, and a footer item of type 2019000 is kept last.
 */
package com.fenralia.app.fbnavsk;

import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.fenralia.app.adapter.SecondFloorAdapter;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.SpecialEffectDataInvoker;

import org.json.JSONObject;

import java.util.List;

public class SpecialEffectDataUtils implements DataInvokeCallBack<BaseMessageReceiver> {

    private static final String TAG = SpecialEffectDataUtils.class.getSimpleName();
    private SpecialEffectDataInvoker specialEffectDataInvoker;

    /**
     * Page number of the most recent request; 1 means the next response is treated as a refresh.
     */
    private int currentPage = 1;

    /**
     * Used by both refresh and loadMore; setPerPage takes effect on the next request.
     */
    private int perPage = 20;
    private RecyclerView recyclerView;
    private SecondFloorAdapter secondFloorAdapter;

    /**
     * When non-null, it takes over result handling entirely and the adapter is left untouched.
     */
    private SpecialEffectDataCallback specialEffectDataCallback;

    private String nid;

    public SpecialEffectDataUtils(RecyclerView recyclerView) {
        // With an empty nid, init makes no request, so the caller must call refresh itself.
        this(recyclerView, "");
    }


    public SpecialEffectDataUtils(RecyclerView recyclerView, String nid) {
        this(recyclerView, null, nid);
    }

    public SpecialEffectDataUtils(RecyclerView recyclerView, SpecialEffectDataCallback specialEffectDataCallback, String nid) {
        this.recyclerView = recyclerView;
        this.specialEffectDataCallback = specialEffectDataCallback;
        this.specialEffectDataInvoker = new SpecialEffectDataInvoker(this);
        this.nid = nid;
        init();
    }


    private void init() {

        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);

        secondFloorAdapter = new SecondFloorAdapter(recyclerView.getContext());

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // the trailing footer item spans both columns
                if (secondFloorAdapter.getItem(position).getType() == 2019000) {
                    // Filling both spans puts the footer on its own full row; with 5 articles, the
                    // fifth sits alone in column 0 and the footer wraps below it.
                    return 2;
                }

                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(secondFloorAdapter);

        // No request is made for an empty nid.
        if (!TextUtils.isEmpty(nid)) {
            refresh(nid);
        }
    }

    public void setCatalog(CatalogItem catalogItem) {
        if (null != secondFloorAdapter) {
            secondFloorAdapter.setCatalogItem(catalogItem);
        }
    }

    //列表项所在的父目录
    public void setCatalogItem(CatalogItem catalogItem) {
        secondFloorAdapter.setCatalogItem(catalogItem);
    }

    public void setSpecialEffectDataCallback(SpecialEffectDataCallback specialEffectDataCallback) {
        this.specialEffectDataCallback = specialEffectDataCallback;
    }

    /**
     * loadMore pre-increments this value, so setting 3 makes the next loadMore request page 4; it
     * also decides isRefresh for the next response.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    @Override
    public void success(BaseMessageReceiver data) {
        if (data != null && data.state) {

            try {
                JSONObject jsonObject = data.orginData;
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                String arrStr = jsonObject1.optString("meta");

                // A missing "data" object or an unparsable "meta" throws and is reported as a
                // failure with an empty message.
                List<ArticleItem> itemList = JSONArray.parseArray(arrStr + "", ArticleItem.class);

                onSuccess(itemList);

            } catch (Exception e) {
                e.printStackTrace();
                onFailed("");
            }

        } else {
            Log.e(TAG, "specialEffectDataInvoker the data is null or state is false ");
            onFailed("");
        }
    }

    @Override
    public void fault(Object errormsg) {
        onFailed(errormsg);
    }

    /**
     * Without a callback, a failure changes nothing; the adapter keeps its items and currentPage
     * is not rolled back.
     */
    private void onFailed(Object errormsg) {

        if (null != specialEffectDataCallback) {
            specialEffectDataCallback.failed(currentPage == 1, errormsg);
            return;
        }


    }

    private void onSuccess(List<ArticleItem> newsItemList) {
        if (null != specialEffectDataCallback) {
            // The early return leaves the adapter untouched, so the callback owner handles both
            // the list and any footer.
            specialEffectDataCallback.success(currentPage == 1, newsItemList);
            return;
        }


        if (currentPage == 1) {
            secondFloorAdapter.setData(newsItemList);
        } else {
            // The old footer is removed before appending so that only one footer remains, at the
            // end. For example, 20 items plus the footer give a count of 21; the footer is
            // removed, 20 items are appended, and a new footer brings the count to 41.
            int last = secondFloorAdapter.getItemCount() - 1;
            if (last >= 0 && secondFloorAdapter.getItem(last).getType() == 2019000) {
                secondFloorAdapter.getData().remove(last);
            }
            secondFloorAdapter.getData().addAll(newsItemList);
        }

        // A fresh footer item is added after every successful load, whether it is a refresh or an
        // append.
        ArticleItem articleItem = new ArticleItem();
        articleItem.setType(2019000);
        secondFloorAdapter.getData().add(secondFloorAdapter.getItemCount(), articleItem);
        secondFloorAdapter.notifyDataSetChanged();
    }


    public void refresh(String nid) {
        Log.d(TAG, "refresh");
        // Resetting the page here makes the response replace the adapter data, or report isRefresh
        // true to the callback.
        currentPage = 1;
        specialEffectDataInvoker.getSpecialEffect(1, perPage, nid);
    }

    public void loadMore(String nid) {
        // Pre-increment: starting from page 1, this requests page 2, and currentPage stays
        // advanced even if that request fails.
        specialEffectDataInvoker.getSpecialEffect(++currentPage, perPage, nid);
    }

    /**
     * isRefresh is true when the response belongs to page 1.
     */
    public interface SpecialEffectDataCallback {
        void success(boolean isRefresh, List<ArticleItem> newsItemList);

        void failed(boolean isRefresh, Object errormsg);
    }
}
