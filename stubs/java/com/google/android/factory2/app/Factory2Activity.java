// Stand-in for the vendor's private layout-inflater module (com.google.android.factory2, not a
// Google library despite its name): an activity that installs its own InflateFactory2, which is why
// the app's lifecycle callbacks leave it alone.
package com.google.android.factory2.app;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.factory2.view.layoutInflate.InflateFactory2;

public class Factory2Activity extends Activity {
    private final InflateFactory2 factory2 = new InflateFactory2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getLayoutInflater().getFactory2() == null) {
            getLayoutInflater().setFactory2(factory2);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        factory2.removeDestoryView();
    }
}
