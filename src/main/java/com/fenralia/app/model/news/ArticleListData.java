/*
 * Parses a response into several lists: articles (top entries first), raw components alongside
 * their parsed ComponentItem form, audio items and related catalogs, plus paging state. One
 * ShowSwitch is built per response, from the response's own flags or from global defaults, and
 * every parsed item shares it so display choices stay consistent. When isBaoLiaoDetailComp is set
 * before readFromJson and "data" is an array, its elements become the article list instead. The
 * main lists are created once and cleared on each successful parse, so each parse replaces the
 * earlier content rather than appending.
 */
package com.fenralia.app.model.news;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bean.PKbean;
import com.fenralia.app.model.Paging;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.reslib.enums.GlobalSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取栏目文章下、文章详情
 */
public class ArticleListData extends BaseMessageReceiver {
    /**
     * Must be set before readFromJson. Only then is an array-valued "data" read as a list of
     * articles.
     */
    public boolean isBaoLiaoDetailComp = false;
    protected boolean openedGroup = false;
    public PKbean pKbean;//pk数据
    public  ArrayList<ArticleItem> mRelativecatalogs;
    public List<ArticleItem> articleList;
    public  List<ArticleItem> componentList;
    public  List<ArticleItem> audioList;
    public ArrayList<ComponentItem> componentItems;
    public ArrayList<CatalogItem> mCatalogItem;
   public Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** A later page exists. */
    public boolean haveMore() {
        return more;
    }

    public void setpKbean(PKbean pKbean) {
        this.pKbean = pKbean;
    }

    public PKbean getpKbean() {
        return pKbean;
    }

    public boolean isOpenedGroup() {
        return openedGroup;
    }

    /**
     * Creating the lists here keeps them non-null, even before any parse or after a failed one.
     */
    public ArticleListData() {
        articleList = new ArrayList<>();
        componentList = new ArrayList<>();
        audioList = new ArrayList<>();
        componentItems = new ArrayList<>();
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // 返回数据无效
        if (!state) {
            // Returning before the clears means an invalid response leaves the lists holding
            // whatever the previous parse put in them.
            return;
        }
        articleList.clear();
        componentList.clear();
        audioList.clear();
        componentItems.clear();
        JSONArray baoLiaoDetailCompArray = json.optJSONArray("data");
        if (baoLiaoDetailCompArray != null && isBaoLiaoDetailComp) {
            // Each element is parsed with fastjson and also kept as raw text and as an object. An
            // exception stops the loop but keeps the items already added. optJSONObject("data")
            // below returns null for an array, so the method ends after this block.
            try {
                for (int m = 0; m < baoLiaoDetailCompArray.length(); m++) {
                    ArticleItem objectJSON = JSON.parseObject(baoLiaoDetailCompArray.optJSONObject(m) + "", ArticleItem.class);
                    objectJSON.orginDataObject = baoLiaoDetailCompArray.optJSONObject(m);
                    objectJSON.orginData = baoLiaoDetailCompArray.optJSONObject(m) + "";
                    articleList.add(objectJSON);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }

        ShowSwitch showSwitch = new ShowSwitch();
        JSONObject shiwSwitchData = data.optJSONObject("show_switch");
        // Each flag is true only for the value 1, and a missing key reads as 0. Without a
        // show_switch object, every flag copies the matching GlobalSwitch default.
        if (shiwSwitchData != null) {
            showSwitch.allowShowHitCount = shiwSwitchData.optInt("show_hit_count", 0) == 1;
            showSwitch.allowShowInteractionCount = shiwSwitchData.optInt("show_interaction_count", 0) == 1;
            showSwitch.allowShowPublishDate = shiwSwitchData.optInt("show_publish_date", 0) == 1;
            showSwitch.allowShowSource = shiwSwitchData.optInt("show_source", 0) == 1;
            showSwitch.allowShowComment = shiwSwitchData.optInt("show_comment", 0) == 1;
        } else {
            showSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount;
            showSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount;
            showSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate;
            showSwitch.allowShowSource = GlobalSwitch.allowShowSource;
            showSwitch.allowShowComment = GlobalSwitch.allowShowComment;
        }

        JSONArray componentsJsonArray = data.optJSONArray("components");

        for (int i = 0; componentsJsonArray != null && i < componentsJsonArray.length(); i++) {
            JSONObject itemJson = componentsJsonArray.optJSONObject(i);
            if (itemJson != null) {
                ArticleItem item = new ArticleItem();
                item.setType(10086);

                item.orginData = "" + itemJson.toString();
                item.orginDataObject = itemJson;


                if (!TextUtils.isEmpty(item.orginData)) {
                    componentList.add(item);

                    ComponentItem itemc = new ComponentItem();
                    // componentIndex is the position in the raw array, so a skipped non-object
                    // entry leaves a gap in the indexes.
                    itemc.componentIndex = i;
                    itemc.mShowSwitch = showSwitch;
                    itemc.parse(item.orginDataObject);
                    // Assigned again after parse, so the item always ends with the shared
                    // showSwitch, whatever parse did to the field.
                    itemc.mShowSwitch = showSwitch;
                    componentItems.add(itemc);
                }

            }
        }

        JSONArray topMeta = data.optJSONArray("topMeta");
        if (topMeta != null && topMeta.length() > 0) {


            data.optJSONObject("paging");
            // Top entries are added before the "meta" entries and are flagged isFromTop. An entry
            // that has a "drama" key is replaced by that inner object.
            for (int i = 0; topMeta != null && i < topMeta.length(); i++) {
                JSONObject itemJson = topMeta.optJSONObject(i);
                if (itemJson.has("drama")) {
                    itemJson = itemJson.optJSONObject("drama");
                }
                if (itemJson != null) {
                    //解析文章列表的节目单
                    try {
                        //解析集合成员的数据
                        ArticleItem item = ArticleItem.parse(itemJson);
                        item.mShowSwitch = showSwitch;
                        item.isFromTop = true;
                        articleList.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        JSONArray metaJsonArray = data.optJSONArray("meta");


        // 请求文章时
        if (metaJsonArray != null && metaJsonArray.length() > 0) {
            JSONObject paging = data.optJSONObject("paging");
            if (paging != null) {
                // more is true whenever the two pages differ: currentPage 2 of lastPage 5 gives
                // true, and 5 of 5 gives false. A missing key defaults to 1. Without a paging
                // object or a non-empty meta array, more keeps its previous value.
                int lastPage = paging.optInt("lastPage", 1);
                int currentPage = paging.optInt("currentPage", 1);
                more = lastPage != currentPage;

            }

            for (int i = 0; metaJsonArray != null && i < metaJsonArray.length(); i++) {
                JSONObject itemJson = metaJsonArray.optJSONObject(i);
                if (itemJson.has("drama")) {
                    itemJson = itemJson.optJSONObject("drama");
                }
                if (itemJson != null) {
                    //解析文章列表的节目单
                    try {
                        //解析集合成员的数据
                        ArticleItem item = ArticleItem.parse(itemJson);
                        item.mShowSwitch = showSwitch;
                        articleList.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        JSONArray audioJsonArray = data.optJSONArray("audio");
        // 音频列表
        openedGroup = audioJsonArray != null;
        if (audioJsonArray != null && audioJsonArray.length() > 0) {
            for (int i = 0; audioJsonArray != null && i < audioJsonArray.length(); i++) {
                JSONObject itemJson = audioJsonArray.optJSONObject(i);
                if (itemJson != null) {
                    ArticleItem item = ArticleItem.parse(itemJson);
                    item.mShowSwitch = showSwitch;
                    audioList.add(item);
                }
            }
        }
        // Unlike the main lists, these two are created only when the key exists; otherwise they
        // stay null or keep an earlier parse's content. They are filled in step, so index i in
        // each describes the same entry.
        if (data.has("relativecatalogs")) {
            mRelativecatalogs = new ArrayList<>();
            mCatalogItem = new ArrayList<>();
            JSONArray relativeArray = data.optJSONArray("relativecatalogs");
            if (relativeArray != null) {
                for (int i = 0; i < relativeArray.length(); i++) {
                    ArticleItem mArticleItem = new ArticleItem();
                    CatalogItem mCatalogItems = new CatalogItem();
                    JSONObject jsonObject = relativeArray.getJSONObject(i);
                    mArticleItem.setTitle(jsonObject.optString("name"));
                    int typeValue = jsonObject.optInt("type");
                    // Type 11 becomes style 10011 and type 10 becomes 10010. Any other type is
                    // used as the style directly.
                    if (typeValue == 11) {
                        mCatalogItems.setCatalogStyle(10011);
                    } else if (typeValue == 10) {
                        mCatalogItems.setCatalogStyle(10010);
                    } else {
                        mCatalogItems.setCatalogStyle(jsonObject.optInt("type"));
                    }

                    // A missing id reads as 0 and is stored as the string "0".
                    mCatalogItems.setId(jsonObject.optInt("id") + "");
                    mCatalogItems.setLogo(jsonObject.optString("logo"));
                    mCatalogItems.setCatname(jsonObject.optString("name"));

                    mArticleItem.setId(jsonObject.optLong("id"));
                    mArticleItem.setLogo(jsonObject.optString("logo"));
                    mArticleItem.setType(jsonObject.optInt("type"));
                    mArticleItem.setUrl(jsonObject.optString("url"));
                    mRelativecatalogs.add(mArticleItem);
                    mArticleItem.mShowSwitch = showSwitch;
                    mCatalogItem.add(mCatalogItems);


                }

            }
        }

        try {

            // The inherited paging field is rebuilt with fastjson from the text of the "paging"
            // object. Any exception is swallowed, which leaves paging as it was.
            paging = JSON.parseObject(data.optJSONObject("paging") + "", Paging.class);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
