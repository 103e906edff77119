package com.fenralia.app.appfactory;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The page a tapped start ad leads to (extras url, title). Leaving it returns to the start
 * screen, which then goes on to the home page.
 */
public class StartAdInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_ad_info);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.start_ad_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.start_ad_back).setOnClickListener(v -> finish());
        WebView web = findViewById(R.id.start_ad_web);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) web.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        WebView web = findViewById(R.id.start_ad_web);
        if (web.canGoBack()) web.goBack();
        else super.onBackPressed();
    }
}
