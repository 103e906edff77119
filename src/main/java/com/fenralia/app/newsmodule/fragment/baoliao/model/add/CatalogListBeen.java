/*
 * Has getters only and no setters: returnCode and returnDesc describe the outcome, and
 * returnData.catalog holds the Catalog entries. Either returnData or its list may be null when the
 * answer lacks them.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/** Answer listing the tip columns or tags: returnCode "0000" when it succeeded. */
public class CatalogListBeen {

    private String returnCode;
    private String returnDesc;
    private ReturnData returnData;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public ReturnData getReturnData() {
        return returnData;
    }

    public static class ReturnData {
        private List<Catalog> catalog;

        public List<Catalog> getCatalog() {
            return catalog;
        }
    }
}
