/*
 * A RecyclerView adapter on BaseQuickAdapter that draws one of several row kinds, picked by the
 * integer type given to its constructor. The kinds are a grid of the user's video works, liked
 * videos, praise notices, comment notices and a follow/fan list. convert casts each item to the
 * bean class for that type and passes it to one binder. Each binder loads avatars and posters
 * through GlideUtils with a fallback drawable, fills the text views and attaches click handlers
 * that open PersonalCenterActivity or PersonalDetailActivity. Follow rows call attention or
 * cancelAttention, which post to the server and update the button from the reply; the button stays
 * unclickable until that reply arrives.
 */
package com.fenralia.app.pk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.PKbean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.bean.CancelGuanZhuBean;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoAttentionKt;
import com.fenralia.app.newsmodule.fragment.chuanwang.BaseOnClickListener;
import com.fenralia.app.newsmodule.fragment.chuanwang.GlideRoundTransform;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.UserLevelIconExtKt;
import com.fenralia.app.pk.activity.PersonalCenterActivity;
import com.fenralia.app.pk.activity.PersonalDetailActivity;
import com.fenralia.app.pk.bean.BePraised;
import com.fenralia.app.pk.bean.BePraised1;
import com.fenralia.app.pk.bean.Comment;
import com.fenralia.app.pk.bean.GZFS;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

public class MyBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Selects the binder in convert: 2 works, 3 like, 4 bePraised, 5 comment, 6 gzfs, 7
     * bePraised1. Any other value, including the default 0, binds nothing beyond the item click.
     */
    private int type;
    private List<T> data;
    /**
     * Used for resources, toasts and startActivity. Intents are started without
     * FLAG_ACTIVITY_NEW_TASK, so this is expected to be an Activity context.
     */
    private Context context;
    private String avatar;
    /**
     * Shown as the author name in comment and praise rows, which are bound from the same
     * adapter-wide value for every item, not from the item.
     */
    private String name;
    /**
     * Read by gzfs. A value of 1 means the list holds users the viewer already follows, so the
     * follow button starts selected.
     */
    private int attentionType;
    private int userLevel;

    private BaseOnClickListener baseOnClickListener;
    /**
     * In bePraised it picks between the two "liked" wordings. It is also forwarded as the "center"
     * extra to PersonalDetailActivity from comment and praise rows.
     */
    private boolean center;

    public void setBaseOnClickListener(BaseOnClickListener baseOnClickListener) {
        this.baseOnClickListener = baseOnClickListener;
    }

    /**
     * Leaves type at 0, so convert only registers the item click and the row shows the layout as
     * inflated.
     */
    public MyBaseAdapter(int layoutResId, List<T> data,Context context) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
    }
    public MyBaseAdapter(int layoutResId, List<T> data,Context context,int type) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
        this.type=type;
    }
    /**
     * attentionType matters only with type 6, the follow/fan rows.
     */
    public MyBaseAdapter(int layoutResId, List<T> data,Context context,int type,int attentionType) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
        this.type=type;
        this.attentionType=attentionType;
    }
    /**
     * name is needed by type 4 and 5 rows, which display it in tv_name.
     */
    public MyBaseAdapter(int layoutResId, List<T> data, Context context, String name, String logo,
                         int userLevel, int type) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
        this.type=type;
        this.avatar=logo;
        this.userLevel=userLevel;
        this.name=name;
    }
    /**
     * Same as the constructor above, plus center, which changes the praise wording and is passed
     * on to the detail screen.
     */
    public MyBaseAdapter(int layoutResId, List<T> data, Context context, String name, String logo,
                         int userLevel, int type,boolean center) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
        this.type=type;
        this.avatar=logo;
        this.userLevel=userLevel;
        this.name=name;
        this.center=center;
    }

    @Override
    protected void convert(BaseViewHolder helper,T item) {

        // Registered for every row type, so the row layout must contain a view with this id. The
        // host receives it through the adapter's child-click listener.
        helper.addOnClickListener(R.id.item);
        // The cast must match the item class for this type; a list of the wrong bean throws
        // ClassCastException at bind time. Types 2 and 3 share the same bean but use different
        // layouts.
        if (type==2){
            works(helper, (PKbean.ReturnDataBean.RevelationsBean) item);
        }else if (type==3){
            like(helper, (PKbean.ReturnDataBean.RevelationsBean) item);
        }else if (type==4){
            bePraised(helper, (BePraised.DataBean.PageRecordsBean) item);
        }else if (type==7){
            bePraised1(helper, (BePraised1.DataBean.MetaBean) item);
        }else if (type==5){
            comment(helper, (Comment.DataBean.PageRecordsBean) item);
        }else if (type == 6){
            gzfs(helper, (GZFS.DataBean.MetaBean) item);
        }

    }

    /**
     * Binds one follow/fan row. The follow button's selected state doubles as "currently followed"
     * and decides which request a click sends.
     */
    private void gzfs(BaseViewHolder helper, GZFS.DataBean.MetaBean item){
        ImageView img_head = helper.getView(R.id.img_head);
        ImageView userLevel = helper.getView(R.id.userLevel);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_intro = helper.getView(R.id.tv_intro);
        TextView tv_fs = helper.getView(R.id.tv_fs);
        TextView tv_gz = helper.getView(R.id.tv_gz);
        // The head_icon drawable is the placeholder and error image for every avatar load in this
        // adapter.
        Drawable def = context.getResources().getDrawable(R.mipmap.head_icon);
        GlideUtils.loadUrl(item.getAvatar(), img_head,
                null, def, false,true);
        UserLevelIconExtKt.showLevel(userLevel,1);
        tv_name.setText(item.getNickName());
        tv_intro.setText(item.getIntro());
        tv_fs.setText("粉丝数:"+item.getFansCount_format());
        // With attentionType == 1 every row is treated as already followed, so the button always
        // starts selected. Otherwise it is selected only for mutual rows.
        if (attentionType==1){
            if (!item.isMutual()){
                tv_gz.setSelected(true);
                tv_gz.setText(R.string.yiguanzhu);
            }else {
                tv_gz.setSelected(true);
                tv_gz.setText(R.string.hxyiguanzhu);
            }
        }else {
            if (!item.isMutual()){
                tv_gz.setSelected(false);
                tv_gz.setText(R.string.guanzhu);
            }else {
                tv_gz.setSelected(true);
                tv_gz.setText(R.string.hxyiguanzhu);
            }
        }

        // The button is disabled before any request, so repeated taps cannot send overlapping
        // follow or unfollow calls. Every callback of attention and cancelAttention re-enables it,
        // and the login path re-enables it at once because no request is sent.
        tv_gz.setOnClickListener(v -> {
            tv_gz.setClickable(false);
            UserInfo userInfo = UserInfo.getUserInfo(context);
            if (userInfo.isLogin()){
                // The selected state set above, or by an earlier callback, chooses the request:
                // selected means unfollow, unselected means follow.
                if (tv_gz.isSelected()){
                    cancelAttention(item,userInfo,item.getId()+"",tv_gz);
                }else {
                    attention(userInfo,item.getId()+"",tv_gz);
                }
            }else {
                LoginUtils.invokeLogin(context);
                tv_gz.setClickable(true);
            }

        });

    }
    /**
     * Binds a comment notice with two halves. The *1 views show the commenter from the item
     * itself; the plain views show the commented post from getTipOffSimpleDto, which may be null.
     */
    private void comment(BaseViewHolder helper, Comment.DataBean.PageRecordsBean item){
        ImageView img_head = helper.getView(R.id.img_head);
        ImageView userLevel = helper.getView(R.id.userLevel);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_intro = helper.getView(R.id.tv_intro);
        ImageView tv_img = helper.getView(R.id.tv_img);
        ImageView img_head1 = helper.getView(R.id.img_head1);
        ImageView userLevel1 = helper.getView(R.id.userLevel1);
        TextView tv_name1 = helper.getView(R.id.tv_name1);
        TextView tv_date1 = helper.getView(R.id.tv_date1);
        TextView tv_msg = helper.getView(R.id.tv_msg);
        Drawable def = context.getResources().getDrawable(R.mipmap.head_icon);
        GlideUtils.loadUrl(item.getAvatar(), img_head1,
                null, def, false,true);
        UserLevelIconExtKt.showLevel(userLevel1,item.getRank());
        tv_name1.setText(item.getNickName());
        tv_date1.setText(item.getAddTime());
        // With no post data, an empty URL is loaded, so the placeholder replaces any image left
        // from a recycled row.
        if (item.getTipOffSimpleDto()!=null){
            GlideUtils.loadUrl(item.getTipOffSimpleDto().getAvatar(), img_head,
                    null, def, false,true);

        }else {
            GlideUtils.loadUrl("", img_head,
                    null, def, false,true);
        }
        if (item.getTipOffSimpleDto()!=null){
            UserLevelIconExtKt.showLevel(userLevel,item.getTipOffSimpleDto().getRank());
        }

        // The poster URL falls back to "" when either the post data or its poster is null, so the
        // default image drawable is shown. Corner radius 0 gives square corners.
        GlideUtils.loadUrl(item.getTipOffSimpleDto()!=null&&item.getTipOffSimpleDto().getPoster()!=null?item.getTipOffSimpleDto().getPoster():"", tv_img,
                null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false,false,new GlideRoundTransform(0,true));
        tv_date.setText(item.getTipOffSimpleDto()!=null?item.getTipOffSimpleDto().getAddTime():"");
        tv_intro.setText(item.getTipOffSimpleDto()!=null?item.getTipOffSimpleDto().getTitle():"");
        tv_name.setText(name);
        tv_msg.setText(item.getContent());
        RelativeLayout rel = helper.getView(R.id.rel);
        rel.setOnClickListener(v -> {
            UserInfo userInfo = UserInfo.getUserInfo(context);
            // Tapping your own comment does nothing. The commenter id is turned into a String
            // before comparing with the stored user id.
            if (userInfo.getUserid().equals(item.getAddUser()+"")){
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, PersonalCenterActivity.class);
            intent.putExtra("avatar", item.getAvatar());
            intent.putExtra("uid", item.getAddUser()+"");
            intent.putExtra("date", item.getAddTime()+"");
            context.startActivity(intent);
        });
        // Opens the commented post's detail with type 1. bePraised sends type 2 to the same
        // screen, so the detail screen can tell which list it came from.
        helper.getView(R.id.in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PersonalDetailActivity.class);
                intent.putExtra("uid", item.getTipOffSimpleDto().getId()+"");
                intent.putExtra("userLevel", item.getTipOffSimpleDto().getUserLevel());
                intent.putExtra("intro", item.getTipOffSimpleDto().getIntro());
                intent.putExtra("type", 1);
                intent.putExtra("center", center);
                context.startActivity(intent);
            }
        });

    }
    /**
     * Binds a praise notice, with the same split as comment: *1 views show who praised, plain
     * views show the praised post from getTipOffSimpleDto.
     */
    private void bePraised(BaseViewHolder helper,BePraised.DataBean.PageRecordsBean item){
        ImageView img_head = helper.getView(R.id.img_head);
        ImageView userLevel = helper.getView(R.id.userLevel);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_z = helper.getView(R.id.tv_z);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_intro = helper.getView(R.id.tv_intro);
        ImageView tv_img = helper.getView(R.id.tv_img);
        ImageView img_head1 = helper.getView(R.id.img_head1);
        ImageView userLevel1 = helper.getView(R.id.userLevel1);
        TextView tv_name1 = helper.getView(R.id.tv_name1);
        TextView tv_date1 = helper.getView(R.id.tv_date1);
        Drawable def = context.getResources().getDrawable(R.mipmap.head_icon);
        GlideUtils.loadUrl(item.getUserLogo(), img_head1,
                null, def, false,true);
        UserLevelIconExtKt.showLevel(userLevel1,item.getRank());
        tv_name1.setText(item.getUserNickName());
        tv_date1.setText(item.getAddTime());
        GlideUtils.loadUrl(item.getTipOffSimpleDto()!=null?item.getTipOffSimpleDto().getAvatar():"", img_head,
                null, def, false,true);
        if (item.getTipOffSimpleDto()!=null){
            UserLevelIconExtKt.showLevel(userLevel,item.getTipOffSimpleDto().getRank());
        }
        GlideUtils.loadUrl(item.getTipOffSimpleDto()!=null&&item.getTipOffSimpleDto().getPoster()!=null?item.getTipOffSimpleDto().getPoster():"", tv_img,
                null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false,false,new GlideRoundTransform(0,true));
        tv_date.setText(item.getTipOffSimpleDto()!=null?item.getTipOffSimpleDto().getAddTime():"");
        tv_intro.setText(item.getTipOffSimpleDto()!=null?item.getTipOffSimpleDto().getTitle():"");
        tv_name.setText(name);
        // Read once at bind time and captured by the click listener below. A login or account
        // change after binding is not seen until the row is bound again.
        UserInfo userInfo = UserInfo.getUserInfo(context);
        // center true selects the second-person wording ("your"); false selects the third-person
        // one ("his").
        if (center){
            tv_z.setText("赞了你的拍客");
        }else {
            tv_z.setText("赞了他的拍客");
        }
        RelativeLayout rel = helper.getView(R.id.rel);
        rel.setOnClickListener(v -> {
            // Tapping a praise made by the current user does nothing; any other user opens their
            // personal center.
            if (userInfo.getUserid().equals(item.getUserId())){
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, PersonalCenterActivity.class);
            intent.putExtra("avatar", item.getUserLogo());
            intent.putExtra("uid", item.getUserId()+"");
            context.startActivity(intent);
        });
        // Opens the praised post with type 2 and forwards center, mirroring the handler in
        // comment.
        helper.getView(R.id.in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PersonalDetailActivity.class);
                intent.putExtra("uid", item.getTipOffSimpleDto().getId()+"");
                intent.putExtra("userLevel", item.getTipOffSimpleDto().getUserLevel());
                intent.putExtra("intro", item.getTipOffSimpleDto().getIntro());
                intent.putExtra("type", 2);
                intent.putExtra("center",center);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Binds the compact praise row (type 7): only the praising user's avatar, level, nickname and
     * a timestamp split into date and time.
     */
    private void bePraised1(BaseViewHolder helper,BePraised1.DataBean.MetaBean item){
        ImageView img_head1 = helper.getView(R.id.img_head1);
        ImageView userLevel1 = helper.getView(R.id.userLevel1);
        TextView tv_name1 = helper.getView(R.id.tv_name1);
        TextView tv_date1 = helper.getView(R.id.tv_date1);
        TextView tv_date2 = helper.getView(R.id.tv_date2);
        Drawable def = context.getResources().getDrawable(R.mipmap.head_icon);
        GlideUtils.loadUrl(item.getUser_logo(), img_head1,
                null, def, false,true);
        UserLevelIconExtKt.showLevel(userLevel1,item.getUserLevel());
        tv_name1.setText(item.getUser_nick_name());
        String newtime="",time="";
        // add_time is split on spaces: "A B" puts "A" in tv_date1 and "B" in tv_date2. A value
        // with no space fills only the first label. A null or empty value sets both labels to "",
        // which also clears text from a recycled row.
        if (item.getAdd_time()!=null&&!"".equals(item.getAdd_time())){
            newtime=item.getAdd_time().split(" ")[0];
            if (item.getAdd_time().split(" ").length>1){
                time=item.getAdd_time().split(" ")[1];
            }
        }
        tv_date1.setText(newtime);
        tv_date2.setText(time);
        RelativeLayout rel = helper.getView(R.id.rel);
        // The current user is read at click time here, unlike bePraised, so a click always
        // compares against the latest login.
        rel.setOnClickListener(v -> {
            UserInfo userInfo = UserInfo.getUserInfo(context);
            if (userInfo.getUserid().equals(item.getUser_id())){
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, PersonalCenterActivity.class);
            intent.putExtra("avatar", item.getUser_logo());
            intent.putExtra("uid", item.getUser_id()+"");
            context.startActivity(intent);
        });
    }

    /**
     * Binds a liked video: author avatar, level, name, publish date, title and cover.
     */
    private void like(BaseViewHolder helper,PKbean.ReturnDataBean.RevelationsBean item){
        ImageView img_head = helper.getView(R.id.img_head);
        ImageView userLevel = helper.getView(R.id.userLevel);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_intro = helper.getView(R.id.tv_intro);
        ImageView tv_img = helper.getView(R.id.tv_img);
        Drawable def = context.getResources().getDrawable(R.mipmap.head_icon);

        GlideUtils.loadUrl(item.getAvatar(), img_head,
                null, def, false,true);
        UserLevelIconExtKt.showLevel(userLevel,item.getUserLevel());
        tv_name.setText(item.getNickName());
        tv_date.setText(item.getPublishDate());
        tv_intro.setText(item.getTitle());
        // The cover is the image of the first format of the first video. If the list, the formats
        // or the image is missing at any level, "" is loaded and the default drawable shows.
        // Corner radius is 0 here, 5 in works.
        GlideUtils.loadUrl(item.getVideo()!=null&&item.getVideo().size()>0
                &&item.getVideo().get(0).getFormats()!=null&&item.getVideo().get(0).getFormats().size()>0
                &&item.getVideo().get(0).getFormats().get(0).getImage()!=null?item.getVideo().get(0).getFormats().get(0).getImage():"", tv_img,
                null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false,false,new GlideRoundTransform(0,true));

    }

    /**
     * Binds a grid cell of the user's own works: cover, title, view count, an optional selection
     * mark and a review status label.
     */
    private void works(BaseViewHolder helper,PKbean.ReturnDataBean.RevelationsBean item){
        ImageView img = helper.getView(R.id.img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_eye = helper.getView(R.id.tv_eye);
        TextView text_status = helper.getView(R.id.text_status);
        ImageView img_selected = helper.getView(R.id.img_selected);
        GlideUtils.loadUrl(item.getVideo()!=null&&item.getVideo().size()>0
                    &&item.getVideo().get(0).getFormats()!=null&&item.getVideo().get(0).getFormats().size()>0
                    &&item.getVideo().get(0).getFormats().get(0).getImage()!=null?item.getVideo().get(0).getFormats().get(0).getImage():""
        , img, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false,false,new GlideRoundTransform(5,true));
        tv_name.setText(item.getTitle());
        if (item.getHitCount()!=null&&!"".equals(item.getHitCount())){
            tv_eye.setText(item.getHitCount());
        }
        // needEdit turns on the selection mark for edit mode, and its selected state follows the
        // item's selected flag, so the host toggles these flags and rebinds.
        if (item.getNeedEdit()){
            img_selected.setVisibility(View.VISIBLE);
        }else {
            img_selected.setVisibility(View.GONE);
        }
        img_selected.setSelected(item.getSelected());
        // Each listed status code shows its own status text in place of the view count. Any other
        // code hides the label and shows the view count.
        switch (item.getStatus()){
            case "5":
                text_status.setText("未通过审核");
                tv_eye.setVisibility(View.GONE);
                text_status.setVisibility(View.VISIBLE);
                break;
            case "4":
                text_status.setText("审核通过");
                tv_eye.setVisibility(View.GONE);
                text_status.setVisibility(View.VISIBLE);
                break;
            //未审核
            case "1":
                text_status.setText("审核中");
                tv_eye.setVisibility(View.GONE);
                text_status.setVisibility(View.VISIBLE);
                break;
            case "3":
                text_status.setText("已下线");
                tv_eye.setVisibility(View.GONE);
                text_status.setVisibility(View.VISIBLE);
                break;
            default:
                tv_eye.setVisibility(View.VISIBLE);
                text_status.setVisibility(View.GONE);
        }


    }

    /**
     * Sends an unfollow for id on behalf of the logged-in user. The user id is parsed with
     * Long.parseLong, so it must be numeric; the caller only gets here after isLogin() is true.
     */
    private void cancelAttention(GZFS.DataBean.MetaBean item,UserInfo userInfo ,String id, TextView item_guanzhu){
        DataInvokeUtil.postCancelGuanzhu(Long.parseLong(userInfo.getUserid()),id, new LoadNetworkBack<String>() {

            @Override
            public void Suceess(String s) {
                // Re-enabled first in each callback, before any parsing, so the button becomes
                // clickable again whatever the reply holds.
                item_guanzhu.setClickable(true);
                if (!TextUtils.isEmpty(s)){
                    // The reply is parsed as JSON. Only a non-null bean with state true flips the
                    // button back to the unselected follow label and tells BaoLiaoAttentionKt to
                    // drop the id. An empty reply or state false leaves the button as it was.
                    CancelGuanZhuBean cancelGuanZhuBean = new Gson().fromJson(s, CancelGuanZhuBean.class);
                    if (cancelGuanZhuBean!=null&&cancelGuanZhuBean.isState()){
                        ToastUtil.show(context,"取消成功");
                        item_guanzhu.setSelected(false);
                        item_guanzhu.setText(R.string.guanzhu);
                        BaoLiaoAttentionKt.updateAttentionListR(id,context);
                        if (attentionType==1){
                        }
                    }
                }
            }

            @Override
            public void Failure(Object errorString) {
                item_guanzhu.setClickable(true);

            }

            @Override
            public void otherData(String s) {
                item_guanzhu.setClickable(true);

            }
        });

    }
    /**
     * Sends a follow for id. Like cancelAttention, the user id must parse as a long, and the
     * button is re-enabled in all three callbacks.
     */
    private void attention(UserInfo userInfo ,String id, TextView item_guanzhu){
        DataInvokeUtil.postGuanzhu(Long.parseLong(userInfo.getUserid()),id, new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String result) {
                item_guanzhu.setClickable(true);
                // The reply is read as text, not JSON. It takes the part after the first
                // occurrence of id, up to the next "}". For example, with id "42" and reply
                // {"d":{"42":0}}, the piece is ":0", which has no "1", so the hxyiguanzhu label is
                // shown. A reply with ":1" shows yiguanzhu. A reply that does not contain id
                // changes nothing. split treats id as a regular expression, which matches
                // literally for a numeric id.
                if (!TextUtils.isEmpty(result)&&result.contains(id)){
                    String substring = result.split(id, -1)[1];
                    String substring1 = substring.split("\\}", -1)[0];
                    if (substring1.contains("1")){
                        // Both branches mark the button selected, toast and add the id through
                        // updateAttentionListA; they differ only in which followed label is shown.
                        item_guanzhu.setSelected(true);
                        item_guanzhu.setText(R.string.yiguanzhu);
                        ToastUtil.show(context,"关注成功");
                        BaoLiaoAttentionKt.updateAttentionListA(id,context);
                    }else {
                        item_guanzhu.setSelected(true);
                        item_guanzhu.setText(R.string.hxyiguanzhu);
                        ToastUtil.show(context,"关注成功");
                        BaoLiaoAttentionKt.updateAttentionListA(id,context);
                    }
                }
            }

            @Override
            public void Failure(Object errorString) {
                item_guanzhu.setClickable(true);

            }

            @Override
            public void otherData(String data) {
                item_guanzhu.setClickable(true);

            }
        });

    }

}
