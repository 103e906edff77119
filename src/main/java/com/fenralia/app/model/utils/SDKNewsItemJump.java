package com.fenralia.app.model.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenralia.app.model.news.ArticleItem;
import com.yxw.cn_eval.CnSentActivity;
import com.yxw.cn_eval.CnWordActivity;

import org.json.JSONObject;

/**
 * Items that open an outside SDK instead of an article: the MoreFun games (an address starting
 * "morefun" or sdkFlag "morefun") and the Chinese word / sentence evaluation (sdkFlag "cn_word",
 * "cn_sent"). The flag is in the item's appCustomParams.sdkInfo.
 */
public class SDKNewsItemJump {

    public static final String MOREFUN = "morefun";
    public static final String CN_WORD = "cn_word";
    public static final String CN_SENT = "cn_sent";

    public static boolean isMoreFunSDK(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith(MOREFUN);
    }

    public static boolean isMoreFunSDK(JSONObject item) {
        return MOREFUN.equals(sdkInfo(item).optString("sdkFlag"));
    }

    public static boolean isCnWordActivity(JSONObject item) {
        return CN_WORD.equals(sdkInfo(item).optString("sdkFlag"));
    }

    public static boolean isCnSentActivity(JSONObject item) {
        return CN_SENT.equals(sdkInfo(item).optString("sdkFlag"));
    }

    /** The MoreFun address of an item: its sdkPara (the url field when that is JSON). */
    public static String parseMorefunUrl(JSONObject item) {
        String para = sdkInfo(item).optString("sdkPara");
        JSONObject model = SDKModelParse.parseSDKModel(MOREFUN, para);
        return model == null ? "" : model.optString("url");
    }

    /** The MoreFun game SDK is not part of this build: the user is told it is not open. */
    public static void jumpMoFunSDK(Context context, String url) {
        Toast.makeText(context, "该功能暂未开放", Toast.LENGTH_SHORT).show();
    }

    /** Opens the SDK that flag names for the article; unknown flags open nothing. */
    public static void jump(String flag, Context context, JSONObject sdkModel, ArticleItem item, Intent intent) {
        if (MOREFUN.equals(flag)) {
            jumpMoFunSDK(context, sdkModel == null ? "" : sdkModel.optString("url"));
        } else if (CN_WORD.equals(flag)) {
            context.startActivity(new Intent(context, CnWordActivity.class));
        } else if (CN_SENT.equals(flag)) {
            context.startActivity(new Intent(context, CnSentActivity.class));
        }
    }

    private static JSONObject sdkInfo(JSONObject item) {
        JSONObject none = new JSONObject();
        if (item == null) {
            return none;
        }
        Object params = item.opt("appCustomParams");
        JSONObject custom = null;
        if (params instanceof JSONObject) {
            custom = (JSONObject) params;
        } else if (params instanceof String && !TextUtils.isEmpty((String) params)) {
            try {
                custom = new JSONObject((String) params);
            } catch (Exception e) {
                custom = null;
            }
        }
        JSONObject info = custom == null ? null : custom.optJSONObject("sdkInfo");
        return info == null ? none : info;
    }
}
