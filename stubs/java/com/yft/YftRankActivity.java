// Stand-in for the study-points module (com.yft), which is neither in the repository nor in any
// registry; written from the app's calls only. The screen says the feature is not open.
package com.yft;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class YftRankActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("本功能暂未开放");
        setContentView(text);
    }
}
