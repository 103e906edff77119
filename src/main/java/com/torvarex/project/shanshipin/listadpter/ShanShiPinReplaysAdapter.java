/*
 * Backs a ListView of replies under one short-video comment. setData copies the reply list, and
 * getView inflates or reuses a row and hands the reply to ViewHolder.setData, which builds the
 * styled name line with area text, author badge and reply target. Tapping the content opens the
 * shared PressCommentShowDialog wired to the holder's listener, whose actions share, copy or
 * delete that reply. Public fields such as newsTitle, mShareUrl, commentid and
 * pressCommentShowDialog are read at bind or tap time, so callers should assign them before rows
 * are shown or tapped.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvarex.project.shanshipin.bean.OnCommentUpdate;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.CommentShareTask;
import com.fenralia.app.newsmodule.adaptor.comment.PressCommentShowDialog;
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem;
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.utils.CommentPopFactroy;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.PosterShareBean;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShanShiPinReplaysAdapter extends BaseAdapter {
    Context mContext;
    public PressCommentShowDialog pressCommentShowDialog;
    UpvoteCommentDataInvoker commentDataInvoker;
    public long commentid;
    public String newsTitle;
    public ShareViewHolder mShareViewHolder;
    /**
     * Owned by the adapter: setData clears and refills it instead of keeping the caller's list, so
     * later changes to that list are not seen until setData runs again.
     */
    private List<ReplyCommentItem> replays = new ArrayList<>();
    boolean isDetails = false;
    /**
     * Area level codes from server config, split on commas; null when the area feature is off or
     * no type is configured, and then no area text is added to names.
     */
    protected String[] areaTypes;
    public boolean microLive = false;
    public boolean isSpider = false;


    public ShanShiPinReplaysAdapter(Context context) {
        mContext = context;
        // initArea reads config through mContext, so it must run after mContext is assigned.
        areaTypes = initArea();
    }

    public ShanShiPinReplaysAdapter(Context context, boolean microLive, boolean isSpider) {
        this(context);
        this.isSpider = isSpider;
        this.microLive = microLive;
    }

    /**
     * isDetails switches rows to the detail look, with a grey background and avatar loading.
     */
    public void setData(List<ReplyCommentItem> data, boolean isDetails) {
        replays.clear();
        replays.addAll(data);
        this.isDetails = isDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With showAllReply false only the first replies are shown, e.g. five replies give a count
        // of 2.
        if (showAllReply) {
            return replays.size();
        }
        return Math.min(replays.size(), 2);
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from replays directly in getView, so no item or stable id is supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyCommentItem replyCommentItem = replays.get(position);
        ViewHolder holder;
        // Falls back to the parent's context when the adapter was built with a null one, because
        // inflation and resources need a context.
        if (mContext == null && parent != null) mContext = parent.getContext();
        if (convertView == null) {
            holder = new ViewHolder();
            View v;
            v = LayoutInflater.from(mContext).inflate(R.layout.shanshipin_item_reply, null);
            holder.commentContent = (TextView) v.findViewById(R.id.commentContent);
            holder.commentUser = (TextView) v.findViewById(R.id.commentUser);
            holder.header_icon = (ImageView) v.findViewById(R.id.header_icon);

            convertView = v;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Plain nickname first; setData replaces it with the styled line, so if binding throws the
        // row still shows a name.
        holder.commentUser.setText(replyCommentItem.getNickName());
        holder.commentContent.setTag(position);
        // Binding errors are logged and swallowed so one bad reply does not stop the row from
        // being returned.
        try {
            holder.setData(replyCommentItem);
            if (isDetails) {
                convertView.setBackgroundColor(0xFFF7F7F7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds one row's views and the reply bound to it last; the listener and deleteComment read
     * commentItem, so they act on that reply.
     */
    class ViewHolder {
        TextView commentUser;
        TextView commentContent;
        ReplyCommentItem commentItem;
        ImageView header_icon;
        int isSupports;

        CommentPopFactroy.OnSelectListener mOnSelectListener = new CommentPopFactroy.OnSelectListener() {
            @Override
            public void onReply() {


            }

            @Override
            public void onPraise() {

            }

            @Override
            public void onShare() {
                // Builds the share item from the bound reply, the news title and mShareUrl; the
                // poster flag comes from server config and is true only when is_poster is 1.
                ShareCommentItem shareCommentItem = ShareCommentItem.create(commentItem, newsTitle, mShareUrl);
                PosterShareBean shareBean = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getShare_poster();
                boolean isPoster = (shareBean != null && shareBean.is_poster == 1);
                CommentShareTask task = new CommentShareTask(mContext, mShareViewHolder, shareCommentItem, isPoster);

            }

            @Override
            public void onSharePoster() {
                ShareCommentItem shareCommentItem = ShareCommentItem.create(commentItem, newsTitle, mShareUrl);
                new CommentShareTask(mContext, mShareViewHolder, shareCommentItem, true);
            }

            @Override
            public void onCopy() {
                try {
                    // Copies the text as displayed in the content view; any failure, such as a
                    // missing clipboard service, is ignored without a toast.
                    String content = commentContent.getText().toString();
                    ClipData clipData = ClipData.newPlainText("text", content);
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(clipData);
                    ToastUtil.show(mContext, R.string.copycommenttips);
                } catch (Exception e) {
                }
            }

            @Override
            public void onDelete() {
                // Deleting needs a logged-in user; otherwise a login prompt is shown instead.
                if (UserInfo.getUserInfo(mContext).isLogin()) {
                    deleteComment();
                } else {
                    intoLogin(mContext);
                }
            }
        };

        private void deleteComment() {
            // A new invoker is stored in the adapter field on each delete, replacing any earlier
            // one.
            commentDataInvoker = new UpvoteCommentDataInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
                @Override
                public void success(BaseMessageReceiver baseMessageReceiver) {
                    if (baseMessageReceiver.state) {

                        ToastUtil.show(mContext, "删除成功");
                        // On success an OnCommentUpdate event is posted so EventBus subscribers
                        // can reload; the list here is not changed directly. A false state shows
                        // the server message, or a fallback text when it is empty.
                        EventBus.getDefault().post(new OnCommentUpdate());
                    } else {
                        ToastUtil.show(mContext, TextUtils.isEmpty(baseMessageReceiver.message) ? "未知错误" : baseMessageReceiver.message);
                    }
                }

                @Override
                public void fault(Object o) {
                    ToastUtil.show(mContext, "删除失败");
                }
            });
            // Deletes by the reply's own id on behalf of the current user id.
            commentDataInvoker.deleteComment(commentItem.getReply_id(), UserInfo.getUserInfo(mContext).getUserid());
        }

        protected void intoLogin(Context context) {
            ToastUtil.show(context, R.string.please_login);
            LoginUtils.invokeLogin(context);
        }

        void setData(ReplyCommentItem commentItem) {
            this.commentItem = commentItem;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Stamps the reply with the adapter's commentid as its parent id.
            commentItem.setParentCid(commentid);
            View.OnClickListener listener = v -> {
                // Nothing happens on tap until a dialog has been assigned.
                if (pressCommentShowDialog != null) {
                    pressCommentShowDialog.setSelectListen(mOnSelectListener);
                    //判断此评论是否可以删除
                    if (UserInfo.getUserInfo(mContext).isLogin()) {
                        // Delete is offered only when the user id equals the reply's uid as a
                        // string; when logged out, the visibility from an earlier tap is left as
                        // it was.
                        pressCommentShowDialog.setDeleteVisible(UserInfo.getUserInfo(mContext).getUserid().equals(commentItem.getUid() + ""));
                    }
                    pressCommentShowDialog.setShareVisible(!TextUtils.isEmpty(mShareUrl));

                    pressCommentShowDialog.show();

                }
            };
            commentContent.setText(commentItem.getContent());
            commentContent.setOnClickListener(listener);
            StringBuilder userName = new StringBuilder();
            // Area text walks the configured levels in order and appends the matching part of the
            // reply's comma-separated area_grade, skipping levels the reply lacks. Example: levels
            // 1,2 with area A,B,C give AB; levels 1,2 with area A,A,C give A, since an equal
            // second part is dropped only when the config starts with 1,2.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
                String area = commentItem.getArea_grade();
                if (area != null && !TextUtils.isEmpty(area)) {
                    String[] areas = area.split(",");
                    if (areaTypes != null && areas != null) {
                        for (int i = 0; i < areaTypes.length; i++) {
                            if (areaTypes[i].equals("1") && areas.length > 0) {
                                userName.append(areas[0]);
                            } else if (areaTypes[i].equals("2") && areas.length > 1) {
                                if (areas[0].equals(areas[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2")) {
                                } else {
                                    userName.append(areas[1]);
                                }

                            } else if (areaTypes[i].equals("3") && areas.length > 2) {
                                userName.append(areas[2]);
                            } else if (areaTypes[i].equals("4") && areas.length > 3) {
                                userName.append(areas[3]);
                            }
                        }
                    }
                }
            }

            ssb.append(commentItem.getNickName());
            if (userName.length() > 0) {
                ssb.append(" ").append(userName);
            }
            // Three spaces are appended and the last two are covered by the author badge image,
            // leaving one space before it; another space follows the badge.
            if ("1".equals(commentItem.getAddUserLeaveFlag())) {
                ssb.append("   ");
                Drawable leaveFlagDrawable = ContextCompat.getDrawable(mContext, R.drawable.author_logo);
                leaveFlagDrawable.setBounds(0, 0, leaveFlagDrawable.getIntrinsicWidth(), leaveFlagDrawable.getIntrinsicHeight());
                ssb.setSpan(new ImageSpan(leaveFlagDrawable), ssb.length() - 2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
            }

            //点赞
            isSupports = commentItem.getIssupport();
            //回复
            String replyName = commentItem.getReply_nickname();
            // A reply to someone adds a second line: the reply label in grey, spanning exactly its
            // own characters, then the target nickname.
            if (!TextUtils.isEmpty(replyName)) {
                ssb.append("\n");
                ssb.append(" ");
                String reply = mContext.getResources().getString(R.string.reply);
                ssb.append(reply);
                ForegroundColorSpan span = new ForegroundColorSpan(0xFF999999);
                ssb.setSpan(span, ssb.length() - reply.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(replyName);
            }
            // Avatars load only in detail mode, with a placeholder drawable shown while loading.
            if (isDetails) {
                Drawable loading = ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
                GlideUtils.loadUrl(commentItem.getAvatar(), header_icon, null, loading, false, true);
            }
            commentUser.setText(ssb);

        }
    }

    public String mShareUrl = null;
    public boolean needShare = true;

    /**
     * Returns null when the area feature is off or area_type is empty; otherwise a value such as
     * 1,2,3 yields three level codes.
     */
    protected String[] initArea() {
        String[] areass = null;
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
            String area = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getArea_type();
            if (!TextUtils.isEmpty(area)) {
                areass = area.split(",");
                return areass;
            }
        }
        return areass;
    }

    /**
     * Controls whether getCount caps the list at two rows; starts false.
     */
    private boolean showAllReply = false;

}
