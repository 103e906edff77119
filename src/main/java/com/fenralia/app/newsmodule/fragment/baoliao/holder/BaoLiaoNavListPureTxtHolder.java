/*
 * Binds one text-only report item into a RecyclerView row: author avatar, name and level, follow
 * button, collapsible content, tags, location, publish date, counts, and favorite and like
 * buttons. The constructor looks up the views and subscribes the holder to a LiveEventBus channel,
 * so each post on that channel re-runs updateData with the last bound item. updateData takes the
 * follow state from the shared attention map when it has the author's uid, and otherwise from the
 * item. It then wraps the item in an ArticleItem, gives it to a CollectionController for the
 * favorite state and toggle, and calls getSupportStatus for the like state and toggle.
 * appfacShowHide writes the expand/collapse choice back to the item kept in the row's tag, and
 * updateData restores it on the next bind.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Reflect;
import com.fenralia.app.model.SupportReceiver;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoAttentionKt;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.UserLevelIconExtKt;
import com.fenralia.app.pk.activity.PersonalCenterActivity;
import com.fenralia.app.pk.bean.PraiseResponse;
import com.fenralia.app.pk.net.PKApiInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.view.CollapsedTextViewAppfac;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles: the adapter's bind contract, the listener for content expand/collapse, and a
 * LiveData observer for the attention-change channel.
 */
public class BaoLiaoNavListPureTxtHolder extends RecyclerView.ViewHolder implements BaoLiaoNavListAdapter.IBaoLiaoListHolder, CollapsedTextViewAppfac.ShowHideAllListener, Observer<Object> {


    public TextView baoLiaoCommentNum;
    ImageView baoniaoRenNaoKe;

    private TextView baoniaoTitle;

    public TextView baoniaoGuanzhu;
    @Override
    public void onChanged(Object o) {
        updateData(dataItem);
    }

    private TextView baoniaoCategroy;
    TextView baoniaoren;
    TextView baoniaoshijian;
    public CollapsedTextViewAppfac baoniaobiaoti;
    Reflect reflect;
    TextView baoniaodianzanshu;
    TextView baoniaodianpinglunshu;

    private Drawable defaultLoading;

    protected ImageView userLevel;
    public TextView rankTv;
    public View moreIcon;
    /**
     * tv_dz and tv_sc act as the like and favorite buttons, with their icons and enabled state
     * driven by getSupportStatus and CollectionController; tv_title and tv_msg repeat the title
     * and comment count.
     */
    public TextView tv_title;
    public TextView tv_tag;
    public TextView tv_zf;
    public TextView tv_dz;
    public TextView tv_msg;
    public TextView tv_sc;
    public TextView tv_path;
    public TextView tv_date;
    public LinearLayout lin;

    /**
     * Latest item bound to this row; the support request compares against it by identity to drop
     * responses that arrive after the row was rebound.
     */
    public BaoNiaoListItem dataItem;

    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;


    public void setVideoListPlayerUtil(BaoLiaoVideoListPlayerUtil baoLiaoVideoListPlayerUtil) {
        this.videoListPlayerUtil = baoLiaoVideoListPlayerUtil;
    }

    public BaoLiaoNavListPureTxtHolder(View convertView) {
        super(convertView);
        userLevel = convertView.findViewById(R.id.userLevel);
        // Placeholder drawable handed to Glide for the avatar while it loads.
        defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        rankTv = convertView.findViewById(R.id.text_rank);
        baoLiaoCommentNum = convertView.findViewById(R.id.baoLiaoCommentNum);
        baoniaoRenNaoKe = (ImageView) convertView.findViewById(R.id.baoniaoRenNaoKe);
        baoniaoTitle = convertView.findViewById(R.id.baoniaoTitle);
        baoniaoGuanzhu = convertView.findViewById(R.id.baoniaoguanzhu);
        baoniaoCategroy = convertView.findViewById(R.id.tv_bao_liao_lan_mu);
        baoniaoren = (TextView) convertView.findViewById(R.id.baoniaoren);
        baoniaoshijian = (TextView) convertView.findViewById(R.id.baoniaoshijian);
        baoniaobiaoti = convertView.findViewById(R.id.baoniaobiaoti);
        // Lets the collapsible text report user expand/collapse taps to appfacShowHide, which
        // stores the choice on the item.
        baoniaobiaoti.showHideAllListener = this;
        reflect = Reflect.on(baoniaobiaoti);
        baoniaodianzanshu = convertView.findViewById(R.id.baoniaodianzanshu);
        baoniaodianpinglunshu = convertView.findViewById(R.id.baoniaodianpinglunshu);

        moreIcon = convertView.findViewById(R.id.moreIcon);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        tv_path = (TextView) convertView.findViewById(R.id.tv_path);
        tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        tv_dz = (TextView) convertView.findViewById(R.id.tv_dz);
        tv_sc = (TextView) convertView.findViewById(R.id.tv_sc);
        tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
        tv_zf = (TextView) convertView.findViewById(R.id.tv_zf);

        lin = (LinearLayout) convertView.findViewById(R.id.lin);

        // Rebind when the attention state of any user changes
        LiveEventBus.get("UpdateBaoLiaoAttentionUserList").observe(ViewUtils.searchTintContextHostActivity(convertView.getContext()), this);


    }

    @Override
    public void updateData(BaoNiaoListItem _item) {

        dataItem = _item;
        Log.w("BAT", "baoliao uid:" + dataItem.getUid());
        // The shared attention map, keyed by uid, wins over the item's own attention field, so a
        // follow change made elsewhere shows without reloading the list. A map value other than 0,
        // 1 or 2 changes nothing, leaving whatever style the recycled view last had.
        if (BaoLiaoAttentionKt.getMap().get(dataItem.getUid()) != null) {
            if (BaoLiaoAttentionKt.getMap().get(dataItem.getUid()) == 0) {
                baoniaoGuanzhu.setSelected(false);
                baoniaoGuanzhu.setText(R.string.guanzhu);
                baoniaoGuanzhu.setTextColor(Color.parseColor("#C10000"));
                // Only this branch resets the favorite and like icons to their plain images; the
                // collection check and support fetch later in this method may replace them.
                Drawable drawable1 = itemView.getContext().getResources().getDrawable(R.mipmap.sc);
                if (drawable1 != null) {
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_sc.setCompoundDrawables(drawable1, null, null, null);
                }
                Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.dz);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_dz.setCompoundDrawables(drawable, null, null, null);
                }
            } else if (BaoLiaoAttentionKt.getMap().get(dataItem.getUid()) == 1) {
                baoniaoGuanzhu.setSelected(true);
                baoniaoGuanzhu.setTextColor(Color.parseColor("#a9a6a9"));
                baoniaoGuanzhu.setText(R.string.yiguanzhu);
            } else if (BaoLiaoAttentionKt.getMap().get(dataItem.getUid()) == 2) {
                baoniaoGuanzhu.setSelected(true);
                baoniaoGuanzhu.setTextColor(Color.parseColor("#353235"));
                baoniaoGuanzhu.setText(R.string.hxyiguanzhu);
            }

        } else {


            // Without a map entry, 0 gives the red unselected style, 1 the light grey selected
            // style, and any other value falls through to the dark selected style.
            if (_item.getAttention() == 0) {
                baoniaoGuanzhu.setSelected(false);
                baoniaoGuanzhu.setText(R.string.guanzhu);
                baoniaoGuanzhu.setTextColor(Color.parseColor("#C10000"));

            } else if (_item.getAttention() == 1) {
                baoniaoGuanzhu.setSelected(true);
                baoniaoGuanzhu.setTextColor(Color.parseColor("#a9a6a9"));
                baoniaoGuanzhu.setText(R.string.yiguanzhu);

            } else {
                baoniaoGuanzhu.setSelected(true);
                baoniaoGuanzhu.setTextColor(Color.parseColor("#353235"));
                baoniaoGuanzhu.setText(R.string.hxyiguanzhu);
            }
        }


        // Hides the follow button on the signed-in user's own reports; the more icon below is
        // hidden by the same uid comparison.
        if (dataItem.getUid().equals(UserInfo.getUserInfo(itemView.getContext()).getUserid())) {
            baoniaoGuanzhu.setVisibility(View.GONE);
        } else {
            baoniaoGuanzhu.setVisibility(View.VISIBLE);
        }

        GlideUtils.loadUrl(_item.getAvatar(), baoniaoRenNaoKe, null, defaultLoading, false, true);
        
        if (UserInfo.getUserInfo(itemView.getContext()).userid.equals(_item.getUid())) {
            moreIcon.setVisibility(View.GONE);
        } else {
            moreIcon.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and captures this _item, so a recycled row opens the
        // author it currently shows.
        baoniaoRenNaoKe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(itemView.getContext(), PersonalCenterActivity.class);
                intent.putExtra("avatar", _item.getAvatar());
                intent.putExtra("center", false);
                intent.putExtra("uid", _item.getUid());
                itemView.getContext().startActivity(intent);
            }
        });
        baoniaoren.setText(_item.getNickName());
        baoniaoshijian.setText(_item.getIntro());


        UserLevelIconExtKt.showLevel(userLevel, _item.userLevel);

        // Resetting the measured width and restoring the expanded flag from the item keeps a
        // recycled view from carrying over the previous row's collapse state.
        baoniaobiaoti.mShowWidth = 0;
        baoniaobiaoti.mIsExpanded = _item.showAll;
        baoniaobiaoti.setText(_item.getContent());

        if (TextUtils.isEmpty(_item.getTitle())) {
            baoniaoTitle.setText("");
        } else {
            baoniaoTitle.setText(_item.getTitle());
        }
        if (TextUtils.isEmpty(_item.getTypeName())) {
            baoniaoCategroy.setVisibility(View.GONE);
        } else {
            // Shown as the category name followed by a bar, tinted with the app's tint color;
            // hidden when the name is empty.
            baoniaoCategroy.setText(_item.getTypeName() + "|");
            baoniaoCategroy.setTextColor(DefaultBgUtil.getTintColor(itemView.getContext()));
            baoniaoCategroy.setVisibility(View.VISIBLE);
        }
        // Prefixing with an empty string turns the int into a String, so setText shows the number
        // instead of treating it as a resource id. The second counter shows the hit count.
        baoniaodianzanshu.setText("" + _item.getFavorCount());
        baoniaodianpinglunshu.setText("" + _item.getHitCount());
        baoLiaoCommentNum.setText("" + _item.getCommentCount());
        tv_title.setText(_item.getTitle());
        tv_dz.setText("" + _item.getFavorCount());
        tv_msg.setText("" + _item.getCommentCount());
        // Tags are comma separated and each is rendered as "#tag " in turn: "a,b" becomes "#a #b "
        // with a trailing space. split drops trailing empty pieces, so "a,b," gives the same text,
        // while ",a" gives "# #a ".
        if (_item.getTag() != null && !"".equals(_item.getTag())) {
            tv_tag.setVisibility(View.VISIBLE);
            String[] tags = _item.getTag().split(",");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tags.length; i++) {
                sb.append("#");
                sb.append(tags[i]);
                sb.append(" ");
            }
            tv_tag.setText(sb);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        // lightly records a missing location, and the whole lin row is hidden only when the date
        // is missing as well; lin is made visible again at the start of each bind because views
        // are recycled.
        boolean lightly = false;
        lin.setVisibility(View.VISIBLE);
        if (_item.getLocation() != null && !"".equals(_item.getLocation())) {
            tv_path.setVisibility(View.VISIBLE);
            tv_path.setText(_item.getLocation());

        } else {
            tv_path.setVisibility(View.GONE);
            lightly = true;
        }
        if (_item.getPublishDate() != null && !"".equals(_item.getPublishDate())) {
            tv_date.setVisibility(View.VISIBLE);
            // Parses the server's "yyyy-MM-dd HH:mm:ss" text and shows it as a Chinese
            // year-month-day date followed by a publish suffix. If parsing fails, the view stays
            // visible and its text is not changed.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = dateFormat.parse(_item.getPublishDate());
                dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                tv_date.setText(dateFormat.format(date) + "发布");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (lightly) {
                lin.setVisibility(View.GONE);
            }
            tv_date.setVisibility(View.GONE);
        }

        // Builds an ArticleItem view of the report with id, title, favor count, comment count,
        // catalog id and the first media image as logo (empty string when there is no media). The
        // type 911 and catalog type "36" are fixed values passed unchanged to the collection and
        // support calls.
        ArticleItem articleItemnew = new ArticleItem();
        articleItemnew.setId(_item.getId());
        articleItemnew.setTitle(_item.getTitle());
        articleItemnew.setSupportCount(_item.getFavorCount());
        articleItemnew.setLogo("");
        if (_item.baoNiaoMediaList != null && _item.baoNiaoMediaList.size() > 0) {
            articleItemnew.setLogo(_item.baoNiaoMediaList.get(0).img);
        }
        articleItemnew.setType(911);
        articleItemnew.setCommentCount(_item.getCommentCount());
        articleItemnew.setCatalogId(_item.getCatalogId());
        CatalogItem citem = new CatalogItem();
        citem.setCatalog_type("36");
        // Both status callbacks re-enable the favorite button and show sc1 for true and sc for
        // false; an error only re-enables it. A new controller is created on every bind, and the
        // click listener below replaces the previous one.
        CollectionController controller = new CollectionController(itemView.getContext(), citem, articleItemnew, new CollectionController.CollectStatusListener() {
            @Override
            public void onCollectionStatus(boolean value) {
                tv_sc.setEnabled(true);
                if (value) {
                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.sc1);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.sc);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }

            @Override
            public void onCollectionOk(boolean result, String msg) {
                tv_sc.setEnabled(true);
                if (result) {
                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.sc1);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.sc);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }

            @Override
            public void onCollectionErr(String msg) {
                tv_sc.setEnabled(true);
            }
        });
        // Queries the current favorite state; the answer arrives through onCollectionStatus.
        controller.checkCollection();
        // The button is disabled while a request is pending and re-enabled by any controller
        // callback; without a login it opens the login flow instead.
        tv_sc.setOnClickListener(v -> {
            UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
            if (userInfo.isLogin()) {
                tv_sc.setEnabled(false);
                controller.collection();
            } else {
                LoginUtils.invokeLogin(itemView.getContext());
            }
        });
        getSupportStatus(articleItemnew, _item);
    }

    /**
     * Does nothing unless the server config's cancelSupport value is 1; in that case it fetches
     * the like state for logged-in users and always installs the like toggle.
     */
    public void getSupportStatus(ArticleItem articleItem, BaoNiaoListItem item) {
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getCancelSupport() == 1) {
            if (userInfo.isLogin()) {
                // The response is parsed into a SupportReceiver and isSupport is stored on
                // articleItem before the identity check. That way the click toggle knows the state
                // even when the row has since been rebound, but the icon is drawn only if item is
                // still dataItem.
                DataInvokeUtil.getArticleSupport("" + articleItem.getId(), userInfo.getUserid(), 5, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            SupportReceiver supportReceiver = new SupportReceiver();
                            supportReceiver.readFromJson(object);
                            articleItem.setIsSupport(supportReceiver.isSupport);
                            if (dataItem != item) {
                                return;
                            }
                            if (supportReceiver.isSupport == 1) {
                                Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.dz1);
                                if (drawable != null) {
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable, null, null, null);
                                }
                            } else {
                                Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.dz);
                                if (drawable != null) {
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable, null, null, null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON error is routed to onFailure, which does nothing, so the icon
                            // keeps whatever updateData last set.
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
            // A tap sends the current isSupport value. When the response state is true, an
            // isSupport of 0 becomes a like (icon dz1, count 12 becomes 13), and any other value
            // becomes an unlike (icon dz, 13 becomes 12). The button stays disabled until
            // onSuccess or onError runs.
            tv_dz.setOnClickListener(v -> {
                if (userInfo.isLogin()) {
                    tv_dz.setEnabled(false);
                    PKApiInvoker apiInvoker = new PKApiInvoker();
                    apiInvoker.support(itemView.getContext(), "" + articleItem.getId(), userInfo.getUserid(), articleItem.getIsSupport(), 5, new PKApiInvoker.SecondNavCallback() {
                        @Override
                        public void onSuccess(PraiseResponse praiseResponse) {
                            if (praiseResponse.state) {
                                if (articleItem.getIsSupport() == 0) {
                                    articleItem.setIsSupport(1);
                                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.dz1);
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tv_dz.setCompoundDrawables(drawable, null, null, null);
                                        item.setFavorCount(item.getFavorCount() + 1);
                                        tv_dz.setText("" + item.getFavorCount());
                                    }
                                } else {
                                    articleItem.setIsSupport(0);
                                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.dz);
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tv_dz.setCompoundDrawables(drawable, null, null, null);
                                        item.setFavorCount(item.getFavorCount() - 1);
                                        tv_dz.setText("" + item.getFavorCount());
                                    }
                                }
                            } else {
                                // The server refused the toggle, so the icon, count and isSupport
                                // stay unchanged and an "operation failed" toast is shown.
                                ToastUtil.show(itemView.getContext(), "操作失败");
                            }
                            tv_dz.setEnabled(true);
                        }

                        @Override
                        public void onError() {
                            tv_dz.setEnabled(true);
                        }
                    });

                } else {
                    LoginUtils.invokeLogin(itemView.getContext());
                    // Without a login the tap opens the login flow and shows a "please log in
                    // first" toast; no request is sent.
                    ToastUtil.show(itemView.getContext(), "请先登录");
                }
            });
        }
    }

    @Override
    public void appfacShowHide(boolean showAll) {

        BaoNiaoListItem saveData = null;
        if (itemView.getTag(R.id.tagSaveId) != null) {
            saveData = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);
        }
        if (saveData != null) {
            saveData.showAll = showAll;
        }

    }
}
