package com.fenralia.app.pk.adapter;

import com.bean.PkTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.newsmodule.R;

/** The row of short-video tag chips above the hot list: each chip shows the tag's name. */
public class TagAdapter extends BaseQuickAdapter<PkTagBean.ReturnDataBean.CatalogBean, BaseViewHolder> {

    public TagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PkTagBean.ReturnDataBean.CatalogBean item) {
        helper.setText(R.id.tv_tag, item.name);
    }
}
