/*
 * Parses an article detail response into ad position ids, optional chat room data, the article
 * itself, its components and its related catalogs. readFromJson runs the superclass parse first
 * and then fills the public fields in a fixed order. Ad positions and the chat room come before
 * the article meta; a missing or empty meta marks the response as failed and stops there, so every
 * later field stays untouched. Related catalogs are built as two parallel lists from the same
 * entries.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.model.component.ComponentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItemReceiver extends BaseMessageReceiver {
    /**
     * Each ad position id defaults to 0 whenever "player_ad", its sub-object or the position_id
     * key is missing.
     */
    public int playerId;
    public  int startPositionId;
    public  int pausePositionId;
    public int endPositionId;
    public  int adPositionId;
    public ChatRoom chatRoom;
    public ArrayList<ComponentItem> components;
    public  ArticleItem articleItem;
    public  ArrayList<ArticleItem> mArticleItems ;
    public  ArrayList<CatalogItem> mCatalogItem;
    public String chatRoomId;


    public ArticleItemReceiver() {

    }
    public class  Player_Ad {
        public  String  start ;
    }
    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (!state) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONObject player_ad = data.optJSONObject("player_ad");
        JSONObject player = player_ad != null ?player_ad.optJSONObject("player") : null;
        playerId =  player != null ? player.optInt("position_id") : 0;
        JSONObject start = player_ad != null  ?   player_ad.optJSONObject("start"):null;
        startPositionId =  start != null ? start.optInt("position_id") : 0;
        JSONObject suspend = player_ad != null ? player_ad.optJSONObject("suspend") : null ;
        pausePositionId =  suspend != null ? suspend.optInt("position_id") : 0;
         JSONObject  end = player_ad != null ? player_ad.optJSONObject("end"):null ;
        endPositionId =  end != null ?  end.optInt("position_id") : 0;

        // A ChatRoom is created whenever the key exists, even if its value is not an object.
        // isOpen becomes true only when is_open equals 1.
        if(data.has("chat_room")) {
            JSONObject joChatRoom = data.optJSONObject("chat_room");
            chatRoom = new ChatRoom();
            if(joChatRoom != null && joChatRoom.has("is_open"))
                chatRoom.isOpen = joChatRoom.optInt("is_open",0) == 1;
            if(joChatRoom != null && joChatRoom.has("chat_info")){
                // If chat_info is not an object, optJSONObject returns null and the resulting
                // exception is caught. The name, groupId and ownerAccount fields are then left
                // unset.
                try {
                    JSONObject joChatInfo = joChatRoom.optJSONObject("chat_info");
                    chatRoom.name = joChatInfo.optString("name");
                    chatRoom.groupId = joChatInfo.optString("groupId");
                    chatRoom.ownerAccount = joChatInfo.optString("ownerAccount");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        JSONObject meta = data.optJSONObject("meta");
        // Setting state to false makes the response count as invalid even though the superclass
        // accepted it. The ad ids and chat room parsed above stay set.
        if(meta == null || meta.length() == 0) {
            state = false;
            return;
        }
        articleItem = ArticleItem.parse(meta);
        JSONArray componentsJsonArray = data.optJSONArray("components");
        if(componentsJsonArray != null && componentsJsonArray.length() > 0) {
            // components stays null unless the array has at least one entry.
            components = new ArrayList<>();
            for(int i = 0; i< componentsJsonArray.length(); i++) {
                JSONObject joCom = componentsJsonArray.optJSONObject(i);
                ComponentItem item = new ComponentItem();
                item.parse(joCom);
                components.add(item);
            }
        }


        //融云聊天室
        JSONObject joRong = data.optJSONObject("rong_cloud");
        if(joRong != null) {
            chatRoomId = joRong.optString("chatRoomId");
        }

        JSONObject ad = data.optJSONObject("ad");
        adPositionId =ad != null? ad.optInt("position_id", 0):0;
        // mArticleItems and mCatalogItem are filled in step, so index i in each describes the same
        // related catalog. getJSONObject throws a JSONException out of readFromJson if an entry is
        // not an object.
        if(meta.has("relativeCatalogs")){

            mArticleItems = new ArrayList<>();
            mCatalogItem = new ArrayList<>();

            JSONArray relativeArray = meta.optJSONArray("relativeCatalogs");
            if(relativeArray != null){
                for (int i = 0; i<relativeArray.length();i++){
                    ArticleItem mArticleItem = new ArticleItem();
                    CatalogItem mCatalogItems = new CatalogItem();
                    JSONObject jsonObject =relativeArray.getJSONObject(i);
                    mArticleItem.setTitle(jsonObject.optString("name"));
                    // Type 11 becomes style 10011 and type 10 becomes 10010. Any other type is
                    // used as the style directly; for example, type 3 gives style 3.
                    int typeValue = jsonObject.optInt("type");
                    if (typeValue == 11) {
                        mCatalogItems.setCatalogStyle(10011);
                    } else if (typeValue == 10) {
                        mCatalogItems.setCatalogStyle(10010);
                    } else {
                        mCatalogItems.setCatalogStyle(jsonObject.optInt("type"));
                    }

                    // A missing id reads as 0, so the catalog id becomes the string "0".
                    mCatalogItems.setId(jsonObject.optInt("id")+"");
                    mCatalogItems.setLogo(jsonObject.optString("logo"));
                    mCatalogItems.setCatname(jsonObject.optString("name"));

                    mArticleItem.setId(jsonObject.optLong("id"));
                    mArticleItem.setLogo(jsonObject.optString("logo"));
                    mArticleItem.setType(jsonObject.optInt("type"));
                    mArticleItem.setUrl(jsonObject.optString("url"));
                    mArticleItems.add(mArticleItem);
                    mCatalogItem.add(mCatalogItems);


                }

            }
        }

    }


}
