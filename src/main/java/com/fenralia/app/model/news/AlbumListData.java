/*
 * Parses a list response into three lists: raw component objects (kept both as ArticleItem
 * wrappers and as parsed ComponentItem objects), video catalog items from "meta" and audio catalog
 * items from "audio". readFromJson lets the superclass parse the envelope first, then rebuilds
 * every list, so callers should read the public lists and page numbers only after it returns.
 * openedGroup records whether the response carried an audio array at all.
 */
package com.fenralia.app.model.news;

import android.text.TextUtils;

import com.fenralia.app.model.component.ComponentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListData extends BaseMessageReceiver{
    public int currentPage;

    public int lastPage;


    public List<CatalogItem> videoList;

    public List<CatalogItem> audioList;
    public  List<ArticleItem> componentList;
    /**
     * Set only when parsing reaches the audio step; an early return leaves its previous value.
     */
    protected boolean openedGroup = false;
    public ArrayList<ComponentItem> componentItems;


    public boolean isOpenedGroup() {
        return openedGroup;
    }

    public AlbumListData() {
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // The lists are replaced before the state check, so a failed or data-less response still
        // leaves empty, non-null lists rather than stale ones.
        videoList = new ArrayList<CatalogItem>();
        audioList = new ArrayList<CatalogItem>();
        componentList = new ArrayList<ArticleItem>();
        componentItems = new ArrayList<>();
        if (!state) {
            return;
        }
        JSONObject jsonObject = json.optJSONObject("data");
        if (jsonObject == null) {
            return;
        }
        // If "paging" is missing, paging.optInt throws a NullPointerException that the catch
        // absorbs. currentPage and lastPage then keep their previous values, which are zero on a
        // new object.
        try {
            JSONObject paging = jsonObject.optJSONObject("paging");
            this.currentPage = paging.optInt("currentPage");
            this.lastPage = paging.optInt("lastPage");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray componentsJsonArray = jsonObject.optJSONArray("components");
        for (int i = 0; componentsJsonArray != null && i < componentsJsonArray.length(); i++) {
            JSONObject data = componentsJsonArray.optJSONObject(i);
            if (data != null) {
                // Each component entry gets the fixed type 10086 and keeps both its raw text and
                // its JSONObject. componentList and componentItems grow together, so the same
                // index in each describes the same entry.
                ArticleItem item = new ArticleItem();
                item.setType(10086);

                item.orginData = "" + data.toString();
                item.orginDataObject = data;


                if (!TextUtils.isEmpty(item.orginData)) {
                    componentList.add(item);
                    ComponentItem itemc = new ComponentItem();
                    itemc.parse(item.orginDataObject);
                    componentItems.add(itemc);
                }

            }
        }
        JSONArray metaJsonArray = jsonObject.optJSONArray("meta");
        // 请求视频时
        if (metaJsonArray != null && metaJsonArray.length() > 0) {

            for (int i = 0; metaJsonArray != null && i < metaJsonArray.length(); i++) {
                JSONObject data = metaJsonArray.optJSONObject(i);
                if (data != null) {
                    CatalogItem catalogItem = com.alibaba.fastjson.JSONObject.parseObject(data.toString(), CatalogItem.class);
                    // Type 11 maps to catalog style 10011. Every other type maps to 10010,
                    // including a missing one, which reads as 0.
                    int typeValue = data.optInt("type");
                    if (typeValue == 11) {
                        catalogItem.setCatalogStyle(10011);
                    } else {
                        catalogItem.setCatalogStyle(10010);
                    }

                    videoList.add(catalogItem);
                }
            }
        }
        JSONArray audioJsonArray = jsonObject.optJSONArray("audio");
        // 音频列表
        openedGroup = audioJsonArray != null;
        if (audioJsonArray != null && audioJsonArray.length() > 0) {
            for (int i = 0; audioJsonArray != null && i < audioJsonArray.length(); i++) {
                JSONObject data = audioJsonArray.optJSONObject(i);
                if (data != null) {
                    CatalogItem catalogItem = com.alibaba.fastjson.JSONObject.parseObject(data.toString(), CatalogItem.class);
                    // Audio entries always take style 10011, whatever their own type field says.
                    catalogItem.setCatalogStyle(10011);
                    audioList.add(catalogItem);
                }
            }
        }
    }
}
