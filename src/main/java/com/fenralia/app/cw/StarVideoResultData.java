/*
 * One page of a star video list: pageRecords holds the items, and the other fields describe
 * paging.
 */
package com.fenralia.app.cw;

import java.util.List;

public class StarVideoResultData  {

     //pageRecords要解析成视频列表List<CwRecommendItem>，
    public List<CwRecommendItem> pageRecords;
    public int startRecord;
    public int pageSize;
    public int pageCount;
    public int totalRecords;
    public int currentPage;
    public String orderField;
    public String orderDirection;
    public boolean onlyOnePage;
    public boolean hasPreviousPage;
    public boolean hasNextPage;

    /**
     * Depends only on hasNextPage as sent; currentPage and pageCount are not compared.
     */
    public boolean haveMore() {
        return hasNextPage;
    }
}
