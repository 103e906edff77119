/*
 * Parses a member profile response into the single PartyInfo held in partyInfo. Once the base
 * parse leaves state true, it copies nine string fields from "data.meta", each defaulting to an
 * empty string when absent.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.model.user.PartyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyInfoReceiver extends BaseMessageReceiver {
    /**
     * Created with the receiver and filled in place, so a skipped parse (state false, or "data" or
     * "meta" missing) leaves a fresh, unfilled PartyInfo.
     */
    public PartyInfo partyInfo = new PartyInfo();

    @Override
    public void readFromJson(JSONObject jsonObj) throws JSONException {
        super.readFromJson(jsonObj);

        if (state) {
            JSONObject objFather = jsonObj.optJSONObject("data");
            if (objFather != null) {
                JSONObject objs = objFather.optJSONObject("meta");
                if (objs != null) {
                    partyInfo.setMemberid(objs.optString("memberid", ""));
                    partyInfo.setRealname(objs.optString("realname", ""));
                    partyInfo.setIdnumber(objs.optString("idnumber", ""));
                    partyInfo.setMobilephone(objs.optString("mobilephone", ""));
                    partyInfo.setGroupinfo(objs.optString("groupinfo", ""));
                    partyInfo.setJoinpartytime(objs.optString("joinpartytime", ""));
                    partyInfo.setPartymembernum(objs.optString("partymembernum", ""));
                    partyInfo.setPartymemberyear(objs.optString("partymemberyear", ""));
                    partyInfo.setStatus(objs.optString("status", ""));
                }
            }
        }
    }


}
