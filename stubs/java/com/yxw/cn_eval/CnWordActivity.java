// Stand-in for the Chinese-evaluation module (com.yxw.cn_eval), which is neither in the repository
// nor in any registry; written from the app's calls only. The screen says the feature is not open.
package com.yxw.cn_eval;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CnWordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("本功能暂未开放");
        setContentView(text);
    }
}
