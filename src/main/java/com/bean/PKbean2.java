package com.bean;

import java.util.List;

/**
 * Hot-rank reply in the shape PKApiInvoker.getHotRank2 hands to SecondNavCallback.onSuccess(PKbean2):
 * the revelations with the paging numbers.
 */
public class PKbean2 {

    public PKbean.ReturnDataBean returnData;
    public String returnCode;

    public PKbean.ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(PKbean.ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public List<PKbean.ReturnDataBean.RevelationsBean> getRevelations() {
        return returnData == null ? null : returnData.getRevelations();
    }
}
