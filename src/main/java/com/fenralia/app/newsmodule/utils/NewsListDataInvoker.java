/*
 * Loads article lists and passes them to the caller's callback, optionally enriching them first.
 * Without extras, the response is parsed into ArticleListData and goes straight to dataReciver,
 * the wrapper built in the constructor. With extras, a fresh AdvDataInvkeTask becomes the network
 * callback and receives the parsed ArticleListDataWithAdv. When there are ad placeholders or a
 * user id, it runs on its own thread to fill in per-user support flags and ad content, then posts
 * the finished list to the main thread through dataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.AdApiUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.ThreadPool;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

/**
 * 文章列表数据加载类,统一回调BaseNewsListDataReciver.class
 */

public class NewsListDataInvoker extends BaseDataInvoker {

    /**
     * 创建列表数据加载类
     *
     * @param reciverHandler
     */
    public NewsListDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> reciverHandler) {
        // initDataReciver can be overridden and is called from this constructor, so an override
        // runs before the subclass's own field initializers have run.
        initDataReciver(reciverHandler);
    }

    /**
     * Wraps the caller's callback. Every request in this class reports through this dataReciver,
     * including lists finished by AdvDataInvkeTask.
     */
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReceiver> reciverHandler) {
        dataReciver = new BaseNewsListDataReciver<>(reciverHandler);
    }

    public void getArticleListById(String columnId, int page, int pagesize) {
        getArticleListById(columnId, page, pagesize, true);
    }
    /**
     * Here the given userId replaces the id that the default task would read from the logged-in
     * user.
     */
    public void getArticleListById(String columnId, String userId, int page, int pagesize) {
        getArticleListById(columnId, userId, page, pagesize, true);
    }
    /**
     * Same request as the three-argument form but with extras off, so the list goes straight to
     * dataReciver with no support or ad lookups.
     */
    public void getLiveArticleListById(String columnId, int page, int pagesize) {
        getArticleListById(columnId, page, pagesize, false);
    }
    /**
     * 加载文章列表数据
     *
     * @param columnId  栏目ID
     * @param page      分页页面
     * @param pagesize  分页数量
     * @param enableAdv 是否加载广告及点赞等附加数据
     */
    public void getArticleListById(String columnId, int page, int pagesize, boolean enableAdv) {

        // A new AdvDataInvkeTask is created for each request because it is a Thread and Suceess
        // may call start() on it, which a Thread allows only once.
        if (!enableAdv) {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, null, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, null, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }

    /**
     * @param columnId 栏目id
     * @param imei imei
     * @param pageIndex 页码
     * @param pageSize 每页数量
     */
    public void getHotRank(String columnId,String imei,int pageIndex,int pageSize,boolean isAdv){
        // Same split as getArticleListById: isAdv chooses direct delivery or post-processing in
        // AdvDataInvkeTask, and imei is passed through to the request.
        if (!isAdv) {
            DataInvokeUtil.getHotRank(columnId,imei,pageIndex,pageSize, null, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getHotRank(columnId,imei,pageIndex,pageSize, null, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }

    /**
     * Has no extras variant: rank lists are always parsed into plain ArticleListData and delivered
     * directly.
     */
    public void getRankList(int pageIndex,int pageSize){
        DataInvokeUtil.getRankList(pageIndex,pageSize, dataReciver, new ArticleListData());
    }

    public void getArticleListById(String columnId, String userId, int page, int pagesize, boolean enableAdv) {

        // In the plain branch userId is not passed on, so it only affects the extras path.
        if (!enableAdv) {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, null, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, null, new AdvDataInvkeTask(userId), new ArticleListDataWithAdv());
        }
    }

    /**
     * 加载文章列表数据(公开所有参数)
     *
     * @param columnId  栏目ID
     * @param page      分页页面
     * @param pagesize  分页数量
     * @param enableAdv 是否加载广告及点赞等附加数据
     * @param otherUrl  子类传入的url
     */
    public void getArticleListById(String columnId, int page, int pagesize, boolean enableAdv, String otherUrl) {

        // otherUrl is forwarded as the request's URL argument; the overloads without it pass null.
        if (!enableAdv) {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, otherUrl, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, otherUrl, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }


    public void getArticleListById(String columnId, String userId, int page, int pagesize, boolean enableAdv, String otherUrl) {

        if (!enableAdv) {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, otherUrl, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, otherUrl, new AdvDataInvkeTask(userId), new ArticleListDataWithAdv());
        }
    }

    /**
     * 加载文章列表数据(公开部分参数)
     *
     * @param columnId  栏目ID
     * @param page      分页页面
     * @param pagesize  分页数量
     * @param enableAdv 是否加载广告及点赞等附加数据
     * @param reciver   数据接收类
     */
    public <T extends ArticleListData> void getArticleListById(String columnId, int page, int pagesize, boolean enableAdv, T reciver) {

        // The caller's object is the parse target in both branches. The ad task's callback is
        // typed to ArticleListDataWithAdv, so any other receiver is loaded without the extras.
        if (!enableAdv || !(reciver instanceof ArticleListDataWithAdv)) {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, null, dataReciver, reciver);
        } else {
            DataInvokeUtil.getArticleListById(columnId, page, pagesize, null, new AdvDataInvkeTask(), reciver);
        }
    }

    /**
     * Pages by pagesize with maxId and orderType instead of a page index; enableAdv picks direct
     * delivery or the extras task as in the other methods.
     */
    public void getCMSArticleListById(String columnid, String orderType, int pagesize, String maxId, boolean enableAdv) {

        if (!enableAdv) {
            DataInvokeUtil.getCMSArticleListById(columnid, orderType, pagesize, maxId, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getCMSArticleListById(columnid, orderType, pagesize, maxId, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }

    }

    /**
     * 标题广告数据加载线程
     */
    class AdvItemInvokeThread implements Runnable {

        /**
         * Must be set before the runnable is submitted: run() reads its id and writes the ad
         * fields back into this same object, which is the one held in the result's adlist.
         */
        ArticleItem articleItem;

        @Override
        public void run() {
            try {

                // Requests an ad using this placeholder's id as the SSP parameter and parses the
                // reply. Any exception is only logged. The link flag and extension field are set
                // before get(0), so an empty ad result leaves those two changed while url, logo
                // and title keep their old values.
                SSPAdModel sspAdModel = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                        .getImgAdData(AdApiUtils.parseSSPParam(articleItem.getId() + "", AdApiUtils.SSP_ID)).execute(),
                        SSPAdModel.class);
                articleItem.setLinkNews(false);
                articleItem.setExtendField(sspAdModel);
                IAdResultItem adResultItem = sspAdModel.getAdResults().get(0);
                articleItem.setUrl(adResultItem.getClickJumpUrl());
                articleItem.setLogo(adResultItem.getSrcUrl());
                articleItem.setTitle(adResultItem.getAdTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 文章列表混合标题分组广告任务
     * 数据回调之后再发起点赞及广告请求
     */
    class AdvDataInvkeTask extends Thread implements LoadNetworkBack<ArticleListDataWithAdv> {
        /**
         * Id used for the support lookup and attention handling. It stays null when no app
         * instance is available, which skips both.
         */
        public String userId;
        /**
         * Parsed list stored by Suceess just before start(); run() reads and changes it on the
         * task thread.
         */
        ArticleListDataWithAdv result;

        public AdvDataInvkeTask() {
            if (AppDoSomething.doSomething.getApp() != null)
                userId = UserInfo.getUserInfo(AppDoSomething.doSomething.getApp()).getUserid();
        }

        public AdvDataInvkeTask(String userId) {
            this.userId = userId;
        }

        @Override
        public void run() {
            // The thread was built without a Runnable target, so Thread.run() does nothing here;
            // the work is the code below.
            super.run();

            // Support flags are only fetched for a known user. The ids are joined with commas,
            // e.g. articles 11, 12 and 13 give "11,12,13".
            if (!TextUtils.isEmpty(userId)) {
                StringBuffer ids = new StringBuffer();
                for (int i = 0; i < result.articleList.size(); i++) {
                    if (i == result.articleList.size() - 1) {
                        ids.append(result.articleList.get(i).getId() + "");
                    } else {
                        ids.append(result.articleList.get(i).getId() + "" + ",");
                    }
                }
                String resultStr = ids.toString();
                try {
                    String json = DataInvokeUtil.getArticleSupport(resultStr, userId, 1, 1, null);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonobj = new JSONObject(json);
                        // When state is true, each article's flag is read from the data object
                        // keyed by its id, with 0 for ids missing there. A missing data object
                        // throws into the catch, leaving the flags unset.
                        if (jsonobj.optBoolean("state", false)) {

                            for (ArticleItem item : result.articleList) {
                                item.setIsSupport((jsonobj.optJSONObject("data").optInt(item.getId() + "", 0)));
                            }

                        }
                    }
                } catch (Exception exception) {
                    // Errors in the support lookup are only logged; the list still gets its ads
                    // and is delivered.
                    exception.printStackTrace();
                }
            }

            // Each ad placeholder is filled by its own AdvItemInvokeThread in a pool. After
            // shutDown, this thread polls isTerminated every 200 ms, so delivery waits until all
            // ad requests have finished.
            if (result.adlist.size() > 0) {

                ThreadPool pool = new ThreadPool();

                for (ArticleItem item : result.adlist) {
                    AdvItemInvokeThread thread = new AdvItemInvokeThread();
                    thread.articleItem = item;
                    pool.submit(thread);
                }

                pool.shutDown();

                while (!pool.isTerminated()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The callback is posted to the main looper, so receivers are called on the UI thread
            // even though this work runs on the task thread.
            Handler mainThreahHandler = new Handler(Looper.getMainLooper());

            mainThreahHandler.post(new Runnable() {
                @Override
                public void run() {
                    callOutReciver(result);
                }
            });

            // Runs on the task thread after the delivery has been queued, not before it.
            if (!TextUtils.isEmpty(userId)) {//登陆状态判断是否存在关联文章
                if (AppDoSomething.doSomething.getApp() != null) {
                    SpiderAttentionUtils.handleAttentionList(UserInfo.getUserInfo(AppDoSomething.doSomething.getApp()), result.articleList);
                }
            }
        }

        /**
         * 分发回调数据
         * @param result
         */
        protected void callOutReciver(ArticleListDataWithAdv result) {
            // A missing receiver or an empty reference drops the result without any callback.
            if (dataReciver != null && dataReciver.getReference() != null) {
                //noinspection unchecked
                dataReciver.getReference().success(result);
            }
        }

        @Override
        public void Suceess(ArticleListDataWithAdv result) {

            // With no ad placeholders and no user id there is nothing to add, so the list is
            // delivered on the calling thread without starting the thread. Otherwise the result is
            // stored and start() is called, which may happen at most once per task.
            if (result.adlist.size() <= 0 && TextUtils.isEmpty(userId)) {
                callOutReciver(result);
            } else {
                this.result = result;
                start();
            }
        }

        /**
         * Errors and extra messages bypass the thread and go to dataReciver as they are.
         */
        @Override
        public void Failure(Object errer) {
            //noinspection unchecked
            if (dataReciver != null)
                dataReciver.Failure(errer);
        }

        @Override
        public void otherData(String descroption) {
            //noinspection unchecked
            if (dataReciver != null)
                dataReciver.otherData(descroption);
        }
    }
}
