/*
 * Loads gallery media for a view. load shows the loading state, queries photos or videos on a pool
 * thread, keeps the valid entries and posts the list back through a main-looper Handler. The view
 * is read when the result arrives, so a view detached during the query gets nothing; a view must
 * be attached before load for the loading state to show.
 */
package com.dordavia.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordavia.model.MediaInfo2;
import com.dordavia.mvp.view.MediaView;
import com.dordavia.utils.PhotoUtils;
import com.vecore.base.gallery.IImageList;
import com.vecore.base.gallery.ImageManager;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

/**
 * Loads the gallery's photos (or videos) off the main thread and hands them to its view.
 */
public class MediaPresenter<V extends MediaView> implements PresenterView {
    private final Context context;
    private final boolean video;
    private final Handler main = new Handler(Looper.getMainLooper());
    private V view;

    public MediaPresenter(Context context) {
        this(context, false);
    }

    public MediaPresenter(Context context, boolean video) {
        // Only the application context is kept, so a presenter that outlives its screen holds no
        // activity.
        this.context = context.getApplicationContext();
        this.video = video;
    }

    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /** When on, loads at once. */
    public void setAutoLoad(boolean autoLoad) {
        // Off does nothing, and load must then be called directly.
        if (autoLoad) {
            load();
        }
    }

    public void load() {
        if (view != null) {
            view.showLoading();
        }
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                ImageManager.ImageListParam param = video ? ImageManager.allVideos(true, true)
                        : ImageManager.allPhotos(PhotoUtils.getScope(false), true);
                IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
                final ArrayList<MediaInfo2> items = new ArrayList<>();
                for (int i = 0; i < list.getCount(); i++) {
                    // Invalid entries are skipped, so fewer items than the list's count can reach
                    // the view.
                    if (list.getImageAt(i).isValid()) {
                        items.add(new MediaInfo2(list.getImageAt(i)));
                    }
                }
                // The list is closed on the pool thread once every entry has been wrapped.
                list.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showItems(items);
                        }
                    }
                });
            }
        });
    }
}
