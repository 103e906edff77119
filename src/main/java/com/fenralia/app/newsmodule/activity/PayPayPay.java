package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * A paid item (type 100, extra "data"): this build has no payment, so the page names the item and
 * says that paying is not available.
 */
public class PayPayPay extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.article_activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.article_pay_title);
        ArticleItem item = getIntent().getParcelableExtra("data");
        TextView title = findViewById(R.id.payItemTitle);
        title.setText(item == null ? "" : item.getTitle());
        TextView message = findViewById(R.id.payMessage);
        message.setText(R.string.article_pay_unavailable);
    }
}
