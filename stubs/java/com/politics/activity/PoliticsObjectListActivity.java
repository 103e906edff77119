// Stand-in for the politics (问政) module (com.politics), which is neither in the repository nor in
// any registry; written from the app's calls only. The list of bodies to address says the feature
// is not open; the catalog argument is the app's CatalogItem.
package com.politics.activity;

import android.content.Context;
import android.content.Intent;

public class PoliticsObjectListActivity extends NotOpenActivity {
    public static void startChoosePoliticsObject(Context context, Object catalogItem, boolean showBack) {
        start(context, new Intent(context, PoliticsObjectListActivity.class));
    }
}
