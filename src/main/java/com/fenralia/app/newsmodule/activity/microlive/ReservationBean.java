package com.fenralia.app.newsmodule.activity.microlive;

/**
 * Answer of the live booking calls: returnCode "0000" is success, "0001" a refusal told in
 * returnDesc; returnData says whether the user has booked (subStatus "1") and whether a booking
 * was just made or cancelled (subscripFlag).
 */
public class ReservationBean {

    private String returnCode;

    private String returnDesc;

    private ReturnDataBean returnData;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public static class ReturnDataBean {
        private String subStatus;
        private String subscripFlag;

        public String getSubStatus() {
            return subStatus;
        }

        public void setSubStatus(String subStatus) {
            this.subStatus = subStatus;
        }

        public String getSubscripFlag() {
            return subscripFlag;
        }

        public void setSubscripFlag(String subscripFlag) {
            this.subscripFlag = subscripFlag;
        }
    }
}
