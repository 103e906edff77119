// Stand-in for a screen of the writing-assistant module (com.talberio), which is neither in the
// repository nor in any registry: it says the feature is not open.
package com.talberio.assistantwrite.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AssistantPhotoGroupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图集");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("本功能暂未开放");
        setContentView(text);
    }
}
