/*
 * Sets the liked state of like buttons and of a NewsLikePresenter, based on the server config flag
 * cancelSupport and the login state. When cancelSupport is 1 and the user is logged in, the state
 * comes either from a network request (the articleId overloads) or from the ArticleItem itself. It
 * is written to presenter.isSupport, to each view's isSelected and to an optional StatusListener.
 * When cancelSupport is not 1, no lookup is made: the views are deselected and the presenter is
 * marked as supported (1). needRefresh exposes the condition under which a lookup happens.
 */
package com.fenralia.app.newsmodule.addnewslike

import android.content.Context
import android.view.View

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.fenralia.app.model.SupportReceiver
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

object LikeRefreshUtils {
    /**
     * 当前是否需要刷新数据
     */
    fun needRefresh(context: Context): Boolean {
        val config =
            AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        // This matches the branch in the getLikeStatus overloads that reads the real status, so
        // callers can skip refreshing when it is false.
        return config.cancelSupport == 1 && UserInfo.isLogin(context)
    }

    /**
     * 获取点赞状态
     *
     * @param context 上下文
     * @param articleId 文章id
     * @param newsLikePresenter 点赞presenter
     * @param type 类型
     * @param view 需要设置状态的view
     */
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        articleId: Long,
        newsLikePresenter: NewsLikePresenter,
        type: Int,
        vararg view: View
    ) {
        // The cast makes the call resolve to the overload that takes a listener, with the views
        // spread into its vararg.
        getLikeStatus(
            context,
            articleId,
            newsLikePresenter,
            type,
            null as StatusListener?,
            *view
        )
    }

    /**
     * 获取点赞状态
     *
     * @param context 上下文
     * @param articleId 文章id
     * @param newsLikePresenter 点赞presenter
     * @param type 类型
     * @param listener 监听器，返回相关操作是否是禁用，是否赞过
     * @param view 需要设置状态的view
     */
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        articleId: Long,
        newsLikePresenter: NewsLikePresenter,
        type: Int,
        listener: StatusListener?,
        vararg view: View?
    ) {
        val userInfo = UserInfo.getUserInfo(context)
        val config =
            AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        if (config.cancelSupport == 1) {
            // If cancelSupport is 1 but the user is logged out, nothing is touched: the views, the
            // presenter and the listener all keep their previous state.
            if (userInfo.isLogin) {
                //允许取消点赞,需要登录后请求接口刷新点赞状态
                DataInvokeUtil.getArticleSupport(
                    articleId.toString() + "",
                    userInfo.userid,
                    type,
                    object : RequestCallBack<String?>() {
                        override fun onSuccess(responseInfo: ResponseInfo<String?>) {
                            //设置点赞按钮点赞状态
                            try {
                                // JSONObject parsing or readFromJson can throw here before the
                                // presenter is updated, so a bad body leaves isSupport unchanged.
                                val jsonObject = JSONObject(
                                    responseInfo.result
                                )
                                val receiver = SupportReceiver()
                                receiver.readFromJson(jsonObject)
                                newsLikePresenter.isSupport = receiver.isSupport
                                // The listener is notified before the views change. A view is
                                // selected only when isSupport is exactly 1, so for example 0 or 2
                                // both leave it unselected.
                                listener?.resultStatus(receiver)
                                for (view1 in view) {
                                    view1?.isSelected = receiver.isSupport == 1
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                // A malformed body is handled like a network failure.
                                onFailure(null, null)
                            }
                        }

                        override fun onFailure(e: HttpException?, s: String?) {
                            for (view1 in view) {
                                view1?.isSelected = false
                            }
                            // A null result tells the listener that the status could not be
                            // fetched, while the views fall back to unselected.
                            listener?.resultStatus(null)
                        }
                    })
            }
        } else {
            //不允许取消点赞
            for (view1 in view) {
                view1?.isSelected = false
            }
            // A receiver with isSupport set to 1 is built locally, so the listener and the
            // presenter both see the article as already liked.
            val supportReceiver = SupportReceiver()
            supportReceiver.isSupport = 1
            listener?.resultStatus(supportReceiver)
            newsLikePresenter.isSupport = supportReceiver.isSupport
        }
    }

    /**
     * 获取点赞状态
     *
     * @param context 上下文
     * @param articleItem 新闻
     * @param newsLikePresenter 点赞presenter
     * @param view 需要设置状态的view
     */
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        articleItem: ArticleItem,
        newsLikePresenter: NewsLikePresenter,
        vararg view: View?
    ) {
        val userInfo = UserInfo.getUserInfo(context)
        val config =
            AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        // This overload makes no request and trusts the isSupport value the article already
        // carries, for example 1 selects every view.
        if (config.cancelSupport == 1) {
            //允许取消点赞
            if (userInfo.isLogin) {
                //状态有同步，直接设置即可
                for (view1 in view) {
                    view1?.isSelected = articleItem.isSupport == 1
                }
                newsLikePresenter.isSupport = articleItem.isSupport
            }
        } else {
            //不允许取消点赞
            for (view1 in view) {
                view1?.isSelected = false
            }
            // As in the request-based overload, the presenter is marked as liked while the views
            // stay unselected.
            newsLikePresenter.isSupport = 1
        }
    }
}
