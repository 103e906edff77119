/*
 * Lists the device's videos in a grid for selection and lets the user narrow the grid to one
 * folder (bucket). The attached activity must implement PhotoSelectListener, SingleSelectChecker
 * and ChooseLimitChecker. loadVideos queries ImageManager, and fillVideoItems filters the result
 * into videoItems and the adapter. fillVideoItems then posts MSG_REFRESH_EMPTY, so the empty view
 * is updated on the main looper. The bucket popup counts qualifying videos per bucket on a
 * thread-pool thread. It posts the names back as MSG_BUCKTES_OK, and the popup is only shown once
 * they arrive.
 */
package com.dordavia.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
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
import com.vecore.base.gallery.IVideo;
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
import com.dordavia.ui.ProgressDialog;
import com.dordavia.utils.DialogUtils2;
import com.dordavia.utils.FileUtils2;
import com.dordavia.utils.ViewUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视频选择界面
 */
public class VideoSelectFragment extends BaseVideoFragment {

    /**
     * Message codes read by the handler at the end of the class.
     */
    private final int MSG_REFRESH_EMPTY = 6;
    private final int MSG_BUCKTES_OK = 11;

    private RelativeLayout noVideosView;
    private BounceGridView gridView;
    private IImageList imageList;
    private PhotoSelectFragment.PhotoSelectListener listener;
    private GalleryImageFetcher imageFetcher;
    private ImageGridAdapter videoAdapter;
    private PopupWindow popupWindow;
    private BucketAdapter bucketAdapter;
    private TextView bucketNameView;
    private ImageView bucketArrow;
    /**
     * Uptime in milliseconds of the last popup request. A tap within 1000 ms of it is ignored.
     */
    private long lastPopupTime;
    private View anchorView;
    private ProgressDialog progressDialog;
    private ImageGridAdapter.ChooseLimitChecker chooseLimitChecker;
    private SingleSelectChecker config;

    /**
     * Filtered videos kept across onStart, so returning to the fragment does not query the media
     * store again.
     */
    private ArrayList<MediaInfo2> videoItems = new ArrayList<>();
    /**
     * Runs parallel to the bucket names in the popup. Popup row n (n ≥ 1) maps to bucketIds.get(n
     * - 1) because row 0 is "all videos".
     */
    private ArrayList<String> bucketIds = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            onVideoItemClick(position);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same context is cast three times. It throws ClassCastException if any of the three
        // interfaces is missing.
        listener = (PhotoSelectFragment.PhotoSelectListener) context;
        config = (SingleSelectChecker) context;
        chooseLimitChecker = (ImageGridAdapter.ChooseLimitChecker) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.select_media_title_video);
        // Created in onCreate, before the view exists, because onCreateView hands it to the grid
        // adapter. It lives until onDestroy.
        initImageFetcher();
    }

    public void refresh() {
        if (videoAdapter != null)
            videoAdapter.notifyDataSetChanged();
    }

    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
                getActivity(), "video_thumbnails");
        // Thumbnails are cached under "video_thumbnails". The memory part is sized with the 0.1
        // fraction.
        cacheParams.setMemCacheSizePercent(0.1f);
        // Thumbnails are decoded at the grid cell's width and height.
        imageFetcher = new GalleryImageFetcher(getActivity(),
                getResources().getDimensionPixelSize(
                        R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(
                        R.dimen.video_list_grid_item_height));
        // No placeholder image is drawn while a thumbnail loads.
        imageFetcher.setLoadingImage(null);
        imageFetcher.addImageCache(getActivity(), cacheParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_select_layout, container,
                false);
        gridView = (BounceGridView) findView(R.id.gridVideosSelector);
        noVideosView = (RelativeLayout) findView(R.id.rlNoVideos);
        bucketNameView = (TextView) findView(R.id.tvVideoBuckname);
        bucketArrow = (ImageView) findView(R.id.ivVideoBucket);
        bucketNameView.setText(R.string.all_video);

        LinearLayout llBucket = (LinearLayout) findView(R.id.llVideoBucket);
        llBucket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBucketPopup(v);
            }
        });
        videoAdapter = new ImageGridAdapter(getActivity(), imageFetcher, config.isSingleSelect());
        // Uses getActivity(), the same object that was cast to ChooseLimitChecker in onAttach.
        videoAdapter.setChooseLimitChecker((ImageGridAdapter.ChooseLimitChecker) getActivity());
        bucketAdapter = new BucketAdapter(getActivity(), true);

        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Thumbnail loading pauses during a fling and resumes once scrolling is idle or
                // touch-driven.
                if (scrollState == SCROLL_STATE_FLING) {
                    imageFetcher.setPauseWork(true);
                } else {
                    imageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        gridView.setAdapter(videoAdapter);
        return rootView;
    }

    /**
     * 网格列表视频item点击选择
     *
     * @param position
     */
    private void onVideoItemClick(int position) {

        // With the camera enabled in multi-select mode, grid position 0 is the camera entry. It
        // opens ExtPhotoActivity instead of toggling an item.
        if (position == 0 && chooseLimitChecker.isCameraEnabled()
                && !config.isSingleSelect()) {// 首位为相机
            ExtPhotoActivity.startForResult(getActivity(), SelectMediaActivity.REQUEST_EXT_PHOTO);
        } else if (videoAdapter.getCount() > 0) {
            MediaInfo2 item = videoAdapter.getMediaItem(position);
            // The item is toggled first and the listener then decides. Result 0 accepts and
            // redraws, 2 rejects and flips the item back, and 1 finishes selection. Any other
            // result keeps the toggle. For example, an unselected item with result 2 goes true and
            // then false again. refreshSelection runs in every case.
            item.selected = !item.selected;
            int result = listener.selectItem(item);
            switch (result) {
                case 0:
                    videoAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    item.selected = !item.selected;
                break;
                case 1:
                    listener.onSelectFinished();
                    break;
            }
            listener.refreshSelection();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A cached non-empty list is reused. The media store is queried on the first start, or
        // when nothing passed the filter last time.
        if (videoItems.size() > 0)
            videoAdapter.setData(videoItems);
        else
            loadDefaultVideos();
    }

    private void loadDefaultVideos() {

        // No refresh, no progress dialog, and bucket ids are collected.
        loadVideos(false, false, true);
    }

    /**
     * @param reflash       true表示刷新，false表示不刷新
     * @param needpd        是否需要dialog
     * @param needLoadBukct 是否需要加载
     */
    private void loadVideos(boolean reflash, boolean needpd,
                            boolean needLoadBukct) {
        // The previous query and any open progress dialog are closed before a new query starts.
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (needpd) {
            progressDialog = DialogUtils2.showProgressDialog(getActivity(),
                    getResources().getString(R.string.wait), true, true, null);
        }

        ArrayList<Object> bukctnames = new ArrayList<>();

        // The first flag is the negation of (reflash || needpd), so the default load passes true.
        ImageManager.ImageListParam param = ImageManager.allVideos(
                !(reflash || needpd), true);
        imageList = ImageManager.makeImageList(getActivity()
                .getContentResolver(), param);
        if (imageList != null) {
            // With needLoadBukct, each non-null bucket id is appended to bucketIds.
            HashMap<?, ?> tmp = imageList.getBucketIds();
            Iterator<? extends Map.Entry<?, ?>> it = tmp.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = it.next();
                String bucketId = (String) entry.getKey();
                if (bucketId == null)
                    continue;
                if (needLoadBukct) {
                    bucketIds.add(bucketId);
                    bukctnames.add(tmp.get(bucketId));
                }
            }

            // Shows the loading indicator while items are copied, then closes the list.
            fillVideoItems(true);
            imageList.close();
        }
    }

    /**
     * 加载videoItems
     */
    private void fillVideoItems(boolean isshow) {

        if (isshow)
            DialogUtils2.showLoading(getActivity(), R.string.isloading);

        videoItems.clear();
        IImage image;
        // Pending thumbnail work is told to exit while the data set is rebuilt. Both exit paths
        // reset the flag. A null list leaves videoItems empty and still updates the adapter and
        // the empty view.
        imageFetcher.setExitTasksEarly(true);
        if (imageList == null) {
            videoAdapter.setData(videoItems);
            imageFetcher.setExitTasksEarly(false);
            if (isshow)
                DialogUtils2.dismissLoading();
            handler.sendEmptyMessage(MSG_REFRESH_EMPTY);
            return;
        }
        for (int i = 0; i < imageList.getCount(); i++) {

            image = null;
            // An item that throws is logged and skipped, so one bad row does not stop the load.
            try {
                image = imageList.getImageAt(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Skips entries with no path, an id of 0 or less, or a duration under 1500 ms. A 1200
            // ms clip is dropped and a 1500 ms clip is kept.
            if (image == null
                    || TextUtils.isEmpty(image.getDataPath())
                    || image.getId() <= 0
                    || ((IVideo) image).getDuration() < 1500L) {
                continue;
            }

            File f = new File(image.getDataPath());

            if (!f.exists()) {
                continue;
            }

            // Files whose names end in ".wmv" are left out.
            if (f.getName().endsWith(".wmv")) {
                continue;
            }

            MediaInfo2 item = new MediaInfo2(image);
            videoItems.add(item);
        }
        // The adapter gets the new list before thumbnail work resumes. The empty-view check is
        // posted last, so it sees the final count.
        videoAdapter.setData(videoItems);
        imageFetcher.setExitTasksEarly(false);
        if (isshow)
            DialogUtils2.dismissLoading();

        handler.sendEmptyMessage(MSG_REFRESH_EMPTY);
    }

    /**
     * 显示视频目录选择popup
     */
    private void showBucketPopup(View view) {

        // Debounce: if the last opening was at 5000 ms, a tap at 5800 is ignored and a tap at 6000
        // proceeds.
        if (SystemClock.uptimeMillis() - lastPopupTime < 1000) {
            return;
        }
        lastPopupTime = SystemClock.uptimeMillis();
        View popupView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_window, null);

        anchorView = view;

        // This param is built on the calling thread and is then reused by the background loop,
        // which sets a new mBucketId for each bucket.
        final ImageManager.ImageListParam param = ImageManager.allVideos(true, true);
        final ContentResolver resolver = getActivity().getContentResolver();
        final IImageList allList = ImageManager.makeImageList(resolver, param);
        // Cleared before the rebuild, so ids line up with the names posted back. Only buckets with
        // at least one video are added.
        bucketIds.clear();
        // For each bucket, counts videos that pass the same path, id and 1500 ms checks as
        // fillVideoItems, plus a file-exists check. A bucket with none is left out of the popup.
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Object> bukctnames = new ArrayList<>();
                HashMap<?, ?> tmp = allList.getBucketIds();
                Iterator<? extends Map.Entry<?, ?>> it = tmp.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<?, ?> entry = it.next();
                    String bucketId = (String) entry.getKey();
                    if (bucketId == null) {
                        continue;
                    }

                    param.mBucketId = bucketId;
                    IImageList bucketList = ImageManager.makeImageList(resolver, param);

                    if (bucketList == null) {
                        continue;
                    }

                    int videoCount = 0;

                    for (int i = 0; i < bucketList.getCount(); i++) {
                        IVideo video = (IVideo)
                                bucketList.getImageAt(i);
                        if (video == null
                                || TextUtils.isEmpty(video.getDataPath())
                                || video.getId() <= 0
                                || video.getDuration() < 1500L) {
                            continue;
                        }
                        if (!FileUtils2.isExist(video.getDataPath()))
                            continue;

                        videoCount++;
                    }
                    bucketList.close();

                    if (videoCount < 1)
                        continue;
                    bucketIds.add(bucketId);
                    bukctnames.add(tmp.get(bucketId));
                }
                allList.close();
                // Names go to the main thread, where the popup is actually shown.
                handler.obtainMessage(MSG_BUCKTES_OK, bukctnames).sendToTarget();
            }
        });
        BucketListView lvBucket = (BucketListView) ViewUtils2.findChild(popupView,
                R.id.lvBucket);
        lvBucket.setAdapter(bucketAdapter);

        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lvBucket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row 0 reloads every video without collecting buckets again. Any other row loads
                // one bucket: row 3 uses bucketIds.get(2) and the name at index 2.
                if (position == 0) {
                    bucketNameView.setText(R.string.allvideo);
                    loadVideos(false, false, false);
                } else {
                    bucketNameView
                            .setText(bucketAdapter.getBucketName(position - 1));
                    // The second flag is false here, while the background bucket count passes
                    // true.
                    ImageManager.ImageListParam param = ImageManager.allVideos(true,
                            false);
                    param.mBucketId = bucketIds.get(position - 1);
                    if (imageList != null)
                        imageList.close();
                    imageList = ImageManager.makeImageList(getActivity()
                            .getContentResolver(), param);
                    fillVideoItems(true);

                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
        // A background drawable is set on the popup.
        popupWindow.setBackgroundDrawable(dw);

        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // The arrow points down again on dismiss. The handler switches it to "up"
                        // when the popup opens.
                        bucketArrow
                                .setImageResource(R.drawable.select_bucket_dropdown);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases the query, the adapter, the grid binding and the thumbnail cache. imageFetcher
        // is null afterwards.
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }

        videoAdapter.release();
        gridView.setAdapter(null);
        imageFetcher.cleanUpCache();
        imageFetcher = null;
        super.onDestroy();
    }

    /**
     * Resets the label and reloads every video without collecting bucket ids.
     */
    public void resetToAllVideos() {
        bucketNameView.setText(R.string.all_video);
        loadVideos(false, false, false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BUCKTES_OK:
                    // A message can arrive after the activity is gone, in which case it is
                    // dropped.
                    if (getActivity() == null || getActivity().isDestroyed())
                        return;
                    List tmp = (List) msg.obj;
                    bucketAdapter.setBucketNames(tmp);
                    // Anchored to the bucket bar that was tapped, stored in anchorView when the
                    // popup was requested.
                    popupWindow.showAsDropDown(anchorView);
                    bucketArrow
                            .setImageResource(R.drawable.select_bucket_dropup);
                    break;
                case MSG_REFRESH_EMPTY:

                    if (getActivity() == null || getActivity().isDestroyed())
                        return;


                    // The empty view shows only when the adapter has no items, after either a full
                    // load or a bucket load.
                    noVideosView.setVisibility(videoAdapter.getCount() > 0 ? View.GONE
                            : View.VISIBLE);
                    break;
            }

        }
    };

}
