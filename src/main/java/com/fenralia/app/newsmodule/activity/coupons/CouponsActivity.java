/*
 * Shows a coupon list screen. It reads a my-coupons flag and optional catalog and article items
 * from the launching intent, picks the screen title from the flag, and adds a CouponsListFragment
 * built from those three values to the container view.
 */
package com.fenralia.app.newsmodule.activity.coupons;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.coupons.CouponsListFragment;

/**
 * @Description: 优惠券列表活动
 */
public class CouponsActivity extends BaseBackActivity {

    private CatalogItem catalogItem;
    private ArticleItem articleItem;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);

        // A missing flag defaults to false, which selects the general coupon title. Absent
        // parcelable extras come back as null and are passed on as null.
        boolean isMyCoupon = getIntent().getBooleanExtra("isMyCoupon", false);
        catalogItem = getIntent().getParcelableExtra("catalogItem");
        articleItem = getIntent().getParcelableExtra("articleItem");
        if (isMyCoupon) {
            setTitle("我的优惠券");
        } else {
            setTitle("优惠券");
        }

        // The fragment gets exactly the values read above, so the list is set up only by what the
        // intent carried.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, CouponsListFragment.newInstance(isMyCoupon,
                catalogItem, articleItem));
        transaction.commit();
    }
}
