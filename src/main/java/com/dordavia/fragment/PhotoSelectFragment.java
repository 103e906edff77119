/*
 * A photo-picking grid fragment that scans the device's photos on pool threads, one bucket at a
 * time, into a list sorted by date taken, and hands each version of that list to the grid through
 * a main-thread handler. A dropdown popup switches between album (DCIM buckets only), all photos,
 * or a single bucket. Each pick sets stopRequested, then its worker claims scanThread under the
 * fragment's lock and starts a fresh list, so workers of earlier picks leave without adding
 * photos. The lifecycle methods stop, resume or reuse a load, and grid taps toggle selection and
 * defer to the host activity, which onAttach casts to three interfaces.
 */
package com.dordavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vecore.base.cache.GalleryImageFetcher;
import com.vecore.base.cache.ImageCache;
import com.vecore.base.gallery.IImage;
import com.vecore.base.gallery.IImageList;
import com.vecore.base.gallery.ImageManager;
import com.vecore.base.lib.utils.ThreadPoolUtils;
import com.dordavia.ExtPhotoActivity;
import com.dordavia.R;
import com.dordavia.SelectMediaActivity;
import com.dordavia.adapter.BucketAdapter;
import com.dordavia.adapter.ImageGridAdapter;
import com.dordavia.model.MediaInfo2;
import com.dordavia.ui.BounceGridView;
import com.dordavia.ui.BucketListView;
import com.dordavia.utils.PhotoUtils;
import com.dordavia.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：显示照片GridView
 */
public class PhotoSelectFragment extends BaseVideoFragment {
    private final String TAG = "PhotoSelectFragment";
    // Published by the scan thread and read by the grid on the main thread: each version is a new
    // list that is not changed once it is published.
    private volatile ArrayList<MediaInfo2> photoItems = new ArrayList<>();
    /**
     * Bucket keys in popup order: popup row n+2 maps to index n, because rows 0 and 1 are all
     * photos and album. Filled on a pool thread by the popup query and read when a bucket row is
     * tapped.
     */
    private ArrayList<String> bucketIds = new ArrayList<>();
    /**
     * Kept because the popup is shown later, when the bucket names arrive, and drops down from
     * this view.
     */
    private View anchorView;
    private TextView bucketNameText;
    private ImageView bucketArrow;
    private RelativeLayout noPhotosView;
    // Set when a pick's load starts and cleared only when it ends unstopped, as the latest pick's;
    // loadRunnable is that pick's job, which onResume runs again when onPause cut it short.
    private boolean loading;
    /**
     * Set by every new pick, by onPause and by stopLoading. Workers check it between buckets and
     * between images, and it is cleared only when a worker claims scanThread.
     */
    private boolean stopRequested;
    private Runnable loadRunnable;
    // The worker of the latest pick. A scan or bucket load still running on another thread belongs
    // to an earlier pick and stops.
    private volatile Thread scanThread;
    /**
     * The last list opened by a scan or popup query; each is closed right after its bucket ids are
     * read.
     */
    private IImageList currentImageList;
    private BucketAdapter bucketAdapter;
    private SingleSelectChecker selectChecker;
    private GalleryImageFetcher imageFetcher;
    private BounceGridView gridView;
    private ImageGridAdapter imageAdapter;
    private ImageGridAdapter.ChooseLimitChecker limitChecker;
    private PopupWindow bucketPopup;

    /**
     * Sent after a load: show-empty when the list is empty, hide-empty otherwise; both then
     * refresh the grid. The buckets-loaded message carries the list of bucket names.
     */
    private final int MSG_SHOW_EMPTY = 5;
    private final int MSG_HIDE_EMPTY = 6;
    private final int MSG_BUCKETS_LOADED = 11;
    /**
     * Orders newest first: dates 300, 100, 200 sort to 300, 200, 100. Equal dates return 0, and
     * since Collections.sort is stable, such photos keep their relative order.
     */
    private static Comparator<MediaInfo2> DATE_TAKEN_DESC = new Comparator<MediaInfo2>() {
        @Override
        public int compare(MediaInfo2 obj1, MediaInfo2 obj2) {
            return compareDate(obj1, obj2);
        }

        public int compareDate(MediaInfo2 object1, MediaInfo2 object2) {
            long date1 = object1.image.getDateTaken();
            long date2 = object2.image.getDateTaken();
            if (date1 > date2) {
                return -1;
            }
            if (date1 == date2) {
                return 0;
            }
            return 1;
        }
    };
    private PhotoSelectListener listener;

    /**
     * Implemented by the host activity. The result codes of selectItem are handled in
     * onGridItemClick.
     */
    public interface PhotoSelectListener {
        int selectItem(MediaInfo2 item);

        void refreshSelection();

        void onSelectFinished();
    }

    /**
     * The context must implement all three interfaces, or these casts throw ClassCastException
     * when the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (PhotoSelectListener) context;
        selectChecker = (SingleSelectChecker) context;
        limitChecker = (ImageGridAdapter.ChooseLimitChecker) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.select_media_title_photo);
        // The fetcher is built before onCreateView, which passes it to the grid adapter.
        initImageFetcher();
    }

    public void refreshGrid() {
        if (imageAdapter != null)
            imageAdapter.notifyDataSetChanged();
    }

    private void initImageFetcher() {
        // Thumbnails use a cache named video_thumbnails with a 0.05 memory-cache fraction, and are
        // sized to the grid item dimensions.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.05f);
        imageFetcher = new GalleryImageFetcher(getActivity(), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        imageFetcher.setLoadingImage(null);
        imageFetcher.addImageCache(getActivity(), cacheParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photo_select_layout, container, false);
        // Single-select mode is read once here, so the adapter never sees a later change in the
        // host.
        imageAdapter = new ImageGridAdapter(getActivity(), imageFetcher, selectChecker.isSingleSelect());
        imageAdapter.setChecker(limitChecker);

        gridView = (BounceGridView) findView(R.id.gridVideosSelector);
        noPhotosView = (RelativeLayout) findView(R.id.rlNoVideos);
        bucketNameText = (TextView) findView(R.id.tvPhotoBuckname);
        bucketArrow = (ImageView) findView(R.id.ivSelectBucket);
        bucketNameText.setText(R.string.album);
        ((LinearLayout) findView(R.id.llPhotoBucket)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBucketPopup(v);
            }
        });
        gridView.setOnItemClickListener(itemClickListener);
        // Thumbnail work pauses during a fling and resumes on any other scroll state.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    imageFetcher.setPauseWork(true);
                } else {
                    imageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        gridView.setAdapter(imageAdapter);

        // Created empty here and filled when the popup's bucket query returns.
        bucketAdapter = new BucketAdapter(getActivity(), false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Items that are already loaded are shown again instead of rescanning the media store; a
        // load that onPause cut short goes on in onResume.
        if (photoItems.size() > 0 || loading) {
            imageAdapter.setItems(photoItems);
        } else {
            startLoading();
        }
    }

    /**
     * The first load shows the album view, which is DCIM buckets only.
     */
    private void startLoading() {
        loadPhotos(true);
    }

    /**
     * With existsDCIM true only DCIM buckets are scanned, with false every bucket. The job is kept
     * in loadRunnable so onResume can run it again.
     */
    protected void loadPhotos(final boolean existsDCIM) {
        // A scan still running ends at its next check, and the new one takes over in scanPhotos.
        requestStop();
        ThreadPoolUtils.executeEx(loadRunnable = new Runnable() {
            @Override
            public void run() {
                scanPhotos(existsDCIM);
            }
        });
    }

    public void requestStop() {
        stopRequested = true;
    }

    /**
     * Claims the pick, opens the full photo list only to read its bucket-id map, closes it, then
     * loads each non-null bucket key in turn.
     */
    private void scanPhotos(boolean existsDCIM) {
        // A new scan takes scanThread under the lock, so a scan or bucket load of an earlier pick
        // that is still running ends instead of adding its photos to this one's list.
        // stopRequested is cleared here, so only a stop issued during this scan ends it.
        synchronized (this) {
            scanThread = Thread.currentThread();
            loading = true;
            stopRequested = false;
            photoItems = new ArrayList<>();
        }
        if (getActivity() == null) {
            return;
        }
        ImageManager.ImageListParam param = ImageManager.allPhotos(PhotoUtils.getScope(false), true);
        IImageList allImages = ImageManager.makeImageList(getActivity().getContentResolver(), param);
        currentImageList = allImages;

        HashMap<String, String> bucketIds;
        if (existsDCIM) {
            bucketIds = allImages.getDCIMBucketIds();
        } else {
            bucketIds = allImages.getBucketIds();
        }
        allImages.close();

        // The loop ends as soon as this pick is stopped or replaced; loadBucket also returns early
        // on its own.
        for (Map.Entry<String, String> entry : bucketIds.entrySet()) {
            final String key = entry.getKey();
            if (key == null) continue;
            loadBucket(key);
            if (stopRequested || scanThread != Thread.currentThread())
                break;
        }
        // loading is cleared under the lock so it cannot race a new pick that sets it, and only
        // the current unstopped worker clears it.
        synchronized (this) {
            if (!stopRequested && scanThread == Thread.currentThread()) {
                loading = false;
            }
        }
        if (!stopRequested && scanThread == Thread.currentThread()) {
            notifyResult();
        }
    }

    /**
     * Runs after each bucket from loadBucket and once more when the scan ends. The handler picks
     * the empty view, then refreshes the grid with whatever photoItems holds at that moment.
     */
    private void notifyResult() {
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        // For example, a scan whose buckets hold no valid images leaves the list empty and shows
        // the no-photos view.
        if (photoItems == null || photoItems.size() == 0) {
            uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
        } else {
            uiHandler.sendEmptyMessage(MSG_HIDE_EMPTY);
        }
    }

    /**
     * Synchronized on the fragment, the same monitor under which a pick takes scanThread, so bucket
     * loads run one at a time and a load of an earlier pick adds nothing. Each bucket's photos are
     * appended to a copy of photoItems, which is resorted and published in its place after every
     * bucket, so the grid fills in step by step and never reads a list that is still being changed.
     */
    private synchronized void loadBucket(String mBucketId) {
        Activity context = getActivity();
        // A worker replaced between buckets returns here without touching the list.
        if (context == null || scanThread != Thread.currentThread()) {
            return;
        }
        ImageManager.ImageListParam param = ImageManager.allPhotos(PhotoUtils.getScope(false));
        param.mBucketId = mBucketId;
        IImageList allImages = ImageManager.makeImageList(context.getContentResolver(), param);
        if (allImages != null) {
            // The grid keeps the previous list until the new copy replaces it.
            ArrayList<MediaInfo2> items = new ArrayList<>(photoItems);
            try {
                // Images that fail isValid are skipped but still count toward the stop check
                // below.
                for (int i = 0; i < allImages.getCount(); i++) {
                    IImage image = allImages.getImageAt(i);
                    if (image.isValid()) {
                        MediaInfo2 item = new MediaInfo2(image);
                        items.add(item);
                    }
                    // Stopped or detached: leave without sorting, publishing or notifying
                    if (stopRequested || getActivity() == null) {
                        return;
                    }
                }
                // The whole list is resorted after each bucket. With buckets A and B, the first
                // version holds A sorted; the second holds A and B merged by date.
                Collections.sort(items, DATE_TAKEN_DESC);
                photoItems = items;
            } finally {
                allImages.close();
            }
        }
        // Also runs when no image list could be made, so the grid and empty view still update.
        notifyResult();
    }

    /**
     * Public stop for the host; it only sets the flag, and workers end at their next check.
     */
    public void stopLoading() {
        requestStop();
    }

    public void onResume() {
        super.onResume();
        // Lets the fetcher run tasks again after onPause told it to exit early.
        imageFetcher.setExitTasksEarly(false);
        // The latest pick's load, stopped by onPause before it ended, starts again.
        if (loading && stopRequested) {
            ThreadPoolUtils.executeEx(loadRunnable);
        }
    }

    public void onPause() {
        super.onPause();
        // Ends a running scan at its next check; onResume starts it again.
        requestStop();
        // Unpauses first so work paused by a fling is not left paused, then tells tasks to exit
        // early and flushes the cache.
        imageFetcher.setPauseWork(false);
        imageFetcher.setExitTasksEarly(true);
        imageFetcher.flushCache();
    }

    public void onDestroy() {
        // The adapter is released and detached from the grid before the fetcher's cache is cleaned
        // up and the fetcher is dropped.
        imageAdapter.release();
        gridView.setAdapter(null);
        imageFetcher.cleanUpCache();
        imageFetcher = null;
        super.onDestroy();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onGridItemClick(position);
        }
    };

    /**
     * Position 0 opens ExtPhotoActivity only in multi-select mode while more items may be chosen;
     * in every other case the position indexes the adapter's items, including 0.
     */
    private void onGridItemClick(int position) {
        if (position == 0 && limitChecker.canSelectMore() &&
                !selectChecker.isSingleSelect()) {
            ExtPhotoActivity.start(getContext(), SelectMediaActivity.REQUEST_EXT_PHOTO);
        } else if (imageAdapter.getCount() > 0) {
            MediaInfo2 item = imageAdapter.getItem(position);
            if (item != null) {
                // The toggle is applied before the listener is asked. Result 2 undoes it, 0
                // redraws the grid, and 1 hands off to listener.onSelectFinished().
                item.selected = !item.selected;
                switch (listener.selectItem(item)) {
                    case 0:
                        imageAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        listener.onSelectFinished();
                        break;
                    case 2:
                        item.selected = !item.selected;
                        break;
                }
                // Runs for every result code, including those not matched above.
                listener.refreshSelection();
            }
        }
    }

    /**
     * The popup is built at once but shown only when MSG_BUCKETS_LOADED arrives after the query.
     */
    private void showBucketPopup(View v) {

        anchorView = v;
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_window, null);
        // Drops a pending bucket message from an earlier tap so it cannot fill this popup with
        // older names.
        uiHandler.removeMessages(MSG_BUCKETS_LOADED);
        // Query the buckets off the main thread
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                List<String> buckets = new ArrayList<>();
                ImageManager.ImageListParam param = ImageManager.allPhotos(PhotoUtils.getScope(false), true);
                currentImageList = ImageManager.makeImageList(getActivity().getContentResolver(), param);
                // The popup lists every bucket, not only the DCIM ones.
                HashMap<String, String> bucketIds = currentImageList.getBucketIds();
                currentImageList.close();
                // bucketIds and buckets are filled in the same order, so the name in popup row n+2
                // and the id at index n belong to the same bucket.
                PhotoSelectFragment.this.bucketIds.clear();
                for (Map.Entry<String, String> entry : bucketIds.entrySet()) {
                    final String key = entry.getKey();
                    if (key == null) {
                        continue;
                    }
                    PhotoSelectFragment.this.bucketIds.add(key);
                    buckets.add(bucketIds.get(key));
                }

                uiHandler.obtainMessage(MSG_BUCKETS_LOADED, buckets).sendToTarget();
            }
        });


        BucketListView listView = (BucketListView) ViewUtils2.findView(view, R.id.lvBucket);
        listView.setAdapter(bucketAdapter);
        // Focusable popup; with the transparent background set below, a touch outside dismisses
        // it.
        bucketPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 loads all photos, row 1 the album, and later rows one bucket. For example,
                // row 4 loads bucketIds index 2.
                if (position == 0) {
                    bucketNameText.setText(R.string.allphoto);
                    loadPhotos(false);
                } else if (position == 1) {
                    bucketNameText.setText(R.string.album);
                    loadPhotos(true);
                } else {
                    final int bucketIndex = position - 2;
                    bucketNameText.setText(bucketAdapter.getBucketName(bucketIndex));
                    // This path calls loadBucket directly. A scan still running ends at its next
                    // check; the load then takes scanThread and starts a new list under the lock
                    // loadBucket takes, so nothing of that scan gets in.
                    requestStop();
                    ThreadPoolUtils.executeEx(loadRunnable = new Runnable() {
                        @Override
                        public void run() {
                            synchronized (PhotoSelectFragment.this) {
                                scanThread = Thread.currentThread();
                                loading = true;
                                photoItems = new ArrayList<>();
                                stopRequested = false;
                            }
                            loadBucket(bucketIds.get(bucketIndex));
                            synchronized (PhotoSelectFragment.this) {
                                if (!stopRequested && scanThread == Thread.currentThread()) {
                                    loading = false;
                                }
                            }
                        }
                    });
                }
                // Dismissed for every row; the dismiss listener flips the arrow back down.
                bucketPopup.dismiss();
            }
        });
        bucketPopup.setTouchable(true);
        // Alpha 0 makes the background fully transparent; it is set only so the popup responds to
        // outside touches.
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.white));
        cd.setAlpha(0);
        bucketPopup.setBackgroundDrawable(cd);
        bucketPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bucketArrow.setImageResource(R.drawable.select_bucket_dropdown);
            }
        });
    }

    /**
     * Hands the current photoItems to the adapter. The handler posts it with runOnUiThread while
     * already on the main thread, so it runs at once.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            imageAdapter.setItems(photoItems);
        }
    };
    /**
     * Each case ignores its message once the activity is gone or destroyed.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_EMPTY:
                    if (getActivity() == null || getActivity().isDestroyed())
                        return;
                    noPhotosView.setVisibility(View.VISIBLE);
                    getActivity().runOnUiThread(refreshRunnable);
                    break;
                case MSG_HIDE_EMPTY:
                    if (getActivity() == null || getActivity().isDestroyed())
                        return;
                    noPhotosView.setVisibility(View.GONE);
                    getActivity().runOnUiThread(refreshRunnable);
                    break;
                case MSG_BUCKETS_LOADED:
                    if (getActivity() == null || getActivity().isDestroyed())
                        return;
                    List<String> buckets = (List<String>) msg.obj;
                    bucketAdapter.setBuckets(buckets);
                    // Shown only now that the names have arrived, below the saved anchor, with the
                    // arrow pointing up.
                    bucketPopup.showAsDropDown(anchorView);
                    bucketArrow.setImageResource(R.drawable.select_bucket_dropup);
                    break;
            }
        }
    };

    /**
     * Public reset that does the same as choosing popup row 1: album label and a DCIM-only scan.
     */
    public void resetToAlbum() {
        bucketNameText.setText(R.string.album);
        loadPhotos(true);
    }
}
