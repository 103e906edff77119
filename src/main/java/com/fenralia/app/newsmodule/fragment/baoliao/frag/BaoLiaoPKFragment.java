/*
 * Collects a news tip-off in a form with text fields, a chosen catalog, optional tags, and media
 * (images plus a required video), then uploads the media and posts the report. initView wires the
 * views, loads the type list and adds any video passed in the arguments, while initOther requests
 * layer settings whose success or fault decides how the catalog list is loaded. Picker and editor
 * results in onActivityResult fill imageList, videoList, videoList1 and totalList, which feed the
 * grid adapter. onSubmit validates the form, runs an image upload chain and a video upload chain
 * that each send one file per request and raise imageOk or videoOk, and addRevelation posts the
 * report once both flags are true.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.OnDeleteListener;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivityPK;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.TagActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.api.ProgressRequestBody;
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.BaoLiaoLayerField;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ResourceMode;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.VideoReturnData;
import com.fenralia.app.newsmodule.utils.AppPermissionUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.pk.dialog.PKDialog;
import com.fenralia.app.pk.inter.PKOnClickListener;
import com.fenralia.app.pk.utils.FileSizeUtil;
import com.fenralia.app.pk.utils.SPUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;
import com.utils.AppLocationUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click handler, as the grid adapter's listener, and as the callback for the
 * layer-settings request started in initOther.
 */
public class BaoLiaoPKFragment extends HqyNavFragment implements View.OnClickListener, OnDeleteListener, DataInvokeCallBack<ArticleListData> {
    /**
     * Request codes for the media pickers. INTENT_REQUEST_TOTAL_KEY is also passed to openGallery
     * as the gallery type in permissionsOK.
     */
    private static final int INTENT_REQUEST_TOTAL_KEY = 0;
    private static final int INTENT_REQUEST_PICTURE_KEY = 1;
    private static final int INTENT_REQUEST_VIDEO_KEY = 2;
    private static final int INTENT_REQUEST_AUDIO_KEY = 3;
    private static final int INTENT_REQUEST_EDIT_KEY = 102;
    private static final int RC_CAMERA_AND_LOCATION = 10001;

    View popView;
    protected TextView catalogText;
    protected EditText mEditText;
    protected EditText phoneEditText;
    protected TextView locationEditText;
    protected EditText nameEditText;
    protected WrapLinearLayout catalogsContainer;
    protected List<LocalMediaWithState> imageList;
    protected List<LocalMediaWithState> videoList;
    protected List<LocalMediaWithState> totalList;
    protected View lanMuSelectRootView;
    protected RecyclerView listContainer;

    protected RecyclerView recyclerView;
    protected BaoLiaoAdapter adapter;
    protected MyCatalogClickListener catalogClickListener;
    /**
     * Checked by checkPermission before any picker opens; a picker opens only when both are
     * granted.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    protected ImageView addImage, addVideo, addAudio;
    View appfacSubmit;
    protected Catalog selectCatalog;
    protected List<Catalog> catalogs;
    protected List<ResourceMode> resourceModes;
    /**
     * imageOk and videoOk are reset to false in onSubmit, and each turns true when its upload
     * chain ends or has nothing to send. addRevelation runs from whichever callback sees both
     * true.
     */
    protected boolean imageOk;
    protected boolean videoOk;
    View baoliao_plus;
    protected NewsListDataInvoker dataInvoker;
    protected ACProgressFlower dialog;
    LinearLayout columnLayout;

    BaoLiaoTagListAdapter baoLiaoTagListAdapter;
    BaoLiaoLayerField baoLiaoLayerField = null;

    /**
     * Row index highlighted in the catalog dropdown. MyViewHolder reads and writes this fragment
     * field, not the field of the same name declared inside ViewAdapter.
     */
    int selectPosition = 0;
    final int MAX = 9;
    ViewAdapter lanMuAdapter;
    View viewLine1;
    private LinearLayout linear_biao_qian, lin_tag;
    private TextView select_img, save_img, tv_tag1, tv_tag2, tv_tag3;
    /**
     * Comma-separated tag string returned by TagActivity. It is sent back to TagActivity when the
     * picker reopens and is posted with the report.
     */
    private String tag;

    CheckBox mCbBaoLiaoStatement;
    TextView mTvBaoLiaoStatementTitle;

    View mBaioLiaoStatementContair;

    @Override
    public int getLayoutResID() {
        return R.layout.bao_liao_layout;
    }

    /**
     * Assigns and wires every view, builds the progress dialog, starts a location request, loads
     * the type list and finally adds a video passed in the arguments. The lambda at the catalog
     * header reads lanMuSelectRootView when clicked, so assigning that field a few steps later
     * still works.
     */
    @Override
    public void initView() {
        lin_tag = (LinearLayout) findViewById(R.id.lin_tag);
        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
        tv_tag3 = (TextView) findViewById(R.id.tv_tag3);
        select_img = (TextView) findViewById(R.id.select_img);
        save_img = (TextView) findViewById(R.id.save_img);
        linear_biao_qian = (LinearLayout) findViewById(R.id.linear_biao_qian);
        // Opens TagActivity through the host activity with code 1111 and passes the current tag
        // string. onActivityResult handles code 1111 only when the result code is 2000.
        linear_biao_qian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TagActivity.class);
                intent.putExtra("tag", tag);
                getActivity().startActivityForResult(intent, 1111);
            }
        });

        select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 being the add entry means the grid holds no media, so no cover can be
                // picked. Reading index 0 requires the adapter's list to hold at least one entry.
                if (adapter != null && (adapter.getSelectList().get(0).isAdd())) {
                    ToastUtil.show(getActivity(), "没有视频无法选择对应封面");
                } else {
                    checkPermission(INTENT_REQUEST_PICTURE_KEY);
                }
            }
        });
        // One progress dialog serves the whole submit flow. onSubmit shows it, and the end of
        // addRevelation or any upload failure dismisses it.
        dialog = new ACProgressFlower.Builder(getActivity())
                .direction(100)
                .bgColor(0xff555555)
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();

        // These lists must exist before the type and catalog requests return, because their
        // callbacks fill catalogs and the submit flow fills resourceModes.
        catalogs = new ArrayList<>();
        resourceModes = new ArrayList<>();
        catalogClickListener = new MyCatalogClickListener();
        columnLayout = (LinearLayout) findViewById(R.id.columnLayout);
        viewLine1 = findViewById(R.id.viewLine1);
        appfacSubmit = findViewById(R.id.appfacSubmit);
        appfacSubmit.setBackground(DefaultBgUtil.generateRoundShapeDrawable(getResources().getDimensionPixelSize(R.dimen.dimen3), DefaultBgUtil.getTintColor(getActivity())));
        appfacSubmit.setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.content);
        phoneEditText = (EditText) findViewById(R.id.b_phone);
        locationEditText = (TextView) findViewById(R.id.b_location);
        nameEditText = (EditText) findViewById(R.id.b_name);
        imageList = new ArrayList<>();
        videoList = new ArrayList<>();
        totalList = new ArrayList<>();
        addImage = (ImageView) mRootView.findViewById(R.id.addImage);
        addVideo = (ImageView) mRootView.findViewById(R.id.addVideo);
        addAudio = (ImageView) mRootView.findViewById(R.id.addAudio);
        baoliao_plus = findViewById(R.id.baoliao_plus);
        addImage.setOnClickListener(this);
        addVideo.setOnClickListener(this);
        baoliao_plus.setOnClickListener(this);
        // 暂不开启音频
        addAudio.setVisibility(View.GONE);

        // Inflated with no parent. onClick adds it to mRootView on demand, and an outside touch or
        // a catalog choice removes it again.
        popView = LayoutInflater.from(getContext()).inflate(R.layout.baoliao_cat_pop, null);
        popView.findViewById(R.id.catalogLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch below the measured height of the catalog container counts as outside, so
                // the popup is detached. Returning false lets the touch continue to other
                // handlers.
                if (event.getY() >= catalogsContainer.getMeasuredHeight()) {
                    if (popView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) popView.getParent();
                        parent.removeView(popView);
                    }
                }
                return false;
            }
        });
        AppLocationUtils appLocationUtils = new AppLocationUtils(getActivity());
        // Both callbacks dispose the helper after the first result, so only one location answer is
        // handled.
        appLocationUtils.start(getActivity(), new AppLocationUtils.AppLocationListener() {
            @Override
            public void getLocationSuccess(AppLocationUtils.LocationModel locationModel) {

                if (baoLiaoLayerField != null && locationModel.address != null) {
                    if (!TextUtils.isEmpty(locationModel.address.getAdminArea())) {

                    }
                }
                appLocationUtils.dispose();
            }

            @Override
            public void getLocationFailed() {
                appLocationUtils.dispose();
            }
        });
        catalogsContainer = (WrapLinearLayout) popView.findViewById(R.id.catalogContainer);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        // The grid shows three media cells per row, and the adapter receives this fragment as its
        // listener.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new BaoLiaoAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        catalogText = (TextView) findViewById(R.id.catalogText);
        Drawable up = ContextCompat.getDrawable(getContext(), R.drawable.up_sanjiao);
        catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
        // Toggles the catalog overlay and swaps the arrow drawable. Opening it also hides the soft
        // keyboard so the list is not covered.
        findViewById(R.id.linear_catalogText_parent).setOnClickListener(v -> {
            int gone;
            int src;
            if (lanMuSelectRootView.getVisibility() == View.VISIBLE) {
                gone = View.GONE;
                src = R.drawable.b_chose;
            } else {
                gone = View.VISIBLE;
                src = R.drawable.up_sanjiao;
                hideKeyBroad();
            }
            Drawable up1 = ContextCompat.getDrawable(getContext(), src);
            catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, up1, null);
            lanMuSelectRootView.setVisibility(gone);
        });
        catalogText.setClickable(false);
        lanMuSelectRootView = findViewById(R.id.frame_lan_mu_root);
        // Tapping the dimmed overlay closes it and restores the down arrow, the same as choosing a
        // row.
        lanMuSelectRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanMuSelectRootView.setVisibility(View.GONE);
                Drawable up = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
                catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
            }
        });
        listContainer = (RecyclerView) findViewById(R.id.list_container);
        lanMuAdapter = new ViewAdapter(getContext());
        listContainer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listContainer.setAdapter(lanMuAdapter);
        findViewById(R.id.linear_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BaoLiaoLocationActivityPK.class);
                // The location picker is started through the host activity. Its code,
                // REQUEST_CODE_LOCATION, makes onActivityResult stop before any media handling.
                getActivity().startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });
        columnLayout.setVisibility(View.GONE);
        lanMuSelectRootView.setVisibility(View.GONE);
        mBaioLiaoStatementContair = findViewById(R.id.linear_bao_liao_statement);
        mCbBaoLiaoStatement = (CheckBox) findViewById(R.id.cb_bao_liao_statement);
        mTvBaoLiaoStatementTitle = (TextView) findViewById(R.id.tv_bao_liao_statement_title);
        mTvBaoLiaoStatementTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statement dialog opens only when the layer settings, set in success, mark
                // the statement as required.
                if (baoLiaoLayerField.getStatement().isRequire()) {
                    View inflate = getLayoutInflater().inflate(R.layout.dialog_bao_liao_statement, null, false);
                    ((TextView) inflate.findViewById(R.id.tv_statement_detail)).setText(baoLiaoLayerField.getStatement().getContent());
                    ((TextView) inflate.findViewById(R.id.tv_statement_title)).setText(baoLiaoLayerField.getStatement().getTitle());
                    TextView tvKnown = inflate.findViewById(R.id.tv_known);
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.red_envelope_theme_dialog).create();
                    // AlertDialog builds its own content when first shown, so the custom layout
                    // and full-screen size are applied after show(); otherwise the dialog's
                    // default layout would replace them.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        window.setContentView(inflate);
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        if (layoutParams != null) {
                            WindowManager wm = window.getWindowManager();
                            Point point = new Point();
                            // The real display size includes system bars, so the dialog window
                            // covers the whole screen and centres its content.
                            wm.getDefaultDisplay().getRealSize(point);
                            layoutParams.height = point.y;
                            layoutParams.width = point.x;
                            layoutParams.gravity = Gravity.CENTER;
                        }
                        window.setAttributes(layoutParams);
                    }
                    tvKnown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        });
        // The order matters: getBaoLiaoTag uses columnLayout and lanMuSelectRootView, and
        // addNewVideo needs the adapter, the media lists and save_img, all assigned above.
        getBaoLiaoTag();

        addNewVideo();
    }

    //增加带进来的视频
    private List<LocalMediaWithState> videoList1 = new ArrayList<>();

    /**
     * Reads the video path, cover and size from the arguments, so getArguments must not be null.
     * When a path is present, it becomes a video entry with mime type 2 in videoList, videoList1
     * and totalList, and only then does the save button get its listener.
     */
    private void addNewVideo() {
        videoPath = getArguments().getString("videoPathPk");
        videoLogo = getArguments().getString("videoCoverPk");
        videoWidth = getArguments().getInt("videoWidth");
        videoHeight = getArguments().getInt("videoHeight");
        if (!TextUtils.isEmpty(videoPath)) {
            LocalMedia videoMedia = new LocalMedia();
            videoMedia.setPath(videoPath);
            videoMedia.setPictureType("video/mp4");
            videoMedia.setMimeType(2);
            videoMedia.setWidth(videoWidth);
            videoMedia.setHeight(videoHeight);
            LocalMediaWithState mediaWithState = new LocalMediaWithState(videoMedia);
            videoList.add(mediaWithState);
            videoList1.add(mediaWithState);
            // initView created the lists just before this call, so videoList holds only this entry
            // when it is appended to totalList.
            totalList.addAll(videoList);
            adapter.setSelectList(totalList);
            adapter.notifyDataSetChanged();
            save_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving needs both storage permissions already granted. Without them, the
                    // click returns without any message.
                    if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//检查是否已开启读写文件的权限
                        return;
                    }
                    if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//检查是否已开启读写文件的权限
                        return;
                    }
                    File fromFile = new File(videoPath);
                    // Takes the last path segment, so "/x/y/clip.mp4" gives "clip.mp4". It must
                    // end in .mp4 or copyVideoFile throws.
                    String name = videoPath.split("/")[(videoPath.split("/").length) - 1];
                    try {
                        if (ImageTools.checkSDCardAvailable()) {
                            // Copies go into a "video" folder at the root of external storage, and
                            // the folder is created on first use.
                            File file1 = new File(Environment.getExternalStorageDirectory() + "/video");
                            if (!file1.exists()) {
                                file1.mkdirs();
                            }
                            File toFile = new File(Environment.getExternalStorageDirectory() + "/video/" + name);//存储在外存中
                            // copyVideoFile requires the target to exist already, so an empty file
                            // is created first.
                            if (!toFile.exists()) {
                                toFile.createNewFile();
                            }
                            copyVideoFile(fromFile, toFile);
                            // All three date columns get the same millisecond timestamp. The size
                            // column reads the file length, so the copy must finish before this
                            // call.
                            ContentValues video = getVideoContentValues(getContext(), toFile, System.currentTimeMillis());
                            // 将视频保存到媒体库
                            //也表示将tofile插入MediaStore.Video中
                            Uri insert = getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);//将刚刚加进的视频插入相应的路径
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insert));//将文件路径发给广播接收器
                            // After a successful save, the button shows saved text in red and
                            // stops taking clicks, so the same file is not copied twice.
                            save_img.setText("已保存");
                            save_img.setTextColor(Color.parseColor("#c10000"));
                            save_img.setClickable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * peekDecorView returns null before the window decor exists, and the token is null while
     * detached. In either case there is no keyboard to hide.
     */
    protected void hideKeyBroad() {
        View view = getActivity().getWindow().peekDecorView();
        if (null != view) {
            if (view.getWindowToken() != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Uses the catalogId argument and falls back to the "catalogID" preference when the argument
     * is missing or empty. The request's answer arrives in success or fault.
     */
    @Override
    protected void initOther() {
        dataInvoker = new NewsListDataInvoker(this);
        String cataygoryId = getArguments().getString("catalogId","");
        if("".equals(cataygoryId)){
            cataygoryId = SPUtil.getString("catalogID");
        }
        dataInvoker.getArticleListById(cataygoryId, 1, 2);
    }

    /**
     * Dispatches by view identity. addImage and baoliao_plus both open the image picker after the
     * permission check.
     */
    @Override
    public void onClick(View v) {
        if (v == addImage) {
            checkPermission(INTENT_REQUEST_PICTURE_KEY);
        } else if (v == addVideo) {
            checkPermission(INTENT_REQUEST_VIDEO_KEY);
        } else if (v == addAudio) {
            checkPermission(INTENT_REQUEST_AUDIO_KEY);
        } else if (v == baoliao_plus) {
            checkPermission(INTENT_REQUEST_PICTURE_KEY);
        } else if (v == catalogText) {
            if (popView.getParent() == null) {
                int[] location = new int[2];
                viewLine1.getLocationOnScreen(location);
                int y = location[1];
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = viewLine1.getTop();
                mRootView.addView(popView, layoutParams);
            } else {
                ViewGroup parent = (ViewGroup) popView.getParent();
                parent.removeView(popView);
            }

        } else if (v == appfacSubmit) {
            onSubmit();
        }
    }

    /**
     * The picker opens only on a granted result. A denial ends here with no further action.
     */
    protected void checkPermission(int type) {
        AppPermissionUtils.doAuthPermissionCall(getActivity(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    permissionsOK(type);
                }
            }
        }, permissions, false);
    }


    /**
     * Routes a permission grant to the right picker. Images and videos together may not exceed 9;
     * for example, 5 images and 4 videos already reach the limit, and the toast replaces the
     * picker.
     */
    protected void permissionsOK(int type) {
        if (type == INTENT_REQUEST_PICTURE_KEY) {
            if (imageList.size() + videoList.size() >= 9) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
                return;
            }
            // Passes the current images as the picker's preselection. onActivityResult then clears
            // imageList and refills it from what the picker returns.
            List<LocalMedia> selectList = new ArrayList<>();
            for (LocalMediaWithState item : imageList) {
                selectList.add(item.getLocalMedia());
            }
            PictureSelector.create(requireActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .isGif(true)
                    .previewImage(false)
                    .isCamera(true)
                    .selectionMedia(selectList)
                    .forResult(INTENT_REQUEST_PICTURE_KEY);
        } else if (type == INTENT_REQUEST_VIDEO_KEY) {
            if (imageList.size() + videoList.size() >= 9) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
                return;
            }
            // Only one video may be attached through this picker, so a second request shows a
            // toast instead.
            if (videoList.size() > 0) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_max_video);
                return;
            }

            PictureSelector.create(requireActivity())
                    .openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .isCamera(true)
                    .selectionMode(1)
                    .previewVideo(false)
                    .forResult(INTENT_REQUEST_VIDEO_KEY);
        } else if (type == INTENT_REQUEST_TOTAL_KEY) {
            // The combined picker offers the remaining room: with 6 entries in totalList,
            // maxSelectNum is 9 - 6 = 3.
            if (totalList.size() >= 9) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
                return;
            }
            // Starts at the request type itself, 0, which serves as both gallery type and request
            // code. If any video is already present, both switch to PictureMimeType.ofImage(), so
            // the result goes to whichever onActivityResult branch matches that value.
            int toLocalMediaWithStateMimeType = type;
            for (LocalMediaWithState item : totalList) {
                if (isVideo(item.getLocalMedia())) {
                    toLocalMediaWithStateMimeType = PictureMimeType.ofImage();
                    break;
                }
            }
            if (videoList.size() > 0) {
                toLocalMediaWithStateMimeType = PictureMimeType.ofImage();
            }
            PictureSelector.create(requireActivity())
                    .openGallery(toLocalMediaWithStateMimeType)
                    .maxSelectNum(9 - totalList.size())
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .isGif(false)
                    .enablePreviewAudio(false)
                    .previewImage(false)
                    .isCamera(true)
                    .previewVideo(false)
                    .forResult(toLocalMediaWithStateMimeType);
        }
    }

    //用于获取视频封面的代码
    String videoLogo;
    String videoPath;
    int videoWidth, videoHeight;

    /**
     * SneakyThrows lets checked exceptions from the retriever pass through without a throws
     * clause. The method resolves a picked video Uri to a file path, saves its first frame as the
     * cover, and adds the video to the lists as addNewVideo does.
     */
    @SneakyThrows
    private void queryVideoInfo(Uri uri) {
        // 获取根据Uri获取视频或音频的信息
        ContentResolver cr = requireActivity().getContentResolver();
        // 获取视频文件的Uri和名称
        String[] projection_one = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        String videoUri = "";
        Cursor videoCursor = null;
        // The first query asks for both the id and the file path. If it throws, the catch retries
        // with only the path column and reads it only when a first row and the column exist.
        try {
            videoCursor = cr.query(uri, projection_one, null, null, null);
            if (videoCursor != null) {
                videoCursor.moveToFirst();
                int Index_Id = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
                long videoId = videoCursor.getLong(Index_Id);
                int Index_Data = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
                videoUri = videoCursor.getString(Index_Data);
                videoPath = videoUri;

            }
        } catch (Exception e) {
            e.printStackTrace();
            videoCursor = cr.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            int column = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            if (videoCursor.moveToFirst() && column >= 0) {
                videoUri = videoCursor.getString(column);
                videoPath = videoUri;
            }
        }
        // With no resolved path there is nothing to add, so the cursor is closed and the method
        // returns.
        if (TextUtils.isEmpty(videoPath)) {
            if (videoCursor != null) videoCursor.close();
            return;
        }

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        // The frame at time 0 becomes the cover; BitmapUtil saves it under a name built from the
        // current time, and its result is kept in videoLogo.
        Bitmap bitmap = media.getFrameAtTime(0);
        videoLogo = BitmapUtil.saveMyBitmap(bitmap, System.currentTimeMillis() + "");
        try {
            media.release(); // declared to throw IOException since API 29
        } catch (java.io.IOException ignored) {
        }

        videoCursor.close();
        if (!TextUtils.isEmpty(videoPath)) {
            // Width and height come from the current videoWidth and videoHeight fields, which in
            // this file only addNewVideo sets.
            LocalMedia videoMedia = new LocalMedia();
            videoMedia.setPath(videoPath);
            videoMedia.setPictureType("video/mp4");
            videoMedia.setMimeType(2);
            videoMedia.setWidth(videoWidth);
            videoMedia.setHeight(videoHeight);
            LocalMediaWithState mediaWithState = new LocalMediaWithState(videoMedia);
            videoList.add(mediaWithState);
            videoList1.add(mediaWithState);
            totalList.addAll(videoList);
            adapter.setSelectList(totalList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles results in a fixed order: video Uri picks, tags, location, then a null-data stop,
     * and last the edit or picker results that rebuild the media lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 comes from action2Click's system video picker, and code 20 is handled the same
        // way. The picked Uri goes to queryVideoInfo.
        if ((requestCode == 10 || requestCode == 20) && resultCode == Activity.RESULT_OK) {
            //  本地视频选择
            if (data.getData() != null) {
                queryVideoInfo(data.getData());
            }
        }

        if (requestCode == 1111) {
            if (resultCode == 2000) {
                tag = data.getStringExtra("tag");
                if (!"".equals(tag) && tag != null) {
                    lin_tag.setVisibility(View.VISIBLE);
                    tv_tag1.setVisibility(View.GONE);
                    tv_tag2.setVisibility(View.GONE);
                    tv_tag3.setVisibility(View.GONE);
                    // At most three tags are shown, one per text view, and extra parts are
                    // ignored; for example "a,b,c,d" shows a, b and c.
                    String[] split = tag.split(",");
                    int index = 0;
                    for (String str : split) {

                        if (index == 0) {
                            tv_tag1.setVisibility(View.VISIBLE);
                            tv_tag1.setText(str);

                        } else if (index == 1) {
                            tv_tag2.setVisibility(View.VISIBLE);

                            tv_tag2.setText(str);

                        } else if (index == 2) {
                            tv_tag3.setVisibility(View.VISIBLE);

                            tv_tag3.setText(str);

                        }
                        index++;
                    }

                } else {
                    lin_tag.setVisibility(View.GONE);
                }
            }
        }
        // Together with the null check below, a location result always stops here and never
        // reaches the media branches.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (data != null) {
                return;
            }
        }
        // A cancelled picker returns null data, so the media lists keep their current contents.
        if (data == null) {
            return;
        }
        if (requestCode == INTENT_REQUEST_EDIT_KEY) {
            if (resultCode == Activity.RESULT_OK) {
                // The editor returns the edited file path under "edit_result". It is wrapped as a
                // video entry and appended to totalList.
                String editMedia = data.getStringExtra("edit_result");

                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia videoMedia = new LocalMedia();
                videoMedia.setPath(editMedia);
                videoMedia.setPictureType("video/mp4");
                selectList.add(videoMedia);


                for (LocalMedia item : selectList) {
                    if (isVideo(item)) {
                        item.setMimeType(2);
                    }
                }
                buildLocalMediaList(selectList, totalList);
                // Scans all of totalList, so every video entry in it, not only the edited one, is
                // added to videoList and videoList1.
                for (LocalMediaWithState item : totalList) {
                    if (isVideo(item.getLocalMedia())) {
                        videoList.add(item);
                        videoList1.add(item);
                    }
                }

                adapter.setSelectList(totalList);
            }
        } else {
            if (requestCode == INTENT_REQUEST_PICTURE_KEY) {
                // The image picker result replaces imageList, and the video picker result replaces
                // videoList and is also appended to videoList1.
                imageList.clear();
                buildLocalMediaList(PictureSelector.obtainMultipleResult(data), imageList);
            } else if (requestCode == INTENT_REQUEST_VIDEO_KEY) {
                videoList.clear();
                buildLocalMediaList(PictureSelector.obtainMultipleResult(data), videoList);
                videoList1.addAll(videoList);
            } else if (requestCode == INTENT_REQUEST_TOTAL_KEY) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);


                for (LocalMedia item : selectList) {
                    if (isVideo(item)) {
                        item.setMimeType(2);
                    }
                }
                buildLocalMediaList(selectList, totalList);
                // Videos picked here are removed from totalList and passed by path to the video
                // editor, so they do not show in the grid straight away.
                Iterator<LocalMediaWithState> iterator = totalList.iterator();
                List<String> videoPathList = new ArrayList<>();
                while (iterator.hasNext()) {
                    LocalMediaWithState item = iterator.next();
                    if (isVideo(item.getLocalMedia())) {
                        videoPathList.add(item.getLocalMedia().getPath());
                        iterator.remove();
                    }
                }

                if (videoPathList.size() > 0) {
                    BaoLiaoVideoSdk.INSTANCE.startEdit(videoPathList, requireActivity());
                }

                adapter.setSelectList(totalList);
                // This early return keeps the rebuild below from replacing totalList with only
                // imageList and videoList.
                return;
            }

            // Rebuilds the grid order as all images, then all videos; for example 2 images and 1
            // video give image, image, video.
            totalList.clear();
            totalList.addAll(imageList);
            totalList.addAll(videoList);
            adapter.setSelectList(totalList);
        }
    }


    private static final int REQUEST_CODE_LOCATION = 12358;


    /**
     * Appends and never clears destList. A null or empty selection leaves it unchanged.
     */
    protected void buildLocalMediaList(List<LocalMedia> selectList, List<LocalMediaWithState> destList) {
        if (selectList == null || selectList.size() == 0) return;
        for (LocalMedia item : selectList) {
            destList.add(new LocalMediaWithState(item));
        }
    }

    /**
     * Rebuilds the three lists from the adapter after a delete. Mime type 1 goes to imageList and
     * 2 to videoList; any other type stays only in totalList. If index 0 is the add entry, nothing
     * is selected and all three lists stay empty. The deleted item also leaves videoList1, so
     * onSubmit does not upload it.
     */
    @Override
    public void onDelete(LocalMediaWithState media) {
        videoList1.remove(media);
        totalList.clear();
        imageList.clear();
        videoList.clear();
        if (adapter.getSelectList().get(0).isAdd()) {
            return;
        }
        totalList.addAll(adapter.getSelectList());
        for (LocalMediaWithState item : totalList) {
            if (item.getLocalMedia().getMimeType() == 1) {
                imageList.add(item);
            } else if (item.getLocalMedia().getMimeType() == 2) {
                videoList.add(item);
            }
        }
    }

    PKDialog pkDialog;

    /**
     * Offers two actions in a PKDialog, each of which closes the dialog after it runs. "shot" only
     * checks camera permissions, and "album" opens the system video picker.
     */
    @Override
    public void add() {
        pkDialog = new PKDialog(getActivity(), 1, new PKOnClickListener() {
            @Override
            public void shot() {
                action1Click();
                pkDialog.dismiss();
            }

            @Override
            public void album() {
                action2Click();
                pkDialog.dismiss();

            }
        });
        pkDialog.show();
    }

    /**
     * When both permissions are already granted, this method does nothing further.
     */
    public void action1Click() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(getActivity(), "请授予权限，否则影响部分使用功能", RC_CAMERA_AND_LOCATION, perms);
        }
    }

    //相册选择视频
    public void action2Click() {
        // Uses the fragment's startActivityForResult, so the picked Uri returns to this fragment's
        // onActivityResult with code 10.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, 10);
    }

    /**
     * Hides the column and overlay, then loads the revelation type list into the tag list adapter.
     */
    protected void getBaoLiaoTag() {
        columnLayout.setVisibility(View.GONE);
        lanMuSelectRootView.setVisibility(View.GONE);
        baoLiaoTagListAdapter = new BaoLiaoTagListAdapter(requireContext());
        baoLiaoTagListAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isClickOrButtonClick, BaseRecyclerAdapter adapterThis) {
                // Only the previous and new rows are redrawn, and the item animator is removed so
                // these changes redraw without the change animation.
                int selectIndex = baoLiaoTagListAdapter.getSelectIndex();
                baoLiaoTagListAdapter.setSelectIndex(position);
                baoLiaoTagListAdapter.notifyItemChanged(selectIndex);
                baoLiaoTagListAdapter.notifyItemChanged(position);
                catalogText.setText(baoLiaoTagListAdapter.getItem(position).getName());
                lanMuSelectRootView.setVisibility(View.GONE);
            }
        });
        RecyclerView baoliaoTaglist = (RecyclerView) findViewById(R.id.baoliaoTaglist);
        baoliaoTaglist.setItemAnimator(null);
        baoliaoTaglist.setAdapter(baoLiaoTagListAdapter);

        CMSApi.getBlApi().getRevelationTypeList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>() {
            @Override
            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
                // The callback can arrive after the fragment is detached. getActivity is then
                // null, and touching views or resources would fail.
                if (getActivity() == null)
                    return;
                CatalogListBeen body = response.body();
                if (getActivity() == null)
                    return;
                // Types are appended to whatever the adapter already holds, and the first name
                // becomes the header text. A failed answer shows a toast and resets the arrow to
                // its closed state.
                if (body != null && "0000".equals(body.getReturnCode()) && body.getReturnData() != null && body.getReturnData().getCatalog() != null) {
                    baoLiaoTagListAdapter.getData().addAll(body.getReturnData().getCatalog());
                    if (baoLiaoTagListAdapter.getData().size() > 0) {
                        catalogText.setText(baoLiaoTagListAdapter.getData().get(0).getName());
                    }
                    baoLiaoTagListAdapter.notifyDataSetChanged();
                } else {
                    Utility.showToast(getActivity(), "获取标签失败");
                    Drawable up = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
                    catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                }
            }

            @Override
            public void onFailure(Call<CatalogListBeen> call, Throwable t) {
                if (getActivity() == null)
                    return;
                Utility.showToast(getActivity(), "获取标签失败");
            }
        });

    }

    /**
     * Replaces catalogs with the full catalog list, feeds both the dropdown and the popup
     * container, and selects the first catalog as the default.
     */
    protected void getCatalogList() {
        CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>() {
            @Override
            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
                if (getActivity() == null)
                    return;
                CatalogListBeen body = response.body();
                if (getActivity() == null)
                    return;
                if (body != null && "0000".equals(body.getReturnCode()) && body.getReturnData() != null && body.getReturnData().getCatalog() != null) {
                    catalogs.clear();
                    catalogs.addAll(body.getReturnData().getCatalog());

                    lanMuAdapter.setData(catalogs);
                    // Six or more catalogs cap the list at the dimen_204dp height so it scrolls;
                    // fewer catalogs let it wrap its content. For example, 8 catalogs give the
                    // fixed height.
                    if (catalogs.size() >= 6) {
                        listContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_204dp);
                        listContainer.requestLayout();
                    } else {
                        listContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        listContainer.requestLayout();
                    }
                    setCatalogsContainerList(catalogs);

                    if (catalogs.size() > 0)
                        selectCatalog = catalogs.get(0);
                } else {
                    Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
                }
            }

            @Override
            public void onFailure(Call<CatalogListBeen> call, Throwable t) {
                if (getActivity() == null)
                    return;
                Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
            }
        });
    }

    /**
     * Each item view is tagged with its index so MyCatalogClickListener can map a tap back into
     * catalogs. Views are appended, and earlier children stay in the container.
     */
    protected void setCatalogsContainerList(List<Catalog> catalogs) {
        for (int i = 0; i < catalogs.size(); i++) {
            View catalogItem = LayoutInflater.from(getActivity()).inflate(R.layout.catalog_item, null);
            TextView name = (TextView) catalogItem.findViewById(R.id.name);
            name.setText(catalogs.get(i).getName());
            catalogsContainer.addView(catalogItem);
            catalogItem.setTag(i);
            catalogItem.setOnClickListener(catalogClickListener);
        }
    }

    /**
     * Reads the layer settings. If parseMeta returns null, the getStatement call below throws and
     * the catch loads the full catalog list; a failed answer (here or in fault) loads it too.
     * select_catalog_id "0" shows the full list. A single id fixes the catalog and shows no list.
     * Several comma-separated ids keep only those catalogs in the order of the ids, so "12,7"
     * yields 12, then 7.
     */
    @Override
    public void success(ArticleListData data) {

        if (data.state) {
            try {
                // parseMeta reads the meta object under "data" in the raw response. If either
                // optJSONObject call returns null, what parseMeta receives decides the outcome,
                // and any exception falls through to the full catalog list.
                baoLiaoLayerField = BaoLiaoLayerField.parseMeta(data.orginData.optJSONObject("data").optJSONObject("meta"));
                // A required real name changes only the hint text here; onSubmit does not check
                // the name field.
                if (baoLiaoLayerField != null && baoLiaoLayerField.realNameMust) {
                    nameEditText.setHint(R.string.must_input_nickname);
                } else {
                    nameEditText.setHint(R.string.can_empty_nickname);
                }
                if (baoLiaoLayerField.getStatement().isRequire()) {
                    mTvBaoLiaoStatementTitle.setText(String.format("《%s》", baoLiaoLayerField.getStatement().getTitle()));
                    mBaioLiaoStatementContair.setVisibility(View.VISIBLE);
                }

                if (!"0".equals(baoLiaoLayerField.getSelect_catalog_id())) {
                    String[] split = baoLiaoLayerField.getSelect_catalog_id().split(",");
                    if (split.length == 1) {
                        selectCatalog = new Catalog();
                        selectCatalog.setId(baoLiaoLayerField.getSelect_catalog_id());
                        columnLayout.setVisibility(View.GONE);
                        FragmentActivity activity = getActivity();
                        // When the host is BaoLiaoActivity, a non-empty title argument replaces
                        // the activity title. Any failure there is only logged.
                        if (activity instanceof BaoLiaoActivity) {
                            //设置标题
                            try {
                                String title = getArguments().getString("title");
                                if (!TextUtils.isEmpty(title)) {
                                    ((BaoLiaoActivity) activity).setTitle(title);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning here skips the list loading, so the fixed catalog set above is
                        // the one posted.
                        return;
                    } else {
                        CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>() {
                            @Override
                            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
                                if (getActivity() == null)
                                    return;
                                CatalogListBeen body = response.body();
                                if (getActivity() == null)
                                    return;
                                if (body != null && "0000".equals(body.getReturnCode()) && body.getReturnData() != null && body.getReturnData().getCatalog() != null) {
                                    catalogs.clear();
                                    // The outer loop walks the ids, so the result follows their
                                    // order, and an id that matches no catalog adds nothing.
                                    for (int i = 0; i < split.length; i++) {
                                        for (Catalog catalog : body.getReturnData().getCatalog()) {
                                            if (split[i].equals(catalog.getId())) {
                                                catalogs.add(catalog);
                                            }
                                        }
                                    }

                                    lanMuAdapter.setData(catalogs);
                                    if (catalogs.size() >= 6) {
                                        listContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_204dp);
                                        listContainer.requestLayout();
                                    } else {
                                        listContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        listContainer.requestLayout();
                                    }
                                    setCatalogsContainerList(catalogs);

                                    if (catalogs.size() > 0)
                                        selectCatalog = catalogs.get(0);
                                } else {
                                    Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
                                }
                            }

                            @Override
                            public void onFailure(Call<CatalogListBeen> call, Throwable t) {
                                if (getActivity() == null)
                                    return;
                                Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
                            }
                        });
                    }
                } else {
                    columnLayout.setVisibility(View.GONE);
                    lanMuSelectRootView.setVisibility(View.VISIBLE);
                    getCatalogList();
                }
            } catch (Exception e) {
                getCatalogList();
                e.printStackTrace();
            }
        } else {
            getCatalogList();
        }
    }

    /**
     * A failed layer-settings request still leaves the form usable by loading the full catalog
     * list.
     */
    @Override
    public void fault(Object errmsg) {
        getCatalogList();
    }

    /**
     * Requires a logged-in user, or the login flow opens and nothing is sent. It then checks the
     * form, rebuilds imageList and videoList from totalList, and starts the uploads.
     */
    public void onSubmit() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(getActivity());
            return;
        }
        if (baoLiaoLayerField != null) {
            // With layer settings, content and phone are required only when flagged, and the
            // statement box must be ticked when required. Without settings, content is always
            // required.
            if (baoLiaoLayerField.contentIsMust && TextUtils.isEmpty(mEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "标题必填");
                return;
            }

            if (baoLiaoLayerField.phoneMust && TextUtils.isEmpty(phoneEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "请填写正确的手机号码");
                return;
            }

            if (baoLiaoLayerField.getStatement().isRequire() && !mCbBaoLiaoStatement.isChecked()) {
                ToastUtil.show(getActivity(), String.format("请先阅读并同意《%s》", baoLiaoLayerField.getStatement().getTitle()));
                return;

            }
        } else {
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "标题必填");
                return;
            }
        }

        String phone = phoneEditText.getText().toString();
        // A phone number is optional unless required above, but any non-empty number must pass
        // Utility.isMobileNO.
        if (!TextUtils.isEmpty(phone) && !Utility.isMobileNO(phone)) {
            ToastUtil.show(getActivity(), "请填写正确的手机号码");
            return;
        }

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Clears the results of any earlier attempt, so a retry starts with empty resources and
        // both flags false.
        resourceModes.clear();
        imageOk = false;
        videoOk = false;
        videoList.clear();
        imageList.clear();
        for (LocalMediaWithState item : totalList) {
            // Items are sorted by the prefix of their picture type, ignoring case. Entries that
            // are neither video nor image are left out of both lists.
            if (item.getLocalMedia().getPictureType().toLowerCase().startsWith("video/")) {
                videoList.add(item);
            } else if (item.getLocalMedia().getPictureType().toLowerCase().startsWith("image/")) {
                imageList.add(item);
            }
        }
        // After this assignment videoList and videoList1 are one list object. The uploads below
        // therefore use only videos added from the arguments, the video picker, queryVideoInfo or
        // the edit result.
        // Any later clear() of videoList also empties videoList1. The pictureType split above
        // still fills imageList.
        videoList = videoList1;
        //要求传来新闻提交，没有视频不能提交
        if ((adapter.getSelectList().get(0).isAdd()) || videoList.size() == 0) {
            dialog.hide();
            ToastUtil.show(getActivity(), "视频必选");
            return;

        }
        // Otherwise both chains start. With no images, submitImage sets imageOk at once, and the
        // video callback that finishes last calls addRevelation.
        if (imageList.size() == 0 && videoList.size() == 0) {
            addRevelation();
        } else {

            submitImage();
            submitVideo();
        }
    }

    /**
     * The check is case-insensitive on the "video/" prefix, and the picture type must not be null.
     */
    boolean isVideo(LocalMedia localMedia) {
        boolean video = localMedia.getPictureType().toLowerCase().startsWith("video/");
        if (video) {
            return true;
        }
        return false;
    }

    /**
     * Copies imageList into a queue and places its head in one-entry file and progress maps. It
     * uses the compressed file when the picker compressed it, and upLoadImageSingle then sends
     * that one file.
     */
    protected void submitImage() {
        if (imageList.size() == 0) {
            imageOk = true;
            return;
        }
        if (imageList.size() > 0) {
            upImageLoadLocalMedia.clear();
            upImageLoadLocalMedia.addAll(imageList);
        }
        if (upImageLoadLocalMedia.size() > 0) {
            fileList.clear();
            imageProgressMap.clear();
            if (upImageLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
            } else {
                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getPath()));
            }
            imageProgressMap.put(upImageLoadLocalMedia.get(0), new Progress(upImageLoadLocalMedia.get(0)));
            upLoadImageSingle();
        }
    }

    /**
     * The queue shrinks by one after each successful upload. fileList and imageProgressMap always
     * hold only the file currently being sent.
     */
    List<LocalMediaWithState> upImageLoadLocalMedia = new ArrayList<>();
    Map<LocalMediaWithState, File> fileList = new HashMap<>();
    Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> imageProgressMap = new HashMap<>();

    /**
     * Each image success overwrites this field, so it ends as the last uploaded image's URL.
     * addRevelation writes it into the first resource entry.
     */
    private String poster;

    /**
     * Sends the head of the queue, then, on success, loads the next file and calls itself again.
     * For example, 3 images make 3 requests in order before imageOk turns true.
     */
    protected void upLoadImageSingle() {
        Map<String, RequestBody> datas = new HashMap<>();
        datas.put("TenantID", CMSApi.convertToRequestBody(getString(R.string.tenantid)));

        // The logged size uses integer kilobytes, so a file of 2500 bytes shows as "2k".
        Log.e("upLoadImageSingle", fileList.get(upImageLoadLocalMedia.get(0)).length() / 1024 + "k " + fileList.get(upImageLoadLocalMedia.get(0)).getPath());

        CMSApi.getBlApi().uploadImg(datas, CMSApi.filesToMultipartBodyParts(fileList, imageProgressMap)).enqueue(new Callback<SubmitImageReturnData>() {
            @Override
            public void onResponse(Call<SubmitImageReturnData> call, Response<SubmitImageReturnData> response) {
                if (getActivity() == null)
                    return;
                try {
                    // A null body throws inside the try, and the catch only dismisses the dialog.
                    // After any failure, imageOk stays false, so the report is not posted from
                    // this chain.
                    if (response.body().getState() == 200) {
                        List<ImageReturnData> datas = response.body().getData();
                        poster = datas.get(0).getUrl();
                        ResourceMode r = new ResourceMode(datas.get(0).getUrl(), datas.get(0).getFilename(), 1, "", datas.get(0).width, datas.get(0).height);
                        if (upImageLoadLocalMedia.size() > 0) {
                            upImageLoadLocalMedia.remove(0);
                        }
                        if (upImageLoadLocalMedia.size() > 0) {
                            fileList.clear();
                            imageProgressMap.clear();
                            imageProgressMap.put(upImageLoadLocalMedia.get(0), new Progress(upImageLoadLocalMedia.get(0)));
                            if (upImageLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
                            } else {
                                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getPath()));
                            }

                            upLoadImageSingle();
                        } else {
                            imageOk = true;
                        }

                        if (imageOk == true && videoOk == true) {
                            addRevelation();
                        }
                    } else {
                        Utility.showToast(getActivity(), response.body().getMessage());
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SubmitImageReturnData> call, Throwable t) {
                if (getActivity() == null)
                    return;
                Utility.showToast(getActivity(), getString(R.string.baoliao_upload_image_fail));
                dialog.dismiss();
            }
        });
    }


    /**
     * Same queue and one-entry map pattern as the image fields, used by the video chain.
     */
    protected List<LocalMediaWithState> videoLoadLocalMedia = new ArrayList<>();
    Map<LocalMediaWithState, File> videoFileList = new HashMap<>();
    Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> videoProgressMap = new HashMap<>();

    /**
     * Queues every entry of videoList, which after onSubmit is videoList1, and starts with the
     * head. The compressed path is used when the file was compressed.
     */
    protected void submitVideo() {
        if (videoList.size() == 0) {
            videoOk = true;
            return;
        }
        videoLoadLocalMedia.clear();
        videoLoadLocalMedia.addAll(videoList);
        if (videoLoadLocalMedia.size() > 0) {
            videoFileList.clear();
            videoProgressMap.clear();
            if (videoLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
            } else {
                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getPath()));
            }

            videoProgressMap.put(videoLoadLocalMedia.get(0), new Progress(videoLoadLocalMedia.get(0)));
            submitVideoAudioSingle();
        }
    }

    /**
     * Uploads one video with the tenant id and type both in the form and in the relative servlet
     * path, and adds one type-2 resource per success before moving to the next queued file.
     */
    protected void submitVideoAudioSingle() {
        Map<String, RequestBody> datas = new HashMap<>();
        datas.put("TenantID", VMSApi.convertToRequestBody(getString(R.string.tenantid)));
        datas.put("type", VMSApi.convertToRequestBody("video"));
        String tenantId = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid) + "&type=video";
        // 视频大小超过限制时不上传
        double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(videoPath, 3);
        Log.e("fileSize", fileOrFilesSize + "");
        if (fileOrFilesSize > 1024) {
            ToastUtil.show(getActivity(), "上传视频超过大小限制");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        VMSApi.getBlApi().uploadVideo(tenantId, datas, VMSApi.filesToMultipartBodyParts(videoFileList, videoProgressMap)).enqueue(new Callback<SubmitVideoReturnData>() {
            @Override
            public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {
                if (getActivity() == null)
                    return;
                try {
                    // A null body throws into the catch, which dismisses the dialog. A false state
                    // shows the upload failure text.
                    if (response.body().isState() == true) {
                        List<VideoReturnData> datas = response.body().getData();
                        VideoReturnData returnData = datas.get(0);
                        ResourceMode r = new ResourceMode(returnData.getUrl(), returnData.getFilename(), 2, "",
                                returnData.width, returnData.height);
                        resourceModes.add(r);
                        if (videoLoadLocalMedia.size() > 0) {
                            videoLoadLocalMedia.remove(0);
                        }
                        if (videoLoadLocalMedia.size() > 0) {
                            videoFileList.clear();
                            videoProgressMap.clear();
                            videoProgressMap.put(videoLoadLocalMedia.get(0), new Progress(videoLoadLocalMedia.get(0)));
                            if (videoLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
                            } else {
                                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getPath()));
                            }

                            submitVideoAudioSingle();
                        } else {
                            videoOk = true;
                        }

                        if (imageOk == true && videoOk == true) {
                            addRevelation();
                        }
                    } else {
                        Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SubmitVideoReturnData> call, Throwable t) {
                if (getActivity() == null)
                    return;
                Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                dialog.dismiss();
            }
        });
    }


    /**
     * Sends every entry of videoList in one multipart request using raw paths, adds one type-2
     * resource for each returned item, and sets videoOk after that single answer.
     */
    protected void submitVideoAudio() {

        if (videoList.size() == 0) {
            videoOk = true;
            return;
        }
        List<File> fileList = new ArrayList<File>();
        for (int i = 0; i < videoList.size(); i++) {
            fileList.add(new File(videoList.get(i).getLocalMedia().getPath()));
        }
        Map<String, RequestBody> datas = new HashMap<>();
        datas.put("TenantID", VMSApi.convertToRequestBody(getString(R.string.tenantid)));
        datas.put("type", VMSApi.convertToRequestBody("video"));
        String tenantId = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid) + "&type=video";
        VMSApi.getBlApi().uploadVideo(tenantId, datas, VMSApi.filesToMultipartBodyParts(fileList)).enqueue(new Callback<SubmitVideoReturnData>() {
            @Override
            public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {
                if (getActivity() == null)
                    return;
                try {
                    if (response.body().isState() == true) {
                        List<VideoReturnData> datas = response.body().getData();
                        for (int i = 0; i < datas.size(); i++) {
                            ResourceMode r = new ResourceMode(datas.get(i).getUrl(), datas.get(i).getFilename(), 2, "",
                                    datas.get(i).width, datas.get(i).height);
                            resourceModes.add(r);
                        }
                        videoOk = true;
                        if (imageOk == true && videoOk == true) {
                            addRevelation();
                        }
                    } else {
                        Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SubmitVideoReturnData> call, Throwable t) {
                if (getActivity() == null)
                    return;
                Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                dialog.dismiss();
            }
        });
    }

    /**
     * dataInvoker is created in initOther, so it must have run before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dataInvoker.destory();
    }

    /**
     * Posts the report when both upload chains are done or were skipped. Without a selected
     * catalog it stops, shows the catalog failure text and dismisses the dialog.
     */
    protected void addRevelation() {
        if (selectCatalog == null) {
            dialog.dismiss();
            ToastUtil.show(getActivity(), R.string.baoliao_get_catalog_fail);
            return;
        }
        // fastjson turns resourceModes into a JSON array, and the poster URL is added to its first
        // entry, so the array must have at least one element here.
        JSONArray resources = JSONArray.parseArray(JSON.toJSONString(resourceModes));
        resources.getJSONObject(0).put("poster", poster);
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        String content = mEditText.getText().toString();
        String name = nameEditText.getText().toString();
        String realName = TextUtils.isEmpty(name) ? userInfo.getRealName() : name;
        String phone = phoneEditText.getText().toString();
        String address = "";
        // The address is sent only when the layer settings require a location and a global address
        // exists. It joins admin area, locality and feature name with no separator, so "A", "B"
        // and "C" give "ABC".
        if (TextUtils.isEmpty(address)) {
            Address locationAddress = AppFactoryGlobalConfig.locationAddress;
            if (locationAddress != null) {
                if (baoLiaoLayerField != null && baoLiaoLayerField.locationMust) {
                    address = locationAddress.getAdminArea() + locationAddress.getLocality() + locationAddress.getFeatureName();
                }
            }
        }
        String latitude = AppFactoryGlobalConfig.latitude;
        String longitude = AppFactoryGlobalConfig.longitude;
        // Arguments are passed by position, so their order must match the declaration of
        // addRevelation1 exactly; the selected tag string goes near the end.
        CMSApi.getBlApi().addRevelation1(getString(R.string.tenantid), selectCatalog.getId(), content, "0", userInfo.getNickname(), realName,
                resources.toString(), "App", "1", userInfo.getMobile(), userInfo.getAvatar(), "", "android", "", "0", phone,
                "0", "", userInfo.getUserid(), address, latitude, longitude, tag, "").enqueue(new Callback<SubmitRevelationReturnData>() {
            @Override
            public void onResponse(Call<SubmitRevelationReturnData> call, Response<SubmitRevelationReturnData> response) {
                if (getActivity() == null)
                    return;
                dialog.dismiss();
                // Clears any earlier sensitive-word highlight before the new answer is checked.
                mEditText.setBackgroundColor(0);
                if (response.body() == null) {
                    Utility.showToast(getActivity(), "上传失败");
                    return;
                }
                // "0000" opens the home activity by class name and finishes this one. "0001" marks
                // the content field for sensitive words, and any other code shows the server's
                // description.
                if ("0000".equals(response.body().getReturnCode())) {
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), "com.fenralia.app.nav2.AppHome21Style");
                    startActivity(intent);
                    getActivity().finish();
                    Utility.showToast(getActivity(), response.body().getReturnDesc());
                } else if ("0001".equals(response.body().getReturnCode())) {
                    Utility.showToast(getActivity(), "内容存在敏感词，请修改后再次提交");
                    mEditText.setBackgroundResource(R.drawable.baoliao_incorrect_word_bg);
                } else {
                    Utility.showToast(getActivity(), response.body().getReturnDesc());
                }
            }

            @Override
            public void onFailure(Call<SubmitRevelationReturnData> call, Throwable t) {
                dialog.dismiss();
                Utility.showToast(getActivity(), "上传失败");
            }
        });
    }

    /**
     * The index comes from the tag set in setCatalogsContainerList, so catalogs must still hold
     * the list those views were built from.
     */
    class MyCatalogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            selectCatalog = catalogs.get(tag);
            catalogText.setText(selectCatalog.getName());
            if (popView.getParent() != null) {
                ViewGroup parent = (ViewGroup) popView.getParent();
                parent.removeView(popView);
            }

        }
    }

    /**
     * Receives progress for one queued file and updates the matching grid cell.
     */
    class Progress implements ProgressRequestBody.UploadCallbacks {

        LocalMediaWithState localMedia;

        public Progress(LocalMediaWithState localMedia) {
            this.localMedia = localMedia;
        }

        @Override
        public void onProgressUpdate(int percentage) {
            Log.e("wywy", "进度：" + percentage);
            // The totalList index is used as the adapter index, so both lists must share order. An
            // item missing from totalList falls back to cell 0.
            int position = totalList.indexOf(localMedia);

            if (position < 0) {
                position = 0;
            }
            adapter.getSelectList().get(position).setProgress(percentage);
            adapter.notifyDataSetChanged();
        }


        @Override
        public void onError() {
            Log.d(BaoLiaoPKFragment.this.TAG, "Progress  onError ");
        }

        @Override
        public void onFinish() {
            Log.d(BaoLiaoPKFragment.this.TAG, "Progress  onFinish position");
            int position = totalList.indexOf(localMedia);

            if (position < 0) {
                position = 0;
            }
            // Marks the cell as fully uploaded and sets its state to true.
            adapter.getSelectList().get(position).setProgress(100);
            adapter.getSelectList().get(position).setState(true);
            adapter.notifyDataSetChanged();
        }
    }

    //发布简易
    class ViewAdapter extends BaseRecyclerAdapter<Catalog> {

        protected int selectPosition = 0;

        public ViewAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View topHeadView = LayoutInflater.from(BaoLiaoPKFragment.this.getContext()).inflate(R.layout.baoliao_lanmu_spinner_item, null, false);
            return new MyViewHolder(topHeadView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolde, int position) {
            if (viewHolde instanceof MyViewHolder) {
                ((MyViewHolder) viewHolde).onBindViewHolder(getItem(position), position);
            }
        }
    }

    //发布简易
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The click listener is set again on every bind with that bind's position. A click
         * refreshes all rows to move the highlight, sets the header text, closes the overlay and
         * selects the catalog.
         */
        void onBindViewHolder(Catalog data, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    try {
                        lanMuAdapter.notifyDataSetChanged();
                        catalogText.setText(lanMuAdapter.getItem(position).getName());
                        lanMuSelectRootView.setVisibility(View.GONE);
                        selectCatalog = catalogs.get(selectPosition);
                        Drawable up = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
                        catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView text = itemView.findViewById(R.id.tv_bao_liao_lan_mu_text);
            // The selected row shows 0xffeb9000 text on a 0xfff2f2f2 background. Other rows show
            // white text on a transparent background.
            if (position == selectPosition) {
                text.setTextColor(0xffeb9000);
                text.setBackgroundColor(0xfff2f2f2);
            } else {
                text.setTextColor(0xffffffff);
                text.setBackgroundColor(0x00ffffff);
            }
            text.setText(data.getName());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialises the video SDK with the view's context before any picker result can call
        // startEdit.
        BaoLiaoVideoSdk.INSTANCE.init(view.getContext());
    }

    //下载视频到外存的代码
    public void copyVideoFile(File fromFile, File toFile) throws IllegalAccessException, IOException {
        if (!fromFile.exists() || !toFile.exists()) {
            throw new IllegalArgumentException("有一个或者多个文件文件不存在");
        }
        if (!(fromFile.getName().endsWith(".mp4") && toFile.getName().endsWith(".mp4"))) {
            throw new IllegalArgumentException("有一个或者多个文件文件是文件夹");
        }
        FileInputStream fis = new FileInputStream(fromFile);
        FileOutputStream fos = new FileOutputStream(toFile, false);//覆盖写入
        byte data[] = new byte[1024 * 8];
        int len = 0;
        while ((len = fis.read(data, 0, data.length)) != -1) {
            fos.write(data, 0, len);
            fos.flush();
        }
        fis.close();
        fos.close();
        ToastUtil.show(getActivity(), "文件保存成功");

    }

    /**
     * Builds media store columns for an MP4 file: the title and display name come from the file
     * name, and the path and size come from the file itself.
     */
    public static ContentValues getVideoContentValues(Context context, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, Long.valueOf(paramFile.length()));
        return localContentValues;
    }

}
