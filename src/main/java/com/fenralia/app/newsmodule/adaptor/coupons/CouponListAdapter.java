/*
 * Binds coupon rows in one of two modes chosen at construction: the user's own coupons, or coupons
 * on offer. For each row, convert loads the logo and sets the status label, colours and icon. It
 * bases these on couponStatus or status and on where the current time falls against the parsed
 * effect window, then wires the row and button clicks. The status label text also serves as the
 * row's state. The button's click handler branches on it to open the detail dialog, show the
 * coupon content, open the own-coupons screen, or send a claim request that relabels the button on
 * success. Rows are recycled, so convert first restores the defaults remembered by layoutDefault
 * before applying any state.
 */
package com.fenralia.app.newsmodule.adaptor.coupons;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.BaseMode;
import com.fenralia.app.model.CouponBeans;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.coupons.CouponsActivity;
import com.fenralia.app.newsmodule.dialog.CouponDetailDialog;
import com.fenralia.app.newsmodule.dialog.CouponDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.utils.ClickUtils;
import com.fenralia.app.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponListAdapter extends BaseQuickAdapter<CouponBeans.DataDTO.ListDTO, BaseViewHolder> {
    private final Context context;
    /**
     * Shared by all rows rather than kept per item, and reparsed on each bind that reaches a date
     * check.
     */
    private Date startTime, endTime, nowTime;
    /**
     * Fixed per adapter; it selects the branch in convert and is passed on to the detail dialog.
     */
    private boolean isMyCoupon;

    public CouponListAdapter(Context context, boolean isMyCoupon, int layoutResId, List<CouponBeans.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        this.context = context;
        this.isMyCoupon = isMyCoupon;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBeans.DataDTO.ListDTO item) {
        ImageView image = helper.getView(R.id.iv_coupon);
        TextView tvCouponStatus = helper.getView(R.id.tv_coupon_status);
        ImageView ivCouponStatus = helper.getView(R.id.iv_coupon_status);
        // 图片
        GlideUtils.loadUrl(item.logo, image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        // Every bind starts the rule section collapsed, matching ll_userule hidden and the arrow
        // reset below; the flag lives on the item so the click handler can toggle it.
        item.isRule = false;
        // Reset the text/icon pair to text shown; only the void and expired cases below swap to
        // the icon.
        tvCouponStatus.setVisibility(View.VISIBLE);
        ivCouponStatus.setVisibility(View.GONE);

        if (isMyCoupon) {
            // A reused view may still carry grey text and another row's label, so the layout's
            // colours and label are restored first.
            for (int id : new int[]{R.id.tv_coupon_title, R.id.tv_coupon_time, R.id.tv_rule}) {
                TextView tv = helper.getView(id);
                // On a view's first bind its ColorStateList is stored in the view's tag, so later
                // binds get the layout colours back rather than a previous row's grey.
                tv.setTextColor(layoutDefault(tv, tv.getTextColors()));
            }
            // Restores the label seen at first bind; if effectEndTime is empty below, this
            // restored text is what shows and what the click handler branches on.
            tvCouponStatus.setText(layoutDefault(tvCouponStatus, tvCouponStatus.getText().toString()));

            // With no end time, none of the status styling below is applied.
            if (!TextUtils.isEmpty(item.effectEndTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    startTime = sdf.parse(item.effectStartTime); // 生效开始时间
                    endTime = sdf.parse(item.effectEndTime); // 生效结束时间
                    nowTime = new Date();// 当前时间
                } catch (ParseException e) {
                    Log.i("时间对比", e.toString());
                }

                // 优惠券状态 -2 已废弃
                if (item.couponStatus == -2) {
                    helper.setTextColor(R.id.tv_coupon_title, context.getResources().getColor(R.color.color_999));
                    helper.setTextColor(R.id.tv_coupon_time, context.getResources().getColor(R.color.color_999));
                    helper.setTextColor(R.id.tv_rule, context.getResources().getColor(R.color.color_999));
                    helper.setTextColor(R.id.tv_coupon_status, context.getResources().getColor(R.color.color_999));
                    tvCouponStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_obsolete_coupon_use));
                    tvCouponStatus.setText("已废弃");
                    // For a void coupon the label is hidden and the icon shown in its place.
                    tvCouponStatus.setVisibility(View.GONE);
                    ivCouponStatus.setImageResource(R.drawable.ic_obsolete_coupon);
                    ivCouponStatus.setVisibility(View.VISIBLE);
                } else if (isBeforeDate(nowTime, startTime)) {
                    tvCouponStatus.setText("查看");
                    tvCouponStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_coupon_use));
                    tvCouponStatus.setTextColor(context.getResources().getColor(R.color.color_c00705));
                } else if (isEffectiveDate(nowTime, startTime, endTime)) {
                    tvCouponStatus.setText("去使用");
                    tvCouponStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_coupon_use));
                    tvCouponStatus.setTextColor(context.getResources().getColor(R.color.color_c00705));
                } else {
                    // 当前时间 不在 可用时间区间，半透状态
                    helper.setTextColor(R.id.tv_coupon_title, context.getResources().getColor(R.color.color_999));
                    helper.setTextColor(R.id.tv_coupon_time, context.getResources().getColor(R.color.color_999));
                    helper.setTextColor(R.id.tv_rule, context.getResources().getColor(R.color.color_999));
                    helper.setTextColor(R.id.tv_coupon_status, context.getResources().getColor(R.color.color_999));
                    tvCouponStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_obsolete_coupon_use));
                    tvCouponStatus.setText("已过期");
                    tvCouponStatus.setVisibility(View.GONE);
                    ivCouponStatus.setImageResource(R.drawable.ic_out_coupon);
                    ivCouponStatus.setVisibility(View.VISIBLE);
                }
            }
            // 名字
            helper.setText(R.id.tv_coupon_title, item.couponName);
            // 使用时间
            helper.setText(R.id.tv_coupon_time, TimeUtils.toFormat(item.effectStartTime, TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2) +
                    "-" + TimeUtils.toFormat(item.effectEndTime, TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2));

            // 优惠券规则折叠
            View triangle = helper.getView(R.id.iv_triangle);
            // Cancel any rotation still running from a tap on a previous row, so it cannot finish
            // after the reset below.
            triangle.animate().cancel();
            // Restore the arrow's first-bound angle, because expand and collapse rotate relative
            // to the current angle.
            triangle.setRotation(layoutDefault(triangle, triangle.getRotation()));
            helper.getView(R.id.ll_rule).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_userule).setVisibility(View.GONE);
            // 点击 展开收起
            helper.setOnClickListener(R.id.ll_rule, v -> {
                ClickUtils.delayClickable(v);
                // Collapse rotates +180 and expand -180, so one open-close pair returns the arrow
                // to its reset angle; the rule text is filled in only on expand.
                if (item.isRule) {
                    item.isRule = false;
                    helper.getView(R.id.ll_userule).setVisibility(View.GONE);
                    helper.getView(R.id.iv_triangle).animate().rotationBy(180f).start();
                } else {
                    helper.getView(R.id.ll_userule).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_rule_content, item.userule);
                    helper.getView(R.id.iv_triangle).animate().rotationBy(-180f).start();
                    item.isRule = true;
                }
            });

        } else {
            // Offer mode shows name instead of couponName and hides the rule section entirely.
            helper.setText(R.id.tv_coupon_title, item.name);
            helper.setText(R.id.tv_coupon_time, "使用日期：\n" + TimeUtils.toFormat(item.effectStartTime, TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2) +
                    "-" + TimeUtils.toFormat(item.effectEndTime, TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2));

            // 优惠券规则折叠
            helper.getView(R.id.ll_rule).setVisibility(View.GONE);
            helper.getView(R.id.ll_userule).setVisibility(View.GONE);

            // Status 1 gets the red outline button, labelled by the time window (inclusive at both
            // ends); any other status gets the white claim button.
            if (item.status == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    startTime = sdf.parse(item.effectStartTime); // 生效开始时间
                    endTime = sdf.parse(item.effectEndTime); // 生效结束时间
                    nowTime = new Date();// 当前时间
                } catch (ParseException e) {
                    Log.i("时间对比", e.toString());
                }
                if (isEffectiveDate(nowTime, startTime, endTime)) {
                    tvCouponStatus.setText("去使用");
                } else {
                    tvCouponStatus.setText("查看");
                }
                tvCouponStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_coupon_use));
                tvCouponStatus.setTextColor(context.getResources().getColor(R.color.color_c00705));
            } else {
                tvCouponStatus.setText("领取");
                tvCouponStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_collect_coupon));
                tvCouponStatus.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        // 点击事件
        helper.setOnClickListener(R.id.tv_coupon_status, v -> {
            ClickUtils.delayClickable(v);
            // Branches on the visible label, so these strings must match those set above and in
            // ReceiveCouponByUserId; other labels such as 已废弃 or 已过期 match no branch.
            String buttonTxt = tvCouponStatus.getText().toString();
            if (buttonTxt.equals("查看")) {
                showCouponDetailDialog(item);
            } else if (buttonTxt.equals("去使用")) {
                if (isMyCoupon) {
                    CouponDialog couponDialog = new CouponDialog(context, R.style.ProgressDialogStyle);
                    couponDialog.setCoupon(item.content).show();
                } else {
                    CatalogItem catalogItem = new CatalogItem();
                    ArticleItem articleItem = new ArticleItem();
                    articleItem.setTitle("卡券");
                    Intent intent = new Intent(context, CouponsActivity.class);
                    // From the offer list, 去使用 opens the coupons screen in own-coupon mode with an
                    // empty CatalogItem and an article titled 卡券.
                    intent.putExtra("isMyCoupon", true);
                    intent.putExtra("catalogItem", catalogItem);
                    intent.putExtra("articleItem", articleItem);
                    context.startActivity(intent);
                }
            } else if (buttonTxt.equals("领取")) {
                // The id is sent as a string, and this row's label view is passed so the response
                // can relabel its button.
                ReceiveCouponByUserId("" + item.id, tvCouponStatus);
            }
        });

        // item 点击
        helper.setOnClickListener(R.id.content, v -> {
            ClickUtils.delayClickable(v);
            showCouponDetailDialog(item);
        });
    }

    /**
     * 卡券详情
     */
    public void showCouponDetailDialog(CouponBeans.DataDTO.ListDTO item) {
        CouponDetailDialog couponDetailDialog = new CouponDetailDialog(context, R.style.ProgressDialogStyle);
        // The dialog receives the adapter's mode along with the item.
        couponDetailDialog.setData(isMyCoupon, item).show();
    }

    /**
     * 领取优惠券
     */
    public void ReceiveCouponByUserId(String couponId, TextView mTvCouponStatus) {
        // Sends the logged-in user's id and the coupon id through Retrofit's enqueue, so the
        // result arrives asynchronously in the callback below.
        MemberApi.getApi().ReceiveCouponByUserId(UserInfo.getUserInfo(context).userid, couponId).enqueue(new Callback<BaseMode<String>>() {
            @Override
            public void onResponse(Call<BaseMode<String>> call, Response<BaseMode<String>> response) {
                // A missing body means no relabel and no toast.
                if (response.body() == null) {
                    return;
                }
                // On success the button becomes 查看, so the next tap opens the detail dialog
                // instead of claiming again.
                if (response.body().success) {
                    mTvCouponStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_coupon_use));
                    mTvCouponStatus.setTextColor(context.getResources().getColor(R.color.color_c00705));
                    mTvCouponStatus.setText("查看");
                }
                // The server's description is shown whether or not the claim succeeded.
                ToastUtil.show(context, response.body().description);
            }

            @Override
            public void onFailure(Call<BaseMode<String>> call, Throwable t) {

            }
        });
    }

    /**
     * 判断当前时间是否在时间段内
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Both ends are inclusive: exact equality is checked here because Calendar.after and
        // before below are strict. With start 10:00 and end 12:00, now 12:00 returns true here,
        // 11:59 passes the strict checks, and 12:00:01 fails before(end).
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        return date.after(begin) && date.before(end);
    }

    /**
     * 判断时间是否在时间之前
     * true d1 在 d2 之前
     */
    public static boolean isBeforeDate(Date d1, Date d2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        // Strict comparison: equal instants return false.
        if (cal.before(cal2)) {
            return true;
        }

        return false;
    }

    /**
     * Remembers the value a view had when first bound (its layout default) and returns it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T layoutDefault(View view, T current) {
        // Uses the tv_coupon_title id as the tag key on every view. The first value stored, at a
        // view's first bind, is never overwritten, so callers must call this before changing the
        // view. The cast holds because each view is always queried with the same type.
        if (view.getTag(R.id.tv_coupon_title) == null) {
            view.setTag(R.id.tv_coupon_title, current);
        }
        return (T) view.getTag(R.id.tv_coupon_title);
    }
}
