package com.fenralia.app.fbnavsk;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag;

/** The line under the second floor's title: the article's author or summary and its date. */
public class SecondFloorNewsDesHolder extends BaseCMSStyleTag {
    private TextView des;

    public SecondFloorNewsDesHolder(View view) {
        super(view);
    }

    @Override
    public void getView() {
        des = view.findViewById(R.id.tv_secondFloor_des);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        if (des == null) return;
        String from = !TextUtils.isEmpty(item.getAuthor()) ? item.getAuthor() : item.getSummary();
        String date = item.getPublishdate_format();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(from)) text.append(from);
        if (!TextUtils.isEmpty(date)) text.append(text.length() > 0 ? "  " : "").append(date);
        des.setText(text);
    }
}
