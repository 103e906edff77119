package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a column's next page ahead while the user reads the current one (preload2), keeping each
 * loaded page by its number (getCache2) so "load more" shows it without waiting.
 */
public class ContentListCache<T> implements DataInvokeCallBack<ArticleListData> {
    private final Object owner;
    private final Map<Integer, Object> cache2 = new HashMap<>();
    private String catalogId;
    private int pageSize = 20;
    private int pageNum = 1;
    private int loadingPage = -1;
    private NewsListDataInvoker invoker;

    public ContentListCache(Object owner) {
        this.owner = owner;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Another column: the pages kept so far no longer apply. */
    public void setCatalogId(String catalogId) {
        if (catalogId == null ? this.catalogId != null : !catalogId.equals(this.catalogId)) {
            clear();
        }
        this.catalogId = catalogId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Map<Integer, Object> getCache2() {
        return cache2;
    }

    public void clear() {
        cache2.clear();
        loadingPage = -1;
        // A page still loading for the old column must not land in the new one's pages.
        if (invoker != null) {
            invoker.destory();
            invoker = null;
        }
    }

    /** Starts loading page pageNum unless it is kept or already loading. */
    public void preload2() {
        if (catalogId == null || cache2.containsKey(pageNum) || loadingPage == pageNum) {
            return;
        }
        if (invoker == null) {
            invoker = new NewsListDataInvoker(this);
        }
        loadingPage = pageNum;
        invoker.getArticleListById(catalogId, pageNum, pageSize);
    }

    @Override
    public void success(ArticleListData result) {
        if (loadingPage > 0 && result != null && result.state && result.articleList != null && !result.articleList.isEmpty()) {
            cache2.put(loadingPage, result);
        }
        loadingPage = -1;
    }

    @Override
    public void fault(Object error) {
        loadingPage = -1;
    }
}
