/*
 * Routes a tap on a news or catalog item to the screen for its content type. OpenItemNewsHandle
 * first drops taps that come too soon after the last accepted one, then records browsing history
 * and builds a copy of the item carrying the requested type. It then picks a target activity by
 * type and fills an Intent with the item, its catalog and extras taken from the positional
 * varargs. Many branches report the click through onairCollect, and any positive type is added to
 * the click statistics buffer at the end. The static lastClickTime is shared by every call, and
 * both entry points are synchronized on the class, so the check and update of that time happen one
 * caller at a time.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.torvarex.collect.AcquisitionManager;
import com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity;
import com.torvarex.project.shanshipin.activity.TikTokActivity;
import com.maywide.uap.api.PayApi;
import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.analytics.AppAgent;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKModelParse;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.model.utils.StatisticItemBuilder;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ActivityDetailPage;
import com.fenralia.app.newsmodule.activity.AlbumAudioActivity;
import com.fenralia.app.newsmodule.activity.AlbumPlayActivity;
import com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivity;
import com.fenralia.app.newsmodule.activity.ChuanWangVideoDetailActivity;
import com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.PayPayPay;
import com.fenralia.app.newsmodule.activity.PhotoNewsBigStyleDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity4JiNan;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.activity.YouZanWebActivity;
import com.fenralia.app.newsmodule.activity.microlive.LiveVerticalDetailActivity;
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity;
import com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.fenralia.app.newsmodule.drama.DramaPlayActivity;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.pk.activity.PersonalDetailActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.reslib.util.StatisticUtil;
import com.fenralia.app.user.model.UserInfo;
import com.politics.activity.PoliticsItemDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class NewsItemClickUtils {
    public static final String TAG = "NewsItemClickUtils";

    /**
     * Time in milliseconds of the last tap that OpenItemNewsHandle accepted. Because it starts at
     * zero, the first tap passes the 1500 ms check. The component branch resets it to zero so the
     * tap after that one is not held back.
     */
    protected static long lastClickTime = 0;

    /**
     * A single shared invoker sends every history record; addHistory pairs it with historyCallback
     * below.
     */
    private static HistoryInvoker historyInvoker = new HistoryInvoker();
    /**
     * Shared callback for history uploads that only logs success or failure, so the upload result
     * never changes which screen opens.
     */
    static HistoryInvoker.AddHistoryCallback historyCallback = new HistoryInvoker.AddHistoryCallback() {
        public void onSuccess() {
            Log.w("XXQA", "添加浏览历史成功");
        }

        public void onError() {
            Log.w("XXQA", "添加浏览历史失败");
        }
    };

    /*
     * 点击新闻 栏目
     * */
    public static synchronized void OpenItemNewsHandle(final Context mMainContext, int type, Parcelable data, CatalogItem mCatalogItem, Object... e) {
        // Delegates with a new empty Intent so callers without their own intent still get one; the
        // varargs array is passed through unchanged.
        OpenItemNewsHandle(mMainContext, type, data, mCatalogItem, new Intent(), e);
    }

    /**
     * Main dispatcher. The type argument chooses the branch, not data's own type. Most branches
     * read mArticleItem directly, so data is expected to be an ArticleItem. The trailing values in
     * e are positional, and their meaning depends on type: for type 2, e[0] is the starting image
     * index and e[1] hides the image title.
     */
    public static synchronized void OpenItemNewsHandle(final Context mMainContext, int type, Parcelable data, CatalogItem mCatalogItem, Intent intent, Object... e) {
        // Filled only in the 1001011 branch, from the item's extend field.
        IAdResults adResults = null;
        long currentTime = System.currentTimeMillis();
        long delay = currentTime - lastClickTime;
        Log.w(TAG, "delay :" + delay + " lastClickTime:" + lastClickTime + " currentTime:" + currentTime);
        // A tap is accepted only if more than 1500 ms have passed since the last accepted one.
        // With last=10000 and now=11200 the delay is 1200 and the tap is dropped; with now=11600
        // the delay is 1600 and lastClickTime becomes 11600. Rejected taps do not move
        // lastClickTime.
        if (delay > 1500L) {
            lastClickTime = currentTime;
        } else {
            return;
        }

        // mArticleItem is the caller's item. sourceArticleItem is a reparsed copy whose type is
        // forced to the requested type, and several branches put this copy in the Intent instead
        // of the original.
        ArticleItem mArticleItem = null;
        ArticleItem sourceArticleItem = null;
        boolean isFromAudioWinUtils = false;

        // Data that is not an ArticleItem skips history and copying, so both items stay null.
        if (data != null && data instanceof ArticleItem) {
            mArticleItem = (ArticleItem) data;

            // Items whose own type is 7, 911 or 19 are not added to history; addHistory also
            // returns early for logged-out users.
            if (mArticleItem.getType() != 7
                    && mArticleItem.getType() != 911
                    && mArticleItem.getType() != 19) {
                addHistory(mMainContext, mArticleItem);//增加历史
            }

            // When the item carries its raw source JSON, the copy is rebuilt from that. The list
            // item's component and mShowSwitch are then copied onto it, and its link flag is
            // cleared when the list item is not a link.
            if (!TextUtils.isEmpty(mArticleItem.orginData)) {
                sourceArticleItem = ArticleItem.parse(mArticleItem.orginData);
                sourceArticleItem.setFromComponent(mArticleItem.getFromComponent());

                // The link flag is only cleared here, never set, so the copy stays a link only
                // when both the raw data and the list item say so.
                if (!mArticleItem.isLinkNews()) {
                    sourceArticleItem.setLinkNews(false);
                }

                sourceArticleItem.mShowSwitch = mArticleItem.mShowSwitch;
            } else {
                // Without raw JSON, the copy is made by serialising the item to a JSON string and
                // parsing it back, so the copy is a separate object from mArticleItem.
                sourceArticleItem = ArticleItem.parse(JSONObject.toJSONString(mArticleItem));
                sourceArticleItem.mShowSwitch = mArticleItem.mShowSwitch;
            }
            // Writes the requested type into both the JSON object and its string form, keeping
            // orginData and orginDataObject in step. If the put throws, for example because
            // orginDataObject is null, the error is logged, setType is skipped and the copy keeps
            // its parsed type.
            try {
                sourceArticleItem.orginDataObject.put("type", type);
                sourceArticleItem.orginData = "" + sourceArticleItem.orginDataObject;
                //手动更新type
                sourceArticleItem.setType(type);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        Log.e("yong测试", "跳转到详情页newsType为" + type);
        // The catalog extra is added before dispatch, so every branch that launches this intent
        // carries it.
        if(mCatalogItem != null){
            intent.putExtra("catalog", mCatalogItem);
        }
        // Dispatch uses the type argument, which can differ from mArticleItem.getType(); a few
        // checks further down use the item's own type instead.
        switch (type) {
            case 0:
            case 7:
            case 19:
            case 50:
            case 911:
                // These types open a personal detail page keyed by the item id as a string, with
                // no click collection.
                intent.setClass(mMainContext, PersonalDetailActivity.class);
                intent.putExtra("uid", mArticleItem.getId() + "");
                startActivity(mMainContext, intent);
                break;
            case 1://资讯文本
                onairCollect(mMainContext, mArticleItem);
                // The audio and video arrays and the HTML body are passed to
                // ImageTextDetailFragment through static fields rather than the Intent. Each
                // type-1 tap therefore overwrites the values left by the previous one.
                if (mArticleItem.orginDataObject != null) {
                    ImageTextDetailFragment.audio_arr = mArticleItem.orginDataObject.optString("audio_arr");
                    ImageTextDetailFragment.video_arr = mArticleItem.orginDataObject.optString("video_arr");
                }

                ImageTextDetailFragment.listHtmlData = mArticleItem.getContent();


                intent.setClass(mMainContext, ImageTextDetailActivity.class);
                // Content is removed from the copy, both the field and the JSON key, and orginData
                // is rebuilt to match. The body then travels only through the static field set
                // above.
                if (sourceArticleItem != null) {
                    sourceArticleItem.setContent(null);
                    if (sourceArticleItem.orginDataObject != null && sourceArticleItem.orginDataObject.has("content")) {
                        sourceArticleItem.orginDataObject.remove("content");
                    }
                    sourceArticleItem.orginData = sourceArticleItem.orginDataObject + "";
                }
                intent.putExtra("type", type);
                // Falls back to the caller's Parcelable when no copy was made.
                intent.putExtra("data", sourceArticleItem != null ? sourceArticleItem : data);
                startActivity(mMainContext ,intent);
                break;
            case 2://图集
                onairCollect(mMainContext, mArticleItem);

                // Items flagged isBigImageStyle get the big-image page; all others get the group
                // photo page.
                if (mArticleItem.isBigImageStyle) {
                    intent.setClass(mMainContext, PhotoNewsBigStyleDetailActivity.class);
                } else {
                    intent.setClass(mMainContext, GroupPhotoNewsDetailActivity.class);
                }
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                // Any vararg marks the jump as an image-news jump. e[0] becomes an int through its
                // string form, so Integer 3 and "3" both give index 3. A non-numeric value is
                // logged and no index is put.
                if (e.length > 0) {
                    intent.putExtra("isImgNewsJump", true);
                    String index = e[0] + "";
                    if (e[0] != null && !TextUtils.isEmpty(index)) {
                        try {
                            intent.putExtra("index", Integer.valueOf(index).intValue());
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                    }
                }
                // e[1] is cast straight to Boolean when present, so callers must pass a Boolean in
                // that position.
                if (e.length > 1) {
                    intent.putExtra("hideImageTitle", ((Boolean) e[1]).booleanValue());
                }
                startActivity(mMainContext,intent);

                break;
            case 3://直播
                onairCollect(mMainContext, mArticleItem);
                // The tenant check picks between the two live video page variants; both receive
                // the same extras.
                if (JiNanTenant.isJiNanQunCheng(mMainContext)) {
                    intent.setClass(mMainContext, VideoLiveDetailActivity4JiNan.class);
                } else {
                    intent.setClass(mMainContext, VideoLiveDetailActivity.class);
                }

                intent.putExtra("type", type);
                intent.putExtra("data", data);
                startActivity(mMainContext ,intent);
                break;
            // Web-style types share this branch. 1008611 opens the activity page, 1001011 opens an
            // ad web page, and the rest go to a scheme handler or the generic web view. The share
            // extra defaults to true and can be overridden by e[2] on the generic path.
            case 4:
            case 8:
            case 16:
            case 115://积分商城
            case 1001011:
            case 1008611://活动
                onairCollect(mMainContext, mArticleItem);
                intent.putExtra("share", true);
                // For the activity type, the list picture becomes the logo and the detail URL
                // becomes the url on both items. The copy is also marked as a link so it is
                // handled like an article.
                if (type == 1008611) {
                    String url = mArticleItem.getHtmlUrl();//detailUrl
                    if (sourceArticleItem != null) {
                        sourceArticleItem.setUrl(url);
                        sourceArticleItem.setLogo(mArticleItem.getListPic());//listpic
                        sourceArticleItem.setLinkNews(true);//活动作为文章 处理
                    }
                    mArticleItem.setLogo(mArticleItem.getListPic());//listpic
                    mArticleItem.setUrl(url);
                    intent.setClass(mMainContext, ActivityDetailPage.class);
                    // The tag comes from the item's tag only when that tag is an Integer;
                    // otherwise it is 0.
                    int from = 0;
                    if (mArticleItem.getTag() != null && mArticleItem.getTag() instanceof Integer)
                        from = (int) mArticleItem.getTag();
                    intent.putExtra("tag", from);
                    intent.putExtra("collection", true);
                    intent.putExtra("LinkType", 1008611);
                } else if (type == 1001011) {
                    // Ad results live in the item's extend field. When there are none, the method
                    // returns without starting anything and without recording click statistics.
                    if (mArticleItem != null && mArticleItem.getExtendField() != null && (mArticleItem.getExtendField() instanceof IAdResults)) {
                        adResults = (IAdResults) mArticleItem.getExtendField();
                    }

                    if (adResults != null && adResults.getAdResults() != null && adResults.getAdResults().size() != 0) {
                        // The copy that is sent gets a resource string as its title and an empty
                        // logo.
                        sourceArticleItem.setTitle(mMainContext.getResources().getString(R.string.adtitile));
                        sourceArticleItem.setLogo("");
                    } else {
                        return;
                    }
                    // Click statistics for the ad results are sent before the page is opened.
                    if (adResults != null) {
                        AfpStaticsUtils.clickStatics(adResults.getAdResults());
                    }
                    intent.putExtra("newsType", "1001011");
                    intent.setClass(mMainContext, WebViewPageActivity.class);
                    intent.putExtra("collection", false);
                } else {
                    //增加对有赞连接自动跳转到有赞专用WebView容器YouZanWebActivity功能
                    if (isYouZan(mArticleItem.getUrl())) {
                        // Scheme checks run on the original item's url in order: youzan_sdk first,
                        // then the wifi check, then kp_pay. Each match breaks out of the switch,
                        // which skips the shared title, url and startActivity below but still runs
                        // the click statistics at the end.
                        jump2YouZan(mMainContext, sourceArticleItem, mCatalogItem);
                        break;
                    } else if (ZhsdWifiUtil.isWifiItem(mArticleItem.getUrl())) {
                        //增加对无线连网连接跳转到无线连网WebView容器的功能
                        ZhsdWifiUtil.wifiSomething(mMainContext, mArticleItem.getUrl());
                        break;
                    } else if (isPayUrl(mArticleItem.getUrl())) {
                        openUrl(mMainContext, mArticleItem.getUrl());
                        break;
                    }
                    // Generic web view path for links that match none of the schemes above.
                    intent.setClass(mMainContext, WebViewPageActivity.class);
                    if (type != 15) {
                        intent.putExtra("collection", true);
                    }
                    // Type 8 ignores the caller's varargs and uses tag 0, collection true and
                    // share true.
                    if (type == 8) {
                        e = new Object[]{0, true, true};
                    }
                    if (e != null) {
                        // Type 16 always gets tag 2. Otherwise e[0] must be an Integer; any other
                        // value is logged and leaves tag unset.
                        if (type == 16 || type == 15) {
                            intent.putExtra("tag", 2);
                        } else if (e.length > 0) {
                            try {
                                intent.putExtra("tag", ((Integer) e[0]).intValue());
                            } catch (Exception ce) {
                                ce.printStackTrace();
                            }
                        }
                        // e[1] overrides collection and e[2] overrides share. A failed cast only
                        // skips that one extra.
                        if (e.length > 1 && type != 15) {
                            try {
                                intent.putExtra("collection", ((Boolean) e[1]).booleanValue());
                            } catch (Exception ce) {
                                ce.printStackTrace();
                            }
                        }
                        if (e.length > 2) {
                            try {
                                intent.putExtra("share", ((Boolean) e[2]).booleanValue());
                            } catch (Exception ce) {
                                ce.printStackTrace();
                            }
                        }
                    }
                }
                // The data extra here is the copy with its forced type.
                if (sourceArticleItem != null)
                    intent.putExtra("data", sourceArticleItem);
                // These checks use the item's own type rather than the type argument. An item of
                // type 115 gets a fixed title and tag 1, replacing any tag put above.
                intent.putExtra("title", mArticleItem.getType() == 115 ? "积分商城" : mArticleItem.getTitle());
                if (mArticleItem.getType() == 115) {
                    intent.putExtra("tag", 1);
                }
                intent.putExtra("url", mArticleItem.getUrl());
                startActivity(mMainContext,intent);

                break;
            case 5:
                onairCollect(mMainContext, mArticleItem);
                // The single item is wrapped in a one-element list and opened at position 0
                // through TikTokActivity's own starter. The prepared intent, and so the catalog
                // extra, is not used.
                ArrayList<ArticleItem> list = new ArrayList<>();
                list.add(mArticleItem);
                TikTokActivity.startActivity(mMainContext, list, 0, "", 0, 0);
                break;
            case 100:
                // Opens the pay screen with the raw data and without click collection.
                intent.putExtra("data", data);
                intent.setClass(mMainContext, PayPayPay.class);
                startActivity(mMainContext, intent);
                break;
            case 9:
            case 12:
            case 13:
                // These types only report the click and open no screen.
                onairCollect(mMainContext, mArticleItem);
                break;
            case 23:
            case 24:
            case 25:
                // Types 23 to 25 open the same video page; addHistory also treats these types
                // apart by using the item id as the source id.
                intent.setClass(mMainContext, ChuanWangVideoDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                startActivity(mMainContext ,intent);
                break;
            case 11://音频
                onairCollect(mMainContext, mArticleItem);
                // When e[0] is a Boolean it becomes fromAudioWinUtils. A non-Boolean or null value
                // is logged and the flag stays false.
                if (e.length > 0) {
                    try {
                        isFromAudioWinUtils = (Boolean) e[0];
                    } catch (Exception ne) {
                        ne.printStackTrace();
                    }
                }
                intent.setClass(mMainContext, AudioVodDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                intent.putExtra("fromAudioWinUtils", isFromAudioWinUtils);
                startActivity(mMainContext,intent);

                break;
            case 10:
                onairCollect(mMainContext, mArticleItem);
                isFromAudioWinUtils = false;
                if (e.length > 0) {
                    try {
                        isFromAudioWinUtils = (Boolean) e[0];
                    } catch (Exception ne) {
                        ne.printStackTrace();
                    }
                }
                // Copied into a final local so the anonymous callback below can read it.
                final boolean fromAudioWinUtils = isFromAudioWinUtils;

                // The live audio page opens only after the article is fetched again. On success,
                // the chat room state decides whether ChatRoomOpen is added and whether the user
                // must log in first. On fault, the page opens anyway without the chat flag.
                NewsDetailInvoker newsDetailInvoker = new NewsDetailInvoker(new DataInvokeCallBack<ArticleItemReceiver>() {
                    public void success(ArticleItemReceiver receiver) {

                        // ChatRoomOpen is set only when the fetch reports a true state and the
                        // chat room is open.
                        if (receiver.state) {
                            if (receiver.chatRoom != null && receiver.chatRoom.isOpen) {
                                intent.putExtra("ChatRoomOpen", true);
                            }
                        }


                        boolean isJumpDetail = true;
                        // With an open chat room, a logged-out user is sent to login instead of
                        // the page, and this call opens nothing afterwards.
                        if (receiver.chatRoom != null && receiver.chatRoom.isOpen) {//开启聊天室后 在没有登录的情况下 提示用户先登录才能输入
                            if (!UserInfo.isLogin(mMainContext)) {
                                isJumpDetail = false;
                                LoginUtils.invokeLogin(mMainContext);
                            }
                        }

                        if (isJumpDetail) {
                            intent.setClass(mMainContext, AudioLiveDetailActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("data", data);
                            intent.putExtra("fromAudioWinUtils", fromAudioWinUtils);
                            startActivity(mMainContext,intent);
                        }
                    }

                    public void fault(Object o) {

                        intent.setClass(mMainContext, AudioLiveDetailActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("data", data);
                        intent.putExtra("fromAudioWinUtils", fromAudioWinUtils);
                        startActivity(mMainContext,intent);

                    }
                });

                // cid stays empty when no catalog was given.
                String cid = "";
                if (mCatalogItem != null) {
                    cid = mCatalogItem.getId();
                }


                UserInfo mUserInfo = UserInfo.getUserInfo(mMainContext);
                // Logged-in users are fetched with their user id through the Uid request. The two
                // request methods take the catalog id and user id in different argument orders.
                if (mUserInfo.isLogin()) {
                    newsDetailInvoker.getArticleByIdWithUid("" + mArticleItem.getId(), cid, mUserInfo.getUserid());
                } else {
                    newsDetailInvoker.getArticleById("" + mArticleItem.getId(), mUserInfo.getUserid(), cid);
                }


                break;
            case 14://短剧集
                onairCollect(mMainContext, mArticleItem);
                // The catalog is put under cdata and the varargs array's string form under json.
                intent.setClass(mMainContext, DramaPlayActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("cdata", mCatalogItem);
                intent.putExtra("json",e.toString());
                startActivity(mMainContext,intent);
                break;
            case 10010://专辑
                onairCollect(mMainContext, mArticleItem);
                intent.setClass(mMainContext, AlbumPlayActivity.class);
                intent.putExtra("data", data);
                startActivity(mMainContext,intent);
                break;
            case 10011://音频专辑
                onairCollect(mMainContext, mArticleItem);
                intent.setClass(mMainContext, AlbumAudioActivity.class);
                intent.putExtra("data", data);
                startActivity(mMainContext,intent);
                break;

            case 15://微直播
                onairCollect(mMainContext, mArticleItem);
                // Both outcomes of isShanShiPinVideoStyle first set ShanShiPinMicroLiveActivity.
                // In the else path that target is then replaced by one of the two live detail
                // pages.
                if (mArticleItem.isShanShiPinVideoStyle()) {
                    intent.setClass(mMainContext, ShanShiPinMicroLiveActivity.class);
                } else {
                    intent.setClass(mMainContext, ShanShiPinMicroLiveActivity.class);
                    //displayWay为1值是显示竖版
                    String detailStyle = "0";

                    // displayWay is read from appCustomParams under movie. Malformed JSON is
                    // logged and the value stays "0".
                    try {
                        String appCustomParams = mArticleItem.getAppCustomParams();
                        if (!TextUtils.isEmpty(appCustomParams)) {
                            org.json.JSONObject appCustomObj = new org.json.JSONObject(appCustomParams);
                            org.json.JSONObject liveObj = appCustomObj.optJSONObject("movie");
                            if (liveObj != null)
                                detailStyle = liveObj.optString("displayWay", "0");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Picks the vertical page when any of three sources has displayWay "1": the
                    // item's own field, the custom params, or the item's movie. For example, an
                    // empty item field with params {"movie":{"displayWay":"1"}} gives the vertical
                    // page. Since && binds tighter than ||, each source is checked as one group.
                    if (!TextUtils.isEmpty(mArticleItem.getDisplayWay()) && mArticleItem.getDisplayWay().equals("1")
                            || !TextUtils.isEmpty(detailStyle) && detailStyle.equals("1")
                            || mArticleItem.getMovie() != null && !TextUtils.isEmpty(mArticleItem.getMovie().getDisplayWay())
                            && mArticleItem.getMovie().getDisplayWay().equals("1")
                    ) {
                        intent.setClass(mMainContext, LiveVerticalDetailActivity.class);
                    } else {
                        intent.setClass(mMainContext, MicroLiveDetailActivity.class);
                    }
                }
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                startActivity(mMainContext,intent);
                // If the tap came from one of the live pages, that page finishes after starting
                // the new one, so live pages do not pile up on the back stack.
                if (mMainContext instanceof ShanShiPinMicroLiveActivity|| mMainContext instanceof MicroLiveDetailActivity
                        || mMainContext instanceof LiveVerticalDetailActivity) {
                    ((BaseBackActivity) mMainContext).finish();
                }
                break;
            case 17://电影
                onairCollect(mMainContext, mArticleItem);
                intent.setClass(mMainContext, MovieVodDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                startActivity(mMainContext,intent);
                break;
            case 18:  //第三方sdk跳转
                mArticleItem.setAppCustomParams(mArticleItem.getAppCustomParams());
                // The SDK jump runs only when both the SDK flag and its parameter string are
                // non-empty. The parameters are parsed per flag and handed over together with the
                // prepared intent.
                if(mArticleItem != null && !TextUtils.isEmpty(mArticleItem.getSdkFlag()) && !TextUtils.isEmpty(mArticleItem.sdkPara)) {
                    SDKNewsItemJump.jump(mArticleItem.sdkFlag , mMainContext , SDKModelParse.parseSDKModel(mArticleItem.sdkFlag , mArticleItem.sdkPara) , mArticleItem , intent) ;
                }
                break;
            case 20:
                // Without a refer target the item id is used, so getReferTargetLong has a value to
                // read.
                if (TextUtils.isEmpty(mArticleItem.getReferTarget())) {
                    mArticleItem.setReferTarget("" + mArticleItem.getId());
                }
                PoliticsItemDetailActivity.startActivity(mArticleItem.getReferTargetLong(), mMainContext, false, mArticleItem.getUrl(), mCatalogItem);
                break;
            case 999919://独立组件化模块 跳转
                /* 组件化 */
                ComponentItem componentItem = (ComponentItem) mArticleItem.extendField;
                if(componentItem == null) {
                    Log.w("APPTAG" , "componentItem is null");
                    return;
                }
                // Resetting lastClickTime lets the next tap through without the 1500 ms wait.
                lastClickTime = 0;
                // Only the first entry of the component's element array is passed; a missing or
                // empty array passes null.
                JSONArray elements = componentItem.orginDataObject.optJSONArray("element");
                ComponentClickUtils.OpenItemComponent(mMainContext , componentItem , elements != null && elements.length()>0?elements.optJSONObject(0) :null);
                break;
            default:
                break;
        }
        // Every positive type adds a click record, including types with no case. Type 0 and
        // negative types are not counted, and branches that return early skip this step.
        if(type > 0) {
            // 统计
            StatisticUtil.addClickBuffer(mMainContext  , StatisticItemBuilder.build(mMainContext , mArticleItem , mCatalogItem));
        }
    }

    /**
     * Records a browse entry for logged-in users only. source_id is the refer target parsed as a
     * long, except for types 23 to 25 or an empty refer target, which use the item id. A refer
     * target of "12345" on a type 1 item gives 12345, while on type 24 it gives getId(). A
     * non-numeric refer target is logged and source_id is left unset.
     */
    public static void addHistory(Context mainContext , ArticleItem data) {
        if (data == null) return;
        UserInfo userInfo = UserInfo.getUserInfo(mainContext);
        if (!userInfo.isLogin()) {
            return;
        }

        AddHistoryParamsData paramsData = new AddHistoryParamsData();
        paramsData.source = data.getType();
        if (!TextUtils.isEmpty(data.getReferTarget()) && data.getType() != 23 && data.getType() != 24 && data.getType() != 25) {
            try {
                paramsData.source_id = Long.parseLong(data.getReferTarget());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            paramsData.source_id = data.getId();
        }

        paramsData.summary = data.getSummary();
        paramsData.title = data.getTitle();
        paramsData.type = data.getType() + "";
        paramsData.url = data.getUrl();
        paramsData.logo = data.getLogo();

        // The user info is read again here to get the id; the upload outcome only reaches
        // historyCallback's log.
        historyInvoker.addHistory(UserInfo.getUserInfo(mainContext).getUserid(), paramsData, historyCallback);
    }


    /**
     * When content_show_open is 1 and the context is a FragmentActivityBase, that class's
     * two-argument startActivity is called with false. Every other case uses the plain Context
     * call.
     */
    public static void startActivity(Context mContext ,Intent intent) {
        if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.content_show_open == 1){
            if(mContext instanceof FragmentActivityBase) {
                ((FragmentActivityBase) mContext).startActivity(intent ,false);
            }else {
                mContext.startActivity(intent);
            }
        }else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Sends a behaviour event only when needUserBehavior is on and the type is not 1008611. The
     * event carries the tenant resource, the item id and the user id, which is "0" when logged
     * out.
     */
    private static void fenraliaAppAgent(Context mainContext, ArticleItem data, int newsType) {
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) return;
        if (newsType == 1008611) return;
        UserInfo userInfo = UserInfo.getUserInfo(mainContext);
        Map<String, String> map = new HashMap<String, String>();
        String tenantResId = mainContext.getResources().getString(R.string.tenantid);
        map.put("tenant", tenantResId);
        map.put("act_obj", data.getId() + "");
        if (UserInfo.isLogin(mainContext)) {
            map.put("user_id", userInfo.getUserid());
        } else {
            map.put("user_id", "0");
        }
        AppAgent.onHaiHeEvent(mainContext, map);
    }


    public static boolean isYouZan(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.startsWith("youzan_sdk://");
        } else {
            return false;
        }
    }

    /**
     * 跳转有赞页面
     *
     * @param mainContext
     * @param data
     * @param mCatalogItem
     */
    public static void jump2YouZan(Context mainContext, ArticleItem data, CatalogItem mCatalogItem) {
        // Strips the prefix from the item's url in place, so the caller's object is changed, then
        // opens the dedicated web page. It calls mainContext.startActivity directly, without the
        // content_show_open check in startActivity.
        Intent intent = new Intent();
        data.setUrl(data.getUrl().replace("youzan_sdk://", ""));
        intent.setClass(mainContext, YouZanWebActivity.class);
        intent.putExtra("catalog", mCatalogItem);
        intent.putExtra("data", data);
        intent.putExtra("title", data.getTitle());
        intent.putExtra("url", data.getUrl());
        mainContext.startActivity(intent);
    }


    public static boolean isPayUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.startsWith("kp_pay://");
        } else {
            return false;
        }
    }

    /*自定义支付接入*/
    public static void openUrl(Context mContext, String urlW) {
        urlW = urlW.replace("kp_pay://", "");
        boolean isLogin = UserInfo.isLogin(mContext);
        if (!isLogin) {
            LoginUtils.invokeLogin(mContext);
        } else {
            PayApi.openUrl(mContext, urlW + "&userid=" + UserInfo.getUserInfo(mContext).getUserid());
        }
    }


    /**
     * 采集点击
     **/
    private static void onairCollect(Context context, ArticleItem mArticleItem) {
        // Taps whose data was not an ArticleItem are not collected. Otherwise the acquisition
        // manager gets the id, the url's domain, the url, the title and the content.
        if (mArticleItem == null) {
            return;
        }

        UserInfo userInfo = UserInfo.getUserInfo(context);
        AcquisitionManager.getInstance().click(userInfo, mArticleItem.getId() + "", DomainUtil.getDomain(mArticleItem.getUrl()), mArticleItem.getUrl(), mArticleItem.getTitle(), mArticleItem.getContent());
    }

}
