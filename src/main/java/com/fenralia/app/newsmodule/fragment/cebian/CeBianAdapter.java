package com.fenralia.app.newsmodule.fragment.cebian;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.newsmodule.R;

/**
 * The side list of a side-navigation page: one row per child column, the chosen one marked.
 */
public class CeBianAdapter extends BaseQuickAdapter<NavigateBean.DataBean, BaseViewHolder> {

    public CeBianAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigateBean.DataBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.name);
        name.setSelected(item.isSelected);
        helper.itemView.setSelected(item.isSelected);
    }
}
