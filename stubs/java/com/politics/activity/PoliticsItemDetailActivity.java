// Stand-in for the politics (问政) module (com.politics), which is neither in the repository nor in
// any registry; written from the app's calls only. The question's page says the feature is not
// open; the catalog argument is the app's CatalogItem.
package com.politics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class PoliticsItemDetailActivity extends Activity {
    public static void startActivity(long id, Context context, boolean showBack, String url, Object catalogItem) {
        Intent intent = new Intent(context, PoliticsItemDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("本功能暂未开放");
        setContentView(text);
    }
}
