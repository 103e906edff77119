/*
 * Shows one picture full screen on a black background and closes on a tap. The static
 * startActivity packs the article, the catalogue item and the original picture address into the
 * intent. onCreate builds the views in code with no layout file, loads the "src" address into a
 * zoomable PictureViewX and ties the tap listener of its attacher to finish.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.assembly.photoview.PhotoViewAttacher;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.view.PictureViewX;

/**
 * One picture of a big-picture gallery at full size (extra "src", the original picture), zoomable;
 * a tap closes it.
 */
public class PhotoNewsImageItemViewActivity extends AppCompatActivity {

    public static void startActivity(Activity activity, ArticleItem articleItem, CatalogItem catalogItem, String originalSrc) {
        Intent intent = new Intent(activity, PhotoNewsImageItemViewActivity.class);
        intent.putExtra("data", articleItem);
        // The cast makes putExtra store the catalogue item through its Parcelable overload.
        intent.putExtra("catalog", (Parcelable) catalogItem);
        intent.putExtra("src", originalSrc);
        activity.startActivity(intent);
    }

    PictureViewX pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        pictureView = new PictureViewX(this);
        root.addView(pictureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        pictureView.setImageURL(getIntent().getStringExtra("src"));
        // Taps go through the view's attacher, which also handles the zoom gestures, so its tap
        // listener is where a single tap ends the page.
        pictureView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
