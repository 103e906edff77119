/*
 * Response bean that pairs the generic envelope, with a String payload, with returnCode,
 * returnDesc and a paged CmsBaseResult of BaoNiaoListItem entries.
 */
package com.fenralia.app.cw;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CmsBaseResult;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;

public class BaoLiaoAttentionListResultBean extends BaseNewCmsBean<String> {
    public String returnCode;
    public CmsBaseResult<BaoNiaoListItem> returnData;
    public String returnDesc;
}
