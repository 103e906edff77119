/*
 * Parses the app-wide configuration response into fields that the rest of the app reads through
 * getters or, for a few public fields, directly. readFromJson lets the base class parse the
 * response first and then fills fields only when the inherited state flag is true and a "data"
 * object exists. Data is read from optional nested sections: placeholder images, host addresses,
 * keys, feature switches, task ids, push tip, feedback and layout alignment. When a section is
 * missing, the fields it feeds keep whatever they held before, so a second parse does not reset
 * them.
 */
package com.fenralia.app.model.news;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherConfigReceiver extends BaseMessageReceiver {

    /**
     * Base addresses from the "host" section: an empty string when the section exists but the key
     * does not, and null when the section itself is absent.
     */
    private String member;
    private String hostSpider;
    public String morefun_secret;
    /**
     * Filled from the "key" section with optString's one-argument form, which yields an empty
     * string rather than null for a missing key.
     */
    private String vms_cdn_key;
    private String vms_cdn_iv;
    private String haihe;
    private String cms;
    private String vms;
    private String loading;
    private String network;
    private String noContent;
    /**
     * Image shown as the placeholder for H5 pages, taken from "placeholder.h5".
     */
    private String mH5LoadImg;
    /**
     * Defaults to 2 when "placeholder" exists without "content_show_open", but stays 0 when
     * "placeholder" itself is absent.
     */
    public int content_show_open;
    /**
     * True only when "function_switch" sends exactly 1 for the key, so 0, 2 or a missing key all
     * give false.
     */
    private boolean needInterestLabels;
    private boolean needUserBehavior;
    /**
     * Stays null unless the response carries a non-empty "task" array, so callers of getTasks must
     * handle null.
     */
    private List<Integer> tasks;
    private String hhkpBindShopurl;
    private String audioBgImage;
    /**
     * Days value and on/off switch from the "push_tip" section; both keep their Java defaults (0
     * and false) when the section is missing.
     */
    private int push_day;
    private boolean openPush;
    /**
     * Only changed when "feedback" is a non-empty object, so otherwise it keeps false.
     */
    private boolean feedbackLogin = false;

    public int getLogin_play() {
        return login_play;
    }

    public void setLogin_play(int login_play) {
        this.login_play = login_play;
    }

    /**
     * Read from "data.login_play" with a default of 0 when the key is absent.
     */
    private int login_play;

    public String getSource_time_align() {
        return source_time_align;
    }

    public void setSource_time_align(String source_time_align) {
        this.source_time_align = source_time_align;
    }

    /**
     * Alignment strings for the source/time line and the title, read from "content_show_position";
     * they stay null when that section is missing.
     */
    private String source_time_align;

    public String getTitle_align() {
        return title_align;
    }

    public void setTitle_align(String title_align) {
        this.title_align = title_align;
    }

    private String title_align;

    /**
     * True only when "data.is_hidden_join_spider_idcard" is the number 1.
     */
    private boolean is_hidden_join_spider_idcard=false;

    public String getVms_cdn_key() {
        return vms_cdn_key;
    }

    public void setVms_cdn_key(String vms_cdn_key) {
        this.vms_cdn_key = vms_cdn_key;
    }

    public String getVms_cdn_iv() {
        return vms_cdn_iv;
    }

    public void setVms_cdn_iv(String vms_cdn_iv) {
        this.vms_cdn_iv = vms_cdn_iv;
    }

    public boolean isIs_hidden_join_spider_idcard() {
        return is_hidden_join_spider_idcard;
    }

    public void setIs_hidden_join_spider_idcard(boolean is_hidden_join_spider_idcard) {
        this.is_hidden_join_spider_idcard = is_hidden_join_spider_idcard;
    }

    public boolean isAppWriteIsSimple() {
        return appWriteIsSimple;
    }

    public void setAppWriteIsSimple(boolean appWriteIsSimple) {
        this.appWriteIsSimple = appWriteIsSimple;
    }

    /**
     * Set from "app_write.is_simple" equal to 1; it keeps false if "app_write" is missing, because
     * the resulting exception is caught.
     */
    private boolean appWriteIsSimple=false;

    /**
     * The base parse runs first, and everything below proceeds only when the inherited state flag
     * is true afterwards. Nothing is cleared before the fields are filled.
     */
    @Override
    public void readFromJson(JSONObject jsonObj) throws JSONException {
        super.readFromJson(jsonObj);

        if (state) {
            JSONObject objFather = jsonObj.optJSONObject("data");
            if (objFather != null) {

                // These search switches default to 0 when their keys are absent, which callers
                // read as off.
                search_thirdparty = objFather.optInt("search_thirdparty", 0);
                open_search_category = objFather.optInt("open_search_category", 0);
                open_search_spider = objFather.optInt("open_search_spider", 0);
                search_spider_name = objFather.optString("search_spider_name");
                login_play = objFather.optInt("login_play", 0);

                JSONObject placeholder = objFather.optJSONObject("placeholder");

                if (placeholder != null) {
                    content_show_open = placeholder.optInt("content_show_open", 2);
                    mH5LoadImg = placeholder.optString("h5", "");
                    loading = placeholder.optString("loading", "");
                    network = placeholder.optString("network", "");
                    noContent = placeholder.optString("noContent", "");
                }

                JSONObject audio_background = objFather.optJSONObject("audio_background");
                if (audio_background != null) {
                    audioBgImage = audio_background.optString("img", "");
                }
                // optInt with no fallback gives 0 for a missing or non-numeric value, which
                // isAutoPlay treats as off.
                auto_play=objFather.optInt("auto_play");
                JSONObject host = objFather.optJSONObject("host");
                if (host != null) {
                    member = host.optString("member", "");
                    haihe = host.optString("haihe", "");
                    cms = host.optString("cms", "");
                    vms = host.optString("vms", "");
                    hostSpider = host.optString("spider", "");
                    // cps comes from the same "host" section as the other base addresses.
                    cps = host.optString("cps", "");
                }
                JSONObject obj = objFather.optJSONObject("key_value");
                if (obj != null) {
                    hhkpBindShopurl = obj.optString("hkkp_bind_shop_url");
                }
                JSONObject spider_switch = objFather.optJSONObject("function_switch");
                if (spider_switch != null) {
                    // For example, "interest_labels": 2 gives false, because only exactly 1
                    // switches the feature on.
                    needInterestLabels = 1 == spider_switch.optInt("interest_labels", 0);
                    needUserBehavior = 1 == spider_switch.optInt("user_behavior", 0);
                }

                //当前用户要完成的任务id
                JSONArray taskArray = objFather.optJSONArray("task");
                // An empty array is treated like a missing one: tasks is not replaced, so it stays
                // null on a first parse instead of becoming an empty list.
                if (taskArray != null && taskArray.length() > 0) {
                    tasks = new ArrayList<Integer>();
                    for (int i = 0; i < taskArray.length(); i++) {
                        // optInt(i) turns a non-numeric entry into 0 rather than skipping it, so
                        // the list length always matches the array length.
                        tasks.add(taskArray.optInt(i));
                    }
                }

                JSONObject push_tip = objFather.optJSONObject("push_tip");
                if (push_tip != null) {
                    push_day = push_tip.optInt("day", 0);
                    // The push tip is enabled only when "switch" is exactly 1.
                    openPush = push_tip.optInt("switch", 0) == 1;
                }

                // Writes the raw "feedback" value to the error log before it is parsed.
                Log.e("ppp", "feedback==" + objFather.optString("feedback"));
                JSONObject feedbackLoginOBJ = objFather.optJSONObject("feedback");
                // An empty "feedback" object is skipped, so feedbackLogin keeps its current value
                // instead of becoming false.
                if (feedbackLoginOBJ != null && feedbackLoginOBJ.length() > 0) {
                    feedbackLogin = feedbackLoginOBJ.optInt("login", 0) == 1;
                }
                JSONObject key = objFather.optJSONObject("key");
                if (key != null) {
                    // Each key falls back to an empty string when missing; the three lines with an
                    // explicit "" default behave the same way as the one-argument calls.
                    vms_cdn_key = key.optString("vms_cdn_key");
                    morefun_secret = key.optString("morefun_secret");
                    vms_cdn_iv = key.optString("vms_cdn_iv");
                    cps_access_key = key.optString("cps_access_key");
                    cps_access_secret = key.optString("cps_access_secret");
                    xinzhi_token = key.optString("xinzhi_token");
                    //新华智云TOKEN
                    cmc_service_key = key.optString("cmc_service_key");

                    beecloud_app_id = key.optString("beecloud_app_id", "");
                    beecloud_app_secret = key.optString("beecloud_app_secret", "");
                    pay_weixin_app_id = key.optString("pay_weixin_app_id", "");
                }
                JSONObject content_show_position_obj = objFather.optJSONObject("content_show_position");
                if (content_show_position_obj != null) {
                    source_time_align = content_show_position_obj.optString("source_time");
                    title_align = content_show_position_obj.optString("title");
                }
                // statement_name and the hidden-id-card flag are read straight from "data", so a
                // missing key gives "" and false.
                statement_name=objFather.optString("statement_name");
                is_hidden_join_spider_idcard=objFather.optInt("is_hidden_join_spider_idcard")==1;

               // When "app_write" is absent, optJSONObject returns null and the next call throws.
               // The catch only prints the stack trace, and because this is the last step, no
               // other field is skipped.
               try {
                   JSONObject app_write = objFather.optJSONObject("app_write");
                   appWriteIsSimple=app_write.optInt("is_simple")==1;
               }catch (Exception e){e.printStackTrace();}


            }
        }
    }

    /**
     * Address read from "host.cps"; it is null if "host" was never present.
     */
    private String cps;

    //cps续命码接口所需参数
    private String cps_access_key;
    private String cps_access_secret;
    //新智token
    private String xinzhi_token;
    //新华智云TOKEN
    private String cmc_service_key;

    private String beecloud_app_id;
    private String beecloud_app_secret;
    public String statement_name;             //用户须知/免责申明
    private String pay_weixin_app_id;
    public int open_search_category = 0;//是否开启分类搜索 1开启
    public String search_spider_name = "";//展示的单页名称
    public int open_search_spider = 0; //是否开启单页搜索  1开启
    /**
     * Raw value from "data.auto_play"; isAutoPlay turns it into a boolean.
     */
    private int auto_play;

    /**
     * Returns true only for the value 1, so 0, 2 or a missing key all mean no auto play.
     */
    public boolean isAutoPlay() {
        if(auto_play==1)
        {
            return true;
        }
        return false;
    }

    //聚合搜索的第三方
    public int search_thirdparty = 0;

    /**
     * May return null when no non-empty task array has been parsed.
     */
    public List<Integer> getTasks() {
        return tasks;
    }

    public String getmH5LoadImg() {
        return mH5LoadImg;
    }

    public String getHostSpider() {
        return hostSpider;
    }


    public String getAudioBgImage() {
        return audioBgImage;
    }

    public String getMember() {
        return member;
    }

    public String getHhkpBindShopurl() {
        return hhkpBindShopurl;
    }

    public boolean isNeedInterestLabels() {
        return needInterestLabels;
    }

    public boolean isNeedUserBehavior() {
        return needUserBehavior;
    }

    public String getHaihe() {
        return haihe;
    }

    public String getCms() {
        return cms;
    }

    public String getVms() {
        return vms;
    }


    public int getPush_day() {
        return push_day;
    }

    public boolean isOpenPush() {
        return openPush;
    }

    /**
     * Returns false unless a non-empty "feedback" object sent "login": 1.
     */
    public boolean getFeedbackLogin(){
        return feedbackLogin;
    }

    public String getCps_access_key() {
        return cps_access_key;
    }

    public String getCps_access_secret() {
        return cps_access_secret;
    }

    public String getXinzhi_token() {
        return xinzhi_token;
    }

    public void setXinzhi_token(String xinzhi_token) {
        this.xinzhi_token = xinzhi_token;
    }

    public String getCmc_service_key() {
        return cmc_service_key;
    }

    public String getCps() {
        return cps;
    }

    public String getBeecloud_app_id() {
        return beecloud_app_id;
    }

    public String getBeecloud_app_secret() {
        return beecloud_app_secret;
    }

    public String getPay_weixin_app_id() {
        return pay_weixin_app_id;
    }

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNoContent() {
        return noContent;
    }

    public void setNoContent(String noContent) {
        this.noContent = noContent;
    }


}
