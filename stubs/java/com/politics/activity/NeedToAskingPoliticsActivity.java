// Stand-in for the politics (问政) module (com.politics), which is neither in the repository nor in
// any registry; written from the app's calls only. The screen for putting a question says the
// feature is not open; the catalog argument is the app's CatalogItem.
package com.politics.activity;

import android.content.Context;
import android.content.Intent;

public class NeedToAskingPoliticsActivity extends NotOpenActivity {
    public static void startActivity(Context context, String title, String catalogName, String id, Object catalogItem) {
        start(context, new Intent(context, NeedToAskingPoliticsActivity.class).putExtra("title", title).putExtra("id", id));
    }

    public static void startActivity(Context context, String title, String catalogName, String id, boolean showBack, Object catalogItem) {
        startActivity(context, title, catalogName, id, catalogItem);
    }

    public static void startActivityWithObjectPolitics(Context context, Object politicsObject, Object catalogItem) {
        start(context, new Intent(context, NeedToAskingPoliticsActivity.class));
    }
}
