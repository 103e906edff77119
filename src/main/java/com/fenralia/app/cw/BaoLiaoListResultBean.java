/*
 * Same envelope shape, but returnData holds a CmsBaseResult of BaoLiaoListItem entries.
 */
package com.fenralia.app.cw;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CmsBaseResult;

public class BaoLiaoListResultBean extends BaseNewCmsBean<String> {

    public String returnCode;
    public CmsBaseResult<BaoLiaoListItem> returnData;
    public String returnDesc;
}
