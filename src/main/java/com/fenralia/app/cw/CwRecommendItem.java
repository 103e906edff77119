/*
 * Holds one recommended content entry as mostly String fields filled from a JSON response, and
 * implements CwTuiJianItem with a fixed item type. Two getters derive display data lazily.
 * getMovieInfo parses the movie object nested in the appCustomParams JSON string, and getDuration
 * reads the runtime of the first child program in hkkpprogramDto. Each stores its result in a
 * private field, so the source fields should be set before the first call. getDuration keeps its
 * fallback value for later calls, while getMovieInfo parses again on the next call after a
 * failure.
 */
package com.fenralia.app.cw;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.newsmodule.bean.RecommendListBean;

import java.util.List;

import org.json.JSONObject;

public class CwRecommendItem implements CwTuiJianItem {


    public String logoForTianwei;
    public List<String> mediaInfo;
    public List<String> channelpushStatusList;
    public String priority;
    public String videoId;
    public String videoType;
    public String hitCount;
    public String goodsId;
    public String templateFlag;
    public String template;
    public String barrageFlag;
    public String sensitiveWord;
    public String uvCount;
    public String spiderTag;
    public String prop2;
    public String prop3;
    public String downlineString;
    public String advertisementFlag;
    public String channelName;
    public String keyword;
    public String referTarget;
    public String recommendArticle;
    public String lockUser;
    public String id;
    public String url;
    public String siteId;
    public String content;

    public String goodViewCount;
    public String publishString;
    public String title;

    public String tag;
    public String tenantName;
    public String commentCount;
    public String lockUserName;
    public String author;
    public String topString;
    public String seriesDto;


    public String logo;
    public String status;

    public String currentUser;
    public String catalogId;

    public String score;
    public String redirectUrl;
    public String payType;

    public String cardinalNumber;
    public String docLabelsVo;
    public String stickTime;
    public String referName;
    public String favorCount;
    public String badViewCount;

    public String publishCatalogs;
    public String Author;
    public String hitCount_format;
    public String orderFlag;
    public String relativeArticle;
    public String addUser;
    public String shortTitle;
    public String instanceUser;
    public String specialOrderFlag;

    public String commentVerifyFlag;
    public String appid;
    public String appName;
    public String catalogName;
    public String lastGetArticleOfPerson;
    public String articleResourceId;
    public String auditId;
    public String subTitle;
    public String archiveString;
    public String virtualHitCount;
    public String prop4;


    public List<String> accountName;
    public String emotion;
    public String modifyUser;
    public String shareCount;
    public String activityArticle;

    /**
     * JSON text read by getMovieInfo; its movie object becomes the MovieInfo.
     */
    public String appCustomParams;
    public String commentFlag;
    public String addTime;
    public String channelInfo;
    public String catalogInnerCode;
    public String branchInnerCode;
    public String tenantId;
    public String showReadingCountFlag;
    public String negativeSentimentValue;
    public String type;

    public String modifyTime;
    public String workFlowId;

    public String titleStyle;
    public String tagsFlag;
    public String attribute;
    public String topFlag;
    public String summary;
    public String prop1;

    public List<String> imgroupRelas;

    public String diggUp;
    public String listTitle;

    public String tenantIdName;
    public String h5Preview;

    public String workflowStatus;
    public String lockFlag;

    public String h5Url;
    public String copyImageFlag;

    public String ireporter;

    public String show_hits;
    public String clusterTarget;

    public List<String> codeList;
    public String publishFlag;

    public String clusterSource;

    public String lockIcon;
    public String pcPreview;
    public String referencedSerialName;

    public String issueId;

    public String channels;

    public String diggDown;

    public String workflowUser;

    public String referType;
    public JSONObject orginDataObject;
    public String shortTitleStyle;

    public String pageTitle;
    public String referUrl;
    public String referSourceId;
    public String urlForTianwei;

    public String userPic;

    public String authorMobile;
    /**
     * Private, so only getMovieInfo exposes it; it is null until the first call.
     */
    private MovieInfo movieInfo;

    /**
     * flag, contentStyle and isZuJian start with these defaults, and no code in this class changes
     * them.
     */
    public boolean flag = false;

    public int contentStyle = 0;

    public boolean isZuJian = false;
    /**
     * Set to true only after a successful movie parse; while it is false, every getMovieInfo call
     * parses again.
     */
    private boolean parsed;
    /**
     * Cache for getDuration; a null or empty value means it is recomputed on the next call.
     */
    private String duration;
    /**
     * Source for getDuration, which reads the runtime of the first element of its son program
     * list.
     */
    public RecommendListBean.PageRecordsBean.HkkpprogramDtoBean hkkpprogramDto;

    public MovieInfo getMovieInfo() {
        if (!parsed) {
            try {
                JSONObject json = new JSONObject(appCustomParams);
                JSONObject movie = json.optJSONObject("movie");
                // The movie object is serialized again with org.json and mapped to MovieInfo by
                // fastjson. A missing movie key makes movie null, so toString throws and the catch
                // supplies an empty MovieInfo.
                movieInfo = JSON.parseObject(movie.toString(), MovieInfo.class);
                parsed = true;
            } catch (Exception e) {
                e.printStackTrace();
                // The empty fallback is returned but parsed stays false, so the next call tries
                // appCustomParams again.
                movieInfo = new MovieInfo();
            }
        }
        return movieInfo;
    }

    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            try {
                // Any break in this chain lands in the catch, such as a null hkkpprogramDto, an
                // empty son list, or a null runtime reaching startsWith. A value such as
                // "01:20:00" keeps all three parts.
                duration = hkkpprogramDto.getSonHkkpprogramList().get(0).getRuntime();
                // Only the leading "00:" is removed. For example
                // "00:45:30" becomes "45:30".
                if (duration.startsWith("00:")) {
                    duration = duration.substring(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback is not empty, so it is kept and later calls return "00:00" without
                // retrying. A runtime of "" instead stays empty and is read again on every call.
                duration = "00:00";
            }
        }
        return duration;
    }

    @Override
    public int getItemType() {
        // Every instance reports type 1, whatever its content.
        return 1;
    }
}
