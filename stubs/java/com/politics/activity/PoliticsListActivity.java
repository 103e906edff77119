// Stand-in for the politics (问政) module (com.politics), which is neither in the repository nor in
// any registry; written from the app's calls only. The list of the user's questions says the
// feature is not open; the catalog argument is the app's CatalogItem.
package com.politics.activity;

import android.content.Context;
import android.content.Intent;

import com.politics.controller.MyPoliticsListController;

public class PoliticsListActivity extends NotOpenActivity {
    public static void startActivity(Context context, String title, String catalogName, String id, boolean showBack, MyPoliticsListController controller, Object catalogItem) {
        start(context, new Intent(context, PoliticsListActivity.class).putExtra("title", title).putExtra("id", id));
    }
}
