/*
 * Binds one row of the current user's comment list. The constructor caches the child views and
 * reads the configured area types once. setItemHolderData fills the row from a comment item, but
 * the name, avatar and level come from the logged-in user's local data, not from the item. Tapping
 * the anonymous badge opens a confirmation popup, and its confirm button asks the server to drop
 * anonymity and hides the badge on success. Tapping the title row opens the commented article.
 */
package com.fenralia.app.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.GlideRoundImage;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.model.UserCommentitem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.view.UserLevelIconExtKt;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;
import com.zly.widget.CollapsedTextView;

import org.json.JSONObject;

public class UserCommenttItemHolder {
    View rootVIew;
    public GlideRoundImage header_icon;
    public TextView commentUser;
    public TextView commentArea;
    public TextView commentTime;
    protected CollapsedTextView commentContent;
    public TextView user_comment_url;
    public TextView anonymous;
    LinearLayout mTitleLayout;
    //用户等级标志
    ImageView userLevel;
    /**
     * Split from the server config's area_type; null when area display is off or the type is
     * empty, and then no area text is built.
     */
    protected String[] areaTypes;
    public UserCommenttItemHolder(View rootv) {
        rootVIew = rootv;
        header_icon = (GlideRoundImage) Utility.findViewById(rootv, R.id.header_icon);
        commentUser= (TextView)Utility.findViewById(rootv, R.id.commentUser);
        commentArea= (TextView)Utility.findViewById(rootv, R.id.commentArea);
        commentTime= (TextView)Utility.findViewById(rootv, R.id.commentTime);
        commentContent= (CollapsedTextView)Utility.findViewById(rootv, R.id.commentContent);
        user_comment_url= (TextView)Utility.findViewById(rootv, R.id.user_comment_url);
        anonymous= (TextView)Utility.findViewById(rootv, R.id.anonymous);
        mTitleLayout = (LinearLayout)Utility.findViewById(rootv,R.id.usercoment_ll2);
        userLevel=(ImageView)Utility.findViewById(rootv,R.id.userLevel);
        areaTypes=initArea();
    }

    /**
     * Every branch sets the visibility of commentArea and anonymous, and both listeners are set
     * again, so a reused row does not keep the previous item's state.
     */
    public void setItemHolderData(UserCommentitem ci, Context context) {
        commentContent.setText(ci.getContent());
        commentTime.setText(ci.getAddTime_format());
        //用户等级
        int userLevelValue = MMKV.defaultMMKV().decodeInt("UserLevel",0);
        UserLevelIconExtKt.showLevel(userLevel,userLevelValue);
        UserInfo userInfo = UserInfo.getUserInfo(context);
        String sNickName = userInfo.getNickname();
        commentUser.setText(sNickName);
        user_comment_url.setText(ci.getTitle());
        String imageUrl=userInfo.getAvatar();
        Drawable failDrawable = ContextCompat.getDrawable(context,R.drawable.new_user_logo_login);
        header_icon.load(imageUrl, failDrawable);
        // Area text appears only when the server config's is_area equals 1.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getIs_area()==1) {
            if (ci.getArea_grade()!=null&&!TextUtils.isEmpty(ci.getArea_grade())) {
                String[] areaGrades=ci.getArea_grade().split(",");
                String areaGradesString = "";
                if (areaTypes != null && areaGrades != null) {
                    // Grades are joined with no separator in the order of the configured types.
                    // Example: types ["1","2","3"] with grades ["P","P","D"] gives "P", skips the
                    // repeated city and then adds "D", giving "PD"; grades ["P","C","D"] give
                    // "PCD".
                    for (int i = 0 ; i < areaTypes.length ;i++) {
                        if (areaTypes[i].equals("1")&&areaGrades.length>0){//省
                            areaGradesString = areaGradesString + areaGrades[0];
                        }else if (areaTypes[i].equals("2")&&areaGrades.length>1){//市
                            // The city is skipped only when it equals the province and the
                            // configured types start with "1","2". If areaTypes[0] is not "1", the
                            // check stops before reading areaTypes[1].
                            if (!areaGrades[0].equals(areaGrades[1])
                                    ||!areaTypes[0].equals("1")||!areaTypes[1].equals("2")){
                                areaGradesString = areaGradesString + areaGrades[1];
                            }
                        }else if (areaTypes[i].equals("3")&&areaGrades.length>2){//区
                            areaGradesString = areaGradesString + areaGrades[2];
                        }else if (areaTypes[i].equals("4")&&areaGrades.length>3){//街道
                            areaGradesString = areaGradesString + areaGrades[3];
                        }
                    }
                }
                // If no type matches, an empty string is shown but the view stays visible.
                commentArea.setText(areaGradesString);
                commentArea.setVisibility(View.VISIBLE);
            } else {
                commentArea.setVisibility(View.GONE);
            }
        } else {
            commentArea.setVisibility(View.GONE);
        }
        // The badge is hidden whenever anonymous commenting is 0 or less in the config. If
        // getOtherFunction() is null, the item's anonymous_flag decides instead.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction()!=null&&
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction().getAnonymous_comment()<=0) {
            anonymous.setVisibility(View.GONE);
        } else {
            if (ci.getAnonymous_flag()==1) {
                anonymous.setVisibility(View.VISIBLE);
            } else {
                anonymous.setVisibility(View.GONE);
            }
        }

        // Set on every bind whatever the badge's visibility; a GONE badge receives no taps.
        anonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniDialog(ci.getId(),anonymous,context);
            }
        });
        setOnTitleClickListener(ci,context);
    }
    /**
     * Runs from the constructor, so it depends on rootVIew already being assigned.
     */
    protected String[] initArea() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getIs_area()==1) {
            String area_type=AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getArea_type();
            if(!TextUtils.isEmpty(area_type)) {
                return area_type.split(",");
            }
        }
        return null;
    }

    /**
     * Context must be an Activity, because it is cast to one to anchor the popup on its decor
     * view. The popup is created focusable, and the transparent background allows taps outside it
     * to dismiss it.
     */
    protected void iniDialog(long commentid,TextView anonymous,Context context) {
        View view = View.inflate(context, R.layout.cancel_anonymity_dialog_layout, null);
        TextView sureButton=(TextView)view.findViewById(R.id.sureButton);
        TextView cancelButton=(TextView)view.findViewById(R.id.cancleButton);
        PopupWindow popWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(0);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The popup closes before the request starts, so the result is reported only by a
                // toast.
                cancleAnonymous(commentid,anonymous,context);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_pop_dialog));
    }

    /**
     * On success it hides the given badge and shows a toast; otherwise it shows the message from
     * the response's "error" object. Failure and otherData do nothing, so a network failure leaves
     * the badge in place with no message.
     */
    protected void cancleAnonymous(long commentid, TextView anonymous, Context context) {
        LoadNetworkBack<BaseMessageReceiver> call = new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver data) {
                if (data.state) {
                    anonymous.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.cancel_anonymous_success, Toast.LENGTH_LONG).show();
                } else {
                    JSONObject object = data.orginData.optJSONObject("error");
                    String msg = object.optString("message");
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void Failure(Object extraBack) {

            }

            @Override
            public void otherData(String responseData) {

            }
        };

        DataInvokeUtil.cancleAnonymous(commentid, 0,call, new BaseMessageReceiver());
    }

    //设置文章标题 （跳转点击事件）
    protected void setOnTitleClickListener(UserCommentitem item, Context context){
        mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the item captured at bind time.
                if(item == null){
                    return;
                }
                try {
                    // Builds a minimal ArticleItem from the comment's article id, type and URL,
                    // uses the id text as the parent id, and passes an empty CatalogItem to the
                    // opener.
                    ArticleItem articleItem=new ArticleItem();
                    articleItem.setId(item.getArticleid());
                    articleItem.setType(item.getType());
                    articleItem.setUrl(item.getURL());
                    articleItem.setParentId(""+item.getArticleid());
                    CatalogItem catalogItem=new CatalogItem();
                    NewsItemClickUtils.OpenItemNewsHandle(context,articleItem.getType(),articleItem,catalogItem);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
