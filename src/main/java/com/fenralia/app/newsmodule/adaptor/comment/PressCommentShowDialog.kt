/*
 * A dialog of comment actions (copy, share, poster, reply, delete, cancel) that passes each tap to
 * selectListen and then closes. The constructor inflates the layout, wires every direct child of
 * contentwrapper to onClick, shows the delete pair only for a logged-in user and hides the poster
 * pair. After that, setShareVisible and setDeleteVisible can change those pairs, and
 * setDeleteVisible overrides the login-based default.
 */
package com.fenralia.app.newsmodule.adaptor.comment

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo

class PressCommentShowDialog(context: Context) : Dialog(context, R.style.ProgressDialogStyle), View.OnClickListener {
    var selectListen: CommentPopFactroy.OnSelectListener? = null
    private lateinit var shareImg : View
    private lateinit var shareText : View
    private lateinit var deleteImg : View
    private lateinit var deleteText : View

    init {
        setContentView(R.layout.presscommentshowdialog)
        val contentwrapper = findViewById<ViewGroup>(R.id.contentwrapper)
        val count = contentwrapper.childCount
        // Only direct children of contentwrapper get this listener, so an action view nested
        // deeper never reaches onClick.
        for (i in 0 until count) {
            contentwrapper.getChildAt(i).setOnClickListener(this)
        }


        deleteImg = findViewById(R.id.delete)
        deleteText = findViewById(R.id.deleteTxt)
        shareImg = findViewById(R.id.share)
        shareText = findViewById(R.id.shareTxt)
        val currentUser = UserInfo.getUserInfo(context)
        // When the user is not logged in, the delete pair keeps whatever visibility the layout
        // gives it.
        if (currentUser.isLogin)
        {
            deleteImg.visibility=View.VISIBLE
            deleteText.visibility=View.VISIBLE
        }
        val sharePosterTxt=findViewById<View>(R.id.sharePosterTxt)
        val share_poster=findViewById<View>(R.id.share_poster)
        // The poster setting is read, but the poster entry is always hidden
        AppFactoryGlobalConfig.getAppServerConfigInfo(context).share_poster
        sharePosterTxt.visibility=View.GONE
        share_poster.visibility=View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // When selectListen is null, a tap does nothing but close the dialog.
            R.id.copy,R.id.copyTxt -> if (selectListen != null) selectListen!!.onCopy()
            R.id.share,R.id.shareTxt -> if (selectListen != null) selectListen!!.onShare()
            R.id.share_poster,R.id.sharePosterTxt -> if (selectListen != null) selectListen!!.onSharePoster()
            R.id.reply,R.id.replyTxt -> if (selectListen != null) selectListen!!.onReply()
            R.id.delete,R.id.deleteTxt -> if (selectListen != null) selectListen!!.onDelete()
            R.id.cancel -> dismiss()
        }
        // Every tap closes the dialog, including taps on unmatched ids, after any callback has
        // run.
        dismiss()
    }

    /**
     * The icon and its text are switched together, so they always share one visibility.
     */
    fun setShareVisible(show:Boolean)
    {
        if(show)
        {
            shareImg.visibility=View.VISIBLE
            shareText.visibility=View.VISIBLE

        }
        else
        {
            shareImg.visibility=View.GONE
            shareText.visibility=View.GONE

        }
    }
    /**
     * Like setShareVisible, but for the delete pair, and it replaces the visibility set from the
     * login check in init.
     */
    fun setDeleteVisible(show:Boolean)
    {
        if(show)
        {
            deleteImg.visibility=View.VISIBLE
            deleteText.visibility=View.VISIBLE

        }
        else
        {
            deleteImg.visibility=View.GONE
            deleteText.visibility=View.GONE

        }
    }
}
