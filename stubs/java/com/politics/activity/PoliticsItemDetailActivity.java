// Stand-in for the politics (问政) module (com.politics), which is neither in the repository nor in
// any registry; written from the app's calls only. The question's page says the feature is not
// open; the catalog argument is the app's CatalogItem.
package com.politics.activity;

import android.content.Context;
import android.content.Intent;

public class PoliticsItemDetailActivity extends NotOpenActivity {
    public static void startActivity(long id, Context context, boolean showBack, String url, Object catalogItem) {
        start(context, new Intent(context, PoliticsItemDetailActivity.class).putExtra("id", id).putExtra("url", url));
    }
}
