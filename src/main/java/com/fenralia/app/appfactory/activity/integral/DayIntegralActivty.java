/*
 * Shows one points task passed in the "task" extra. The title is used as both the page title and
 * the heading, the icon is loaded into R.id.img, the content fills the points text, and type 1 is
 * shown as done while any other type shows as to do.
 */
package com.fenralia.app.appfactory.activity.integral;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;

/**
 * One points task (extra "task" from the task list): its name, the points it gives, and whether it
 * is done today.
 */
public class DayIntegralActivty extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem task = getIntent().getParcelableExtra("task");
        // Without the extra there is nothing to show, so the page closes before touching any view.
        if (task == null) {
            finish();
            return;
        }
        setTitle(task.getTitle());
        // The icon is loaded asynchronously by Glide into the layout's image view.
        Glide.with(this).load(task.getIcon()).into((ImageView) findViewById(R.id.img));
        ((TextView) findViewById(R.id.tv_title)).setText(task.getTitle());
        ((TextView) findViewById(R.id.tv_intro)).setText(getString(R.string.account_task_points, task.getContent()));
        ((TextView) findViewById(R.id.tv_type)).setText(task.getType() == 1 ? R.string.account_task_done : R.string.account_task_todo);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_day_integral;
    }
}
