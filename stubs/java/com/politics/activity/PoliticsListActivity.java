// Stand-in for the politics (问政) module (com.politics), which is neither in the repository nor in
// any registry; written from the app's calls only. The list of the user's questions says the
// feature is not open; the catalog argument is the app's CatalogItem.
package com.politics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.politics.controller.MyPoliticsListController;

public class PoliticsListActivity extends Activity {
    public static void startActivity(Context context, String title, String catalogName, String id, boolean showBack, MyPoliticsListController controller, Object catalogItem) {
        Intent intent = new Intent(context, PoliticsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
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
