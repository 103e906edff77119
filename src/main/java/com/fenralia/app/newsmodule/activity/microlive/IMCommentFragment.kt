/*
 * Shows a live room's comment feed by merging two sources into one IMCommentAdapter list. When the
 * view is created, it seeds a welcome row, joins the room's IM group (creating the group if
 * joining fails), registers itself as a message listener, and polls the comment API every two
 * seconds. Polled comments are filtered by comment id through set, while incoming group text
 * messages and the user's own sent messages are appended directly. The listener is removed in
 * onDestroyView and the polling is disposed in onDestroy.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import retrofit2.Response

class IMCommentFragment : Fragment(),TIMMessageListener {
    private var articleTitle: String? = null
    //聊天室ID
    var roomId: String? = null
    /**
     * Set in onViewCreated; calling setMessage or receiving messages before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: IMCommentAdapter
    var uid:String? = null
    var username:String? = null
    /**
     * Java callers set this through setId; it is the article key passed to getCommentList on every
     * poll.
     */
    @set:JvmName("setId")
    var articleId:String? = null
    var conversation: TIMConversation? = null
    /**
     * Group conversation cached by sendGroupTips on first send and reused afterwards.
     */
    var mConversation: TIMConversation? = null
    lateinit var imCommentData: IMCommentData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        articleTitle = arguments?.getString("ARTICLE_TITLE")
        roomId = arguments?.getString("ROOM_ID")
        uid = arguments?.getString("uid")
        username = arguments?.getString("username")
        articleId = arguments?.getString("id")
        return inflater.inflate(R.layout.x_microlive_im_comment_fragment, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        // Must be the first row, because the adapter styles position 0 as the notice; a null or
        // empty username falls back to a fixed name.
        imCommentData = IMCommentData(if(username.isNullOrEmpty()) "好看宽屏" else username.toString(),"欢迎来到直播间，直播间提倡健康的直播环境，对直播内容24小时巡查，任何传播违法、违规、低俗等不良信息时即将被封号。")
        adapter = IMCommentAdapter(requireContext())
        adapter.data.add(imCommentData)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        initIm()

        // With an initial delay of 0 the first poll runs immediately, then one runs every two
        // seconds; ticks are observed on the main thread, so getData and its requireContext call
        // run there.
        var disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                getData()
            }
        compositeDisposable.add(disposable)
    }
    /**
     * Holds the polling interval plus each in-flight request; a finished request removes itself
     * with delete, which drops it from the set without disposing it.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Comment ids already shown; HashSet.add returns false for an id seen in an earlier poll, so
     * repeats across the overlapping page-1 results are skipped.
     */
    val set = HashSet<String>()
    /**
     * Always requests page 1; the uid parameter is sent only for a logged-in user, as an empty
     * string if that user has no id.
     */
    fun getData() {
        val map = HashMap<String,String>()
        val userInfo = UserInfo.getUserInfo(requireContext())
        if(userInfo!=null && userInfo.isLogin){
            map["uid"] = userInfo.userid?:""
        }
        map["page"] = "1"
        DataInvokeUtil.getLanmeLorApi().getCommentList(articleId, map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<JSONObject>> {
                private var request: Disposable? = null

                override fun onError(e: Throwable) {
                    Log.e( "comment: ","${e.message}", )
                    request?.let { compositeDisposable.delete(it) }
                }

                override fun onComplete() {
                    request?.let { compositeDisposable.delete(it) }
                }

                override fun onSubscribe(d: Disposable) {
                    request = d
                    compositeDisposable.add(d)
                }

                // The body is turned back into a string and parsed by Gson into Data; a null
                // result or a false state shows a failure toast instead of adding rows.
                override fun onNext(jsonResult: Response<JSONObject>) {
                    val data =
                        Gson().fromJson(jsonResult.body().toString(), Data::class.java)
                    if (data != null && data.isState) {
                        val list = ArrayList<IMCommentData>()
                        for (bean in data.data){
                            if(set.add(bean.commentid)){
                                list.add(IMCommentData(bean.nickname,bean.content))
                            }
                        }
                        // The new comments are appended in the reverse of the response order: a
                        // response of [a, b, c] adds rows c, b, a at the bottom.
                        list.reverse()
                        adapter.add(list)
                    }else{
                        ToastUtil.show(requireContext(),"获取实时评论失败")
                    }
                }
            })
    }
    /**
     * Only messages whose conversation peer matches the room's group conversation are shown; each
     * text element in such a message becomes its own row, and other element types are ignored.
     */
    override fun onNewMessages(messages: MutableList<TIMMessage>?): Boolean {
        messages?.let {
            it.forEach {
                val timMessage = it
                val timMessagePeer = timMessage.conversation.peer
                val imLiveRoomKey = TIMManager.getInstance().getConversation(TIMConversationType.Group,roomId.toString()).peer
                if(timMessagePeer == imLiveRoomKey){
                    // The range runs over every element and is empty when elementCount is 0.
                    for (elementIndex in 0 .. it.elementCount-1){
                        val element = it.getElement(elementIndex)
                        if(element is TIMTextElem){
                            val senderNickname = it.senderNickname
                            // A sender with an empty nickname is shown under a fixed placeholder
                            // name.
                            val s = if (senderNickname.length>0) it.senderNickname else "匿名用户"
                            val content = element.text
                            val imCommentData = IMCommentData(s, content)
                            adapter.data.add(imCommentData)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        return false
    }
    /**
     * The listener is registered right after the join request is sent, without waiting for its
     * callback.
     */
    private fun initIm(){
        TIMGroupManager.getInstance().applyJoinGroup(roomId.toString(), "", object :
            TIMCallBack {
            override fun onSuccess() {
                Log.e("YOAKE", "加群 onSuccess")
            }

            // If joining fails, a group of type AVChatRoom is created with roomId as its id and
            // the article title as its name; after creation no second join is attempted.
            override fun onError(code: Int, desc: String?) {
                Log.e("YOAKE", "加群 onError$desc")
                val param = TIMGroupManager.CreateGroupParam("AVChatRoom", articleTitle.toString())
                param.groupId = roomId.toString()
                TIMGroupManager.getInstance().createGroup(param, object :
                    TIMValueCallBack<String> {
                    override fun onSuccess(s: String?) {
                        Log.e("YOAKE", "创群 onSuccess")
                    }
                    override fun onError(code: Int, desc: String?) {
                        Log.e("YOAKE", "创群 onError$desc")
                    }
                })
            }
        })
        //消息监听
        TIMManager.getInstance().addMessageListener(this)
    }

    /**
     * The row is added locally with the user's own profile nickname before sending, so it appears
     * whatever the send result is.
     */
    fun setMessage(content: String) {
        var senderNickname: String = TIMFriendshipManager.getInstance().querySelfProfile().nickName
        val imCommentData = IMCommentData(senderNickname, content)
        adapter.data.add(imCommentData)
        adapter.notifyDataSetChanged()
        val info = MessageInfoUtil.buildTextMessage(content)
        sendGroupTips(roomId.toString(), info)
    }


    /**
     * The conversation is looked up only once; later calls reuse mConversation even if a different
     * chatId is passed.
     */
    private fun sendGroupTips(chatId: String, message: MessageInfo) {
        var conversation = mConversation
        if (conversation == null) {
            conversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, chatId)
        }
        mConversation = conversation
        mConversation?.sendMessage(message.timMessage, object : TIMValueCallBack<TIMMessage> {
            // Whether the send succeeds or fails, the message is passed to
            // GroupChatManagerKit.onNewMessages.
            override fun onSuccess(msg: TIMMessage?) {
                Log.e(
                    "MessageSender",
                    "onSuccess = " + chatId + "  " + msg?.getElement(0),
                )
                val msgs: MutableList<TIMMessage?> = ArrayList()
                msgs.add(message.getTIMMessage())
                GroupChatManagerKit.getInstance().onNewMessages(msgs)
            }

            override fun onError(code: Int, info: String?) {
                Log.e("MessageSender", "onError = $chatId")
                val msgs: MutableList<TIMMessage?> = ArrayList()
                msgs.add(message.getTIMMessage())
                GroupChatManagerKit.getInstance().onNewMessages(msgs)

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener here stops onNewMessages from touching the adapter after the view
        // is gone.
        TIMManager.getInstance().removeMessageListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels the polling interval and any request still in flight.
        compositeDisposable.dispose()
    }
}
