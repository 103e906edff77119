package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;

/**
 * The weather forecast page the weather widget opens: the web page of extra "WEATHER_URL".
 */
public class WeatherDetailH5Activity extends WebViewPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("url") == null) {
            getIntent().putExtra("url", getIntent().getStringExtra("WEATHER_URL"));
        }
        super.onCreate(savedInstanceState);
    }
}
