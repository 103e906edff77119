/*
 * Parses a paged list response into list items and component items. The base parse runs first, and
 * the rest runs only when state is true and a data object exists. paging decides more, each meta
 * entry goes through one of two parse paths, and show_switch builds a single ShowSwitch that every
 * component shares.
 */
package com.lanmelor.model.attentionlist;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.reslib.enums.GlobalSwitch;
import com.lanmelor.model.listitem.LanmeLorListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanmeLorAttentionListResult extends BaseMessageReceiver {

    /**
     * Cleared on each read, so reusing the instance does not pile up rows from earlier responses.
     */
    public List<LanmeLorListItem> lanmeLorListItemList = new ArrayList<>();
    public List<ComponentItem> componentItemList;
    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        lanmeLorListItemList.clear();

        if(state){
            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null) {
                JSONObject paging = data.optJSONObject("paging");
                if (paging != null) {

                    // more is true when lastPage differs from currentPage, and each value defaults
                    // to 1. For example, lastPage 5 with currentPage 2 gives true, and both
                    // missing gives false. When paging is absent, more keeps the value from the
                    // base parse.
                    this.more = paging.optInt("lastPage", 1) != paging.optInt("currentPage", 1);
                }

                JSONArray metaArray = data.optJSONArray("meta");
                for (int i = 0; metaArray != null && i < metaArray.length(); i++) {
                    JSONObject jsonObject1 = metaArray.optJSONObject(i);

                    JSONObject subGroup = jsonObject1.optJSONObject("subgroup");


                    int type = jsonObject1.optInt("type", 0);

                    // Entries with a subgroup, or whose type in decimal starts with 9999 (for
                    // example 99991), are built by hand. All others are bound by fastjson to
                    // LanmeLorListItem by field name.
                    if (subGroup != null || ("" + type).startsWith("9999")) {
                        LanmeLorListItem item = new LanmeLorListItem();
                        item.articleItem = ArticleItem.parse(jsonObject1);
                        // On the 9999 path the subgroup may be null, and any exception from
                        // parsing it is only logged, so the item is still added.
                        try {
                            item.componentItem = new ComponentItem();
                            item.componentItem.parse(subGroup);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lanmeLorListItemList.add(item);
                    } else {
                        LanmeLorListItem item = com.alibaba.fastjson.JSONObject.parseObject("" + jsonObject1, LanmeLorListItem.class);
                        lanmeLorListItemList.add(item);
                    }
                }
                ShowSwitch showSwitch = new ShowSwitch();
                JSONObject showSwitchObject = data.optJSONObject("show_switch");
                if(showSwitchObject != null){

                    // Each flag is true only when its value is exactly 1, and a missing key means
                    // false.
                    showSwitch.allowShowHitCount = (showSwitchObject.optInt("show_hit_count", 0) == 1);
                    showSwitch.allowShowInteractionCount = (showSwitchObject.optInt("show_interaction_count", 0) == 1);
                    showSwitch.allowShowPublishDate = (showSwitchObject.optInt("show_publish_date", 0) == 1);
                    showSwitch.allowShowSource = (showSwitchObject.optInt("show_source", 0) == 1);
                    showSwitch.allowShowComment = (showSwitchObject.optInt("show_comment", 0) == 1);
                }else{

                    // Without show_switch, the app-wide GlobalSwitch flags are used.
                    showSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount;
                    showSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount;
                    showSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate;
                    showSwitch.allowShowSource = GlobalSwitch.allowShowSource;
                    showSwitch.allowShowComment = GlobalSwitch.allowShowComment;
                }
                JSONArray components = data.optJSONArray("components");
                for (int j = 0; components != null && j < components.length(); j++) {
                    JSONObject jsonObject1 = components.optJSONObject(j);
                    ComponentItem item = new ComponentItem();
                    // One ShowSwitch instance is shared by every component, and it is set before
                    // parse runs.
                    item.mShowSwitch = showSwitch;
                    item.parse(jsonObject1);
                    // Created lazily, so the list stays null when the response has no components.
                    if (componentItemList == null) {
                        componentItemList = new ArrayList<>();
                    }
                    componentItemList.add(item);
                }
            }



        }
    }
}
