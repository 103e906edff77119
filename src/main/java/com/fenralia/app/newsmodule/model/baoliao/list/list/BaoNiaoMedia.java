/*
 * Turns one BaoNiaoListItem into a flat list of media entries, each either an image URL or a video
 * described by a JSONObject. Sources are tried in a fixed order and only the first non-empty one
 * is used: video1, then video, then image.
 */
package com.fenralia.app.newsmodule.model.baoliao.list.list;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaoNiaoMedia {
    public String img;
    public boolean isVideo;
    public JSONObject videoObj;
    public String articleId;
    /**
     * Never returns null; an item without media, or a failure before the first add, gives an empty
     * list.
     */
    public static List<BaoNiaoMedia> parseBaoLiaoMediaList(BaoNiaoListItem bnItem){
        List<BaoNiaoMedia> dataList = new ArrayList<>();
        try {
            //判断是否存在split视频
            if(bnItem.getVideo1()!=null&&bnItem.getVideo1().size()>0){
                BaoNiaoMedia sBNMedia = new BaoNiaoMedia();
                sBNMedia.isVideo = true;
                JSONObject itemVideo = new JSONObject();
                // Only the first format of the first video1 entry supplies poster, url and title;
                // the full formats list is kept as Gson JSON text under formats.
                itemVideo.put("poster",bnItem.getVideo1().get(0).getFormats().get(0).getImage());
                itemVideo.put("url",bnItem.getVideo1().get(0).getFormats().get(0).getUrl());
                itemVideo.put("title",bnItem.getVideo1().get(0).getFormats().get(0).getTitle());
                itemVideo.put("formats",new Gson().toJson(bnItem.getVideo1().get(0).getFormats()));
                sBNMedia.videoObj = itemVideo;
                // articleId is set only in this branch; entries from video or image leave it null.
                sBNMedia.articleId = bnItem.getId()+"";
                sBNMedia.img = itemVideo.optString("poster");
                dataList.add(sBNMedia);
            }else if(bnItem.getVideo()!=null&&bnItem.getVideo().size()>0){
                //判断是否存在video
                for (String s : bnItem.getVideo()) {
                    JSONObject sItemVideo = new JSONObject(String.valueOf(s));
                    BaoNiaoMedia sBNMedia = new BaoNiaoMedia();
                    sBNMedia.isVideo = true;
                    sBNMedia.videoObj = sItemVideo;
                    sBNMedia.img = sItemVideo.optString("poster");
                    dataList.add(sBNMedia);
                }
            }else if(bnItem.getImage()!=null&&bnItem.getImage().size()>0){
                //判断是否存在image
                for (String s : bnItem.getImage()) {
                    BaoNiaoMedia sBNMedia = new BaoNiaoMedia();
                    sBNMedia.img = s;
                    dataList.add(sBNMedia);
                }
            }
        }catch (Exception e){
            // Any exception, such as an empty formats list or a video string that is not a JSON
            // object, is logged and the entries added so far are returned.
            e.printStackTrace();
        }

        return dataList;
    }
}
