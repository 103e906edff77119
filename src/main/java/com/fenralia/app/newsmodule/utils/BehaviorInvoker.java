/*
 * Reports a click on an item as a user-behavior record. readStatistics builds a JSON object with
 * fixed action and bhv_type values, the tenant id from resources and the item id, adds the user's
 * id and token or empty strings, and posts its text through DataInvokeUtil. The reply is parsed as
 * ReadDataReceiver and passed to the callback.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为数据上报
 */
public class BehaviorInvoker extends BaseDataInvoker{

    public BehaviorInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callback){
        dataReciver = new BaseNewsListDataReciver(callback);
    }
    public void readStatistics(Context context,long id) {
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("action","behavior");
            jsonObject.put("bhv_type","click");
            jsonObject.put("tenantid",context.getResources().getString(R.string.tenantid));
            // The id is sent as a string, e.g. 42 becomes "42".
            jsonObject.put("item_id",""+id);

            if(UserInfo.isLogin(context)){
                UserInfo userInfo = UserInfo.getUserInfo(context);
                jsonObject.put("user_id",userInfo.getUserid());
                jsonObject.put("token",userInfo.getToken());
            }else{
                // Logged-out users still send both keys, with empty values.
                jsonObject.put("user_id","");
                jsonObject.put("token","");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // This runs even after a JSONException, posting whatever fields were added before it.
        DataInvokeUtil.pushBehavior(jsonObject.toString(), this.dataReciver, new ReadDataReceiver());
    }
}
