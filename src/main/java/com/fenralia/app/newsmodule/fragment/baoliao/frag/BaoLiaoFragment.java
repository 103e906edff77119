/*
 * Runs a form for filing a report with text, contact fields, a catalog, an optional tag, and up to
 * nine picked images and videos. initView wires the views and starts loading tags. initOther
 * requests layout metadata, and success() turns that metadata into a BaoLiaoLayerField that sets
 * the required fields, the statement checkbox and which catalogs load. Picker results come back
 * through onActivityResult into imageList, videoList and totalList; the BaoLiaoAdapter grid shows
 * these lists and onDelete rebuilds them. onSubmit validates the form, then uploads images and
 * videos one file per request through chained Retrofit callbacks that collect server URLs in
 * resourceModes, and addRevelation posts the report once imageOk and videoOk are both true.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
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
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.OnDeleteListener;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity;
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
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.utils.AppLocationUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the media buttons and the submit button, as the delete callback
 * the grid adapter receives, and as the callback that receives metadata from NewsListDataInvoker.
 */
public class BaoLiaoFragment extends HqyNavFragment implements View.OnClickListener, OnDeleteListener, DataInvokeCallBack<ArticleListData> {

	//拍摄需要使用到的权限
	protected String[] permissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO
	};

	/**
	 * Form rules parsed in success(). The field stays null until that parse succeeds, and onSubmit
	 * falls back to requiring content and a name while it is null.
	 */
	BaoLiaoLayerField baoLiaoLayerField = null;
	protected EditText mEditText;
	protected EditText phoneEditText;
	protected EditText nameEditText;
	protected TextView locationEditText;
	protected View lanMuSelectRootView;

	protected RecyclerView recyclerView;
	protected BaoLiaoAdapter adapter;

	protected ACProgressFlower dialog;
	/**
	 * These three lists share the same LocalMediaWithState objects. totalList is what the grid
	 * adapter shows. imageList and videoList are split views of it, used for the pick limits and
	 * rebuilt from picture types in onSubmit before uploading.
	 */
	protected List<LocalMediaWithState> imageList;//选择的图片
	protected List<LocalMediaWithState> videoList;//选择的视频
	protected List<LocalMediaWithState> totalList;//所有选择选择的资源，包含图片,视频
	protected ImageView addImage;
	protected ImageView addVideo;
	protected ImageView addAudio;
	View appfacSubmit;
	LinearLayout columnLayout;

	View popView;
	protected WrapLinearLayout catalogsContainer;
	protected MyCatalogClickListener catalogClickListener;
	/**
	 * Catalog the report is filed under. addRevelation refuses to submit while it is null. It is
	 * set from the first loaded catalog, a row tapped in either catalog list, or a single id in
	 * the metadata.
	 */
	protected Catalog selectCatalog;
	protected TextView catalogText;
	protected NewsListDataInvoker dataInvoker;
	protected RecyclerView listContainer;
	ViewAdapter lanMuAdapter;
	BaoLiaoTagListAdapter baoLiaoTagListAdapter;
	View viewLine1;

	View baoliao_plus;

	/**
	 * Catalogs backing both the pop-up rows and the column list. The click handlers index into it
	 * by position, so it must keep the same order as the rows they were built from.
	 */
	protected List<Catalog> catalogs;
	/**
	 * Uploaded file entries, appended in completion order by the image and video callbacks and
	 * serialized to JSON by addRevelation. onSubmit clears it at the start of each attempt, so a
	 * retry does not resend entries from an earlier one.
	 */
	protected List<ResourceMode> resourceModes;//图片和视频的列表的展示地址
	/**
	 * Highlighted row of the column list. MyViewHolder is an inner class of the fragment, so it
	 * reads and writes this field, not the field of the same name in ViewAdapter.
	 */
	int selectPosition = 0;
	View mBaioLiaoStatementContair;
	CheckBox mCbBaoLiaoStatement;
	TextView mTvBaoLiaoStatementTitle;

	@Override
	public int getLayoutResID() {
		return R.layout.bao_liao_layout;
	}

	@Override
	public void initView() {
		// Modal spinner shown for the whole submit. The error paths in the upload and submit
		// callbacks dismiss it, and so does the final response.
		dialog = new ACProgressFlower.Builder(getActivity())
				.direction(100)
				.bgColor(0xff555555)
				.bgAlpha(0.9f)
				.sizeRatio(0.2f)
				.themeColor(Color.WHITE)
				.fadeColor(Color.DKGRAY)
				.build();

		catalogs = new ArrayList<>();
		resourceModes = new ArrayList<>();
		catalogClickListener = new MyCatalogClickListener();
		columnLayout = (LinearLayout) findViewById(R.id.columnLayout);
		viewLine1 = findViewById(R.id.viewLine1);
		//提交
		appfacSubmit = findViewById(R.id.appfacSubmit);
		// Gives the submit button a rounded background in the app's tint color, with a corner
		// radius of dimen3.
		appfacSubmit.setBackground(DefaultBgUtil.generateRoundShapeDrawable(getResources().getDimensionPixelSize(R.dimen.dimen3),
				DefaultBgUtil.getTintColor(getActivity())));
		appfacSubmit.setOnClickListener(this);
		mEditText = (EditText) findViewById(R.id.content);
		phoneEditText = (EditText) findViewById(R.id.b_phone);
		locationEditText = (TextView) findViewById(R.id.b_location);
		nameEditText = (EditText) findViewById(R.id.b_name);
		//保存图片，视频和音频等资源的地址
		imageList = new ArrayList<>();
		videoList = new ArrayList<>();
		totalList = new ArrayList<>();
		addImage = mRootView.findViewById(R.id.addImage);
		addVideo = mRootView.findViewById(R.id.addVideo);
		addAudio = mRootView.findViewById(R.id.addAudio);

		baoliao_plus = findViewById(R.id.baoliao_plus);

		addImage.setOnClickListener(this);
		addVideo.setOnClickListener(this);
		baoliao_plus.setOnClickListener(this);
		// The audio button is hidden, so picks start from the image, video and plus buttons.
		addAudio.setVisibility(View.GONE);

		// Inflated without a parent. The catalog click handlers attach it to mRootView and detach
		// it again by checking getParent().
		popView = LayoutInflater.from(getContext()).inflate(R.layout.baoliao_cat_pop, null);
		popView.findViewById(R.id.catalogLayout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch below the measured height of the catalog container falls outside the
				// list, so it detaches the pop-up. Returning false leaves the event unconsumed in
				// both branches.
				if (event.getY() >= catalogsContainer.getMeasuredHeight()) {
					if (popView.getParent() != null) {
						((ViewGroup) popView.getParent()).removeView(popView);
						return false;
					}
				}
				return false;
			}
		});
		// The listener only disposes the helper, on success or on failure, and ignores the model.
		// success() and addRevelation read the address from AppFactoryGlobalConfig.locationAddress
		// instead.
		AppLocationUtils AppLocationUtils = new AppLocationUtils(getActivity());
		AppLocationUtils.start(getActivity(), new AppLocationUtils.AppLocationListener() {
			@Override
			public void getLocationSuccess(AppLocationUtils.LocationModel model) {
				AppLocationUtils.dispose();
			}
			@Override
			public void getLocationFailed() {
				AppLocationUtils.dispose();
			}
		});
		catalogsContainer = popView.findViewById(R.id.catalogContainer);

		recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
		// Three-column grid of picked media. The adapter reports deletions back through onDelete.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		adapter = new BaoLiaoAdapter(getActivity(), this);
		recyclerView.setAdapter(adapter);
		catalogText = (TextView) findViewById(R.id.catalogText);
		Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.up_sanjiao);
		catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
		// Toggles the column-list overlay. When it is visible, the overlay is hidden and the down
		// arrow set. Otherwise the keyboard is hidden first, then the overlay is shown with the up
		// arrow. The lambda reads lanMuSelectRootView only when tapped, after the assignment
		// further down.
		findViewById(R.id.linear_catalogText_parent).setOnClickListener((v) -> {
			int visibility = lanMuSelectRootView.getVisibility();
			int drawableRid = R.drawable.b_chose;
			int visibilityNew = View.VISIBLE;
			if (visibility == View.VISIBLE) {
				visibilityNew = View.GONE;
				drawableRid = R.drawable.b_chose;
			} else {
				hideKeyBroad();
				drawableRid = R.drawable.up_sanjiao;

			}

			Drawable dNew = ContextCompat.getDrawable(getContext(), drawableRid);
			catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, dNew, null);
			lanMuSelectRootView.setVisibility(visibilityNew);
		});
		// A non-clickable catalogText with no listener does not consume taps, so they reach the
		// parent row's toggle handler.
		catalogText.setClickable(false);
		lanMuSelectRootView = findViewById(R.id.frame_lan_mu_root);
		// Tapping the overlay background closes it and restores the down arrow, the same end state
		// as the toggle's hide branch.
		lanMuSelectRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lanMuSelectRootView.setVisibility(View.GONE);
				Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
				catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
			}
		});
		listContainer = (RecyclerView) findViewById(R.id.list_container);
		lanMuAdapter = new ViewAdapter(getContext());
		listContainer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		listContainer.setAdapter(lanMuAdapter);
		findViewById(R.id.linear_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launched from the hosting activity with request code 12358. onActivityResult
				// returns at once for that code when data is present.
				final Intent i = new Intent(getActivity(), BaoLiaoLocationActivity.class);
				getActivity().startActivityForResult(i, 12358);
			}
		});
		// Initial state: the column row is visible and the overlay is closed. success() may open
		// the overlay later.
		columnLayout.setVisibility(View.VISIBLE);
		lanMuSelectRootView.setVisibility(View.GONE);

		mBaioLiaoStatementContair = findViewById(R.id.linear_bao_liao_statement);
		mCbBaoLiaoStatement = (CheckBox) findViewById(R.id.cb_bao_liao_statement);
		mTvBaoLiaoStatementTitle = (TextView) findViewById(R.id.tv_bao_liao_statement_title);
		// Shows the statement text in a dialog only when the metadata marks the statement as
		// required. Before success() sets baoLiaoLayerField, this handler reads it while it is
		// still null.
		mTvBaoLiaoStatementTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(baoLiaoLayerField.getStatement().isRequire()){
					View view = getLayoutInflater().inflate(R.layout.dialog_bao_liao_statement,null,false);
					TextView tv_statement_detail =  view.findViewById(R.id.tv_statement_detail);
					tv_statement_detail.setText(baoLiaoLayerField.getStatement().getContent());
					TextView tv_statement_title = view.findViewById(R.id.tv_statement_title);
					tv_statement_title.setText(baoLiaoLayerField.getStatement().getTitle());
					TextView tv_known = view.findViewById(R.id.tv_known);
					// The dialog is shown before its window content is replaced, so the inflated
					// view becomes the whole window. The window is then sized to the display's
					// real pixel size and centered.
					final AlertDialog alertDialog = new AlertDialog.Builder(getContext(),R.style.red_envelope_theme_dialog).create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					if(window!=null){
						window.setContentView(view);
						WindowManager.LayoutParams windowParams = window.getAttributes();
						if(windowParams!=null){
							WindowManager windowManager = window.getWindowManager();
							Point point = new Point();
							windowManager.getDefaultDisplay().getRealSize(point);
							windowParams.height = point.y;
							windowParams.width = point.x;
							windowParams.gravity = Gravity.CENTER;
						}
						window.setAttributes(windowParams);
					}
					tv_known.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
				}
			}
		});

		// The tags load independently of the metadata. addNewVideo needs the adapter and lists
		// created above.
		getBaoLiaoTag();
		addNewVideo();
	}

	String videoPath;
	String videoLogo;
	int videoWidth;
	int videoHeight;

	/**
	 * Seeds the grid with a video passed in the fragment arguments under videoPathPk. It is marked
	 * video/mp4 with mime type 2, so isVideo and onDelete both class it as a video. With an empty
	 * path nothing is added. getArguments() must be non-null here.
	 */
	private void addNewVideo() {
		videoPath = getArguments().getString("videoPathPk");
		videoLogo = getArguments().getString("videoCoverPk");
		videoWidth = getArguments().getInt("videoWidth");
		videoHeight = getArguments().getInt("videoHeight");
		if (!TextUtils.isEmpty(videoPath)) {
			LocalMedia localMedia = new LocalMedia();
			localMedia.setPath(videoPath);
			localMedia.setPictureType("video/mp4");
			localMedia.setMimeType(2);
			localMedia.setWidth(videoWidth);
			localMedia.setHeight(videoHeight);
			LocalMediaWithState localMediaWithState = new LocalMediaWithState(localMedia);
			videoList.add(localMediaWithState);
			// totalList is still empty at this point in initView, so after addAll it holds just
			// this one video.
			totalList.addAll(videoList);
			adapter.setSelectList(totalList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideKeyBroad() {
		// 隐藏键盘.
		View view = getActivity().getWindow().peekDecorView();
		// peekDecorView can return null before the window is set up. Without a window token there
		// is no keyboard to hide.
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void initOther() {
		// The result arrives in success() or fault(). The metadata read from it decides the
		// required fields and how catalogs load. The catalogId argument defaults to an empty
		// string.
		dataInvoker = new NewsListDataInvoker(this);
		String catalogId = getArguments().getString("catalogId", "");
		dataInvoker.getArticleListById(catalogId, 1, 2);
	}

	@Override
	public void onClick(View v) {

		// The image and plus buttons both open the image-only picker (type 1). The video button
		// opens the single-video picker (type 2).
		if (v == addImage) {

			checkPermission(1);

		} else if (v == addVideo) {

			checkPermission(2);
		} else if (v == addAudio) {

			checkPermission(3);
		} else if (v == baoliao_plus) {

			checkPermission(1);
		} else if (v == catalogText) {
			// Attaches the pop-up with a top margin equal to viewLine1's top inside its parent, or
			// detaches it if it is already attached. The screen location read into location is not
			// used for the margin.
			if (popView.getParent() == null) {
				int location[] = new int[2];
				viewLine1.getLocationOnScreen(location);
				int y = location[1];
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.topMargin = viewLine1.getTop();
				mRootView.addView(popView, params);
			} else {
				((ViewGroup) popView.getParent()).removeView(popView);
			}
		} else if (v == appfacSubmit) {
			onSubmit();
		}
	}

	/**
	 * Asks for camera and microphone access before any picker opens. The pick continues only when
	 * access is granted; a denial leaves the form unchanged.
	 */
	protected void checkPermission(final int type) {
		AppPermissionUtils.doAuthPermissionCall(getActivity(), new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if (aBoolean) {
					permissionsOK(type);
				}
			}
		}, permissions, false);
	}

	protected void permissionsOK(final int type) {
		if (type == 1) {
			//选择图片
			// 最大图片选择数量

			if (imageList.size() + videoList.size() >= 9) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
				return;
			}
			List<LocalMedia> imageLocalMedia = new ArrayList<>();
			for (LocalMediaWithState localMediaWithState : imageList) {
				imageLocalMedia.add(localMediaWithState.getLocalMedia());
			}
			PictureSelector.create(requireActivity())
					.openGallery(PictureMimeType.ofImage())
					.maxSelectNum(9 - videoList.size())
					.imageSpanCount(3)
					.enableCrop(false)
					.cropCompressQuality(70)
					.compress(true)
					.minimumCompressSize(800)
					.isGif(true)
					.previewImage(false)
					.isCamera(true)
					.selectionMedia(imageLocalMedia)
					.forResult(1);

		} else if (type == 2) {

			if (imageList.size() + videoList.size() >= 9) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
				return;
			}
			// At most one video per report. With a video already picked, the video picker does not
			// open.
			if (videoList.size() > 0) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_max_video);
				return;
			}
			// Video picker whose result returns under request code 2 and replaces videoList.
			PictureSelector.create(requireActivity())
					.openGallery(PictureMimeType.ofVideo())
					.imageSpanCount(3)
					.isCamera(true)
					.selectionMode(1)
					.previewVideo(false)
					.forResult(2);
		} else if (type == 0) {
			// Mixed pick. Once any video is present, in totalList or in videoList, the gallery is
			// limited to images. The remaining room is 9 minus everything already picked, for
			// example 9 - 4 = 5. The request code is whatever selectMimeType ends up as.
			if (totalList.size() >= 9) {
				ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
				return;
			}
			int selectMimeType;
			//如果之前以及有选择的内容，则只能再选择图片
			selectMimeType = type;
			for (LocalMediaWithState localMediaWithState : totalList) {
				if (isVideo(localMediaWithState.getLocalMedia())) {
					selectMimeType = PictureMimeType.ofImage();
					break;
				}
			}
			if (videoList.size() > 0) {
				selectMimeType = PictureMimeType.ofImage();
			}
			PictureSelector.create(requireActivity())
					.openGallery(selectMimeType)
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
					.forResult(selectMimeType);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*
				选择 位置
				* */
		if (requestCode == 12358 && data != null) {
			return;
		}

		if (data != null) {
			// Edited-video result. The path comes from the edit_result extra, is marked video/mp4
			// and mime type 2, and is appended to totalList. Every video now in totalList is then
			// appended to videoList, and the grid is refreshed.
			if (requestCode == 102) {
				if (resultCode == Activity.RESULT_OK) {
					//截取视频
					String editPath = data.getStringExtra("edit_result");
					List<LocalMedia> localMedia = new ArrayList<>();
					LocalMedia localMedia1 = new LocalMedia();
					localMedia1.setPath(editPath);
					localMedia1.setPictureType("video/mp4");
					localMedia.add(localMedia1);

					for (LocalMedia media : localMedia) {
						if (isVideo(media)) {
							media.setMimeType(2);
						}
					}
					buildLocalMediaList(localMedia, totalList);

					//视频
					for (LocalMediaWithState localMediaWithState : totalList) {
						if (isVideo(localMediaWithState.getLocalMedia())) {
							videoList.add(localMediaWithState);
						}
					}
					adapter.setSelectList(totalList);
				}
				return;
			}

			// Image picks replace imageList in full, because the picker was given the previous
			// images as its preselection.
			if (requestCode == 1) {
				imageList.clear();
				List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
				buildLocalMediaList(localMedia, imageList);
			} else if (requestCode == 2) {
				// Clearing is harmless here: permissionsOK only opens the video picker while
				// videoList is empty.
				videoList.clear();
				List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
				buildLocalMediaList(localMedia, videoList);
			} else if (requestCode == 0) {
				List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
				for (LocalMedia media : localMedia) {
					if (isVideo(media)) {
						media.setMimeType(2);
					}
				}
				buildLocalMediaList(localMedia, totalList);
				//图片和视频同时选择
				Iterator<LocalMediaWithState> iterator = totalList.iterator();
				List<String> videoPath = new ArrayList<>();
				while (iterator.hasNext()) {
					LocalMediaWithState localMediaWithState = iterator.next();
					if (isVideo(localMediaWithState.getLocalMedia())) {
						videoPath.add(localMediaWithState.getLocalMedia().getPath());
						iterator.remove();//排除掉视频,然后对视频和图片分别处理
					}
				}
				if (videoPath.size() > 0) {
					BaoLiaoVideoSdk.INSTANCE.startEdit(videoPath, requireActivity());
				}
				adapter.setSelectList(totalList);
				return;
			}
			// Codes 1 and 2 rebuild totalList with images first, then videos. For example, 2
			// images and 1 video give positions 0 and 1 for the images and 2 for the video. This
			// order matters to Progress, which maps items by index.
			totalList.clear();
			totalList.addAll(imageList);
			totalList.addAll(videoList);
			adapter.setSelectList(totalList);
		}
	}

	/**
	 * Wraps each picked item and appends it; no duplicate check is made. A null or empty input
	 * leaves the target list unchanged.
	 */
	protected void buildLocalMediaList(List<LocalMedia> localMediaList, List<LocalMediaWithState> mediaWithStateList) {
		if (localMediaList == null || localMediaList.size() == 0) {
			return;
		}
		for (LocalMedia localMedia : localMediaList) {
			mediaWithStateList.add(new LocalMediaWithState(localMedia));
		}
	}

	@Override
	public void onDelete(LocalMediaWithState localMedia) {
		totalList.clear();
		imageList.clear();
		videoList.clear();

		totalList.addAll(adapter.getSelectList());
		for (LocalMediaWithState localMedia1 : totalList) {
			if (localMedia1.getLocalMedia().getMimeType() == 1) {
				imageList.add(localMedia1);
			} else if (localMedia1.getLocalMedia().getMimeType() == 2) {
				videoList.add(localMedia1);
			}
		}
	}

	/**
	 * Loads the report tags into the horizontal tag list, separate from catalogs. On success the
	 * first tag's name goes into catalogText, the same view the catalog handlers write to.
	 */
	protected void getBaoLiaoTag() {
		columnLayout.setVisibility(View.VISIBLE);
		lanMuSelectRootView.setVisibility(View.GONE);
		baoLiaoTagListAdapter = new BaoLiaoTagListAdapter(requireContext());
		baoLiaoTagListAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {

			@Override
			public void onItemClick(int position, boolean viewType, BaseRecyclerAdapter adap) {
				// Moves the highlight and redraws only the old and new rows. The selected index is
				// also what addRevelation reads for the tag id.
				int selectIndex = baoLiaoTagListAdapter.getSelectIndex();
				baoLiaoTagListAdapter.setSelectIndex(position);
				baoLiaoTagListAdapter.notifyItemChanged(selectIndex);
				baoLiaoTagListAdapter.notifyItemChanged(position);
				catalogText.setText(baoLiaoTagListAdapter.getItem(position).getName());
				lanMuSelectRootView.setVisibility(View.GONE);
			}
		});
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.baoliaoTaglist);
		//回复RecyclerView的闪烁bug
		recyclerView.setItemAnimator(null);
		recyclerView.setAdapter(baoLiaoTagListAdapter);
		CMSApi.getBlApi().getRevelationTypeList(getString(R.string.tenantid))
				.enqueue(new Callback<CatalogListBeen>() {
					@Override
					public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
						// Each network callback returns early once the fragment is detached,
						// because it touches views and shows toasts.
						if (getActivity() == null) {
							return;
						}
						CatalogListBeen catalogListBeen = response.body();
						if (getActivity() == null) {
							return;
						}
						// Success needs return code "0000" and a non-null catalog list. Tags are
						// appended to the adapter data, not replacing it. Any other outcome shows
						// a failure toast and resets the arrow.
						if (catalogListBeen != null && "0000".equals(catalogListBeen.getReturnCode()) && catalogListBeen.getReturnData() != null && catalogListBeen.getReturnData().getCatalog() != null) {
							baoLiaoTagListAdapter.getData().addAll(catalogListBeen.getReturnData().getCatalog());
							if (baoLiaoTagListAdapter.getData().size() > 0) {
								catalogText.setText(baoLiaoTagListAdapter.getData().get(0).getName());
							}
							baoLiaoTagListAdapter.notifyDataSetChanged();
						} else {
							Utility.showToast(getActivity(), "获取标签失败");
							Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
							catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
						}
					}

					@Override
					public void onFailure(Call<CatalogListBeen> call, Throwable t) {

						if (getActivity() == null) {
							return;
						}
						Utility.showToast(getActivity(), "获取标签失败");
					}
				});
	}

	/**
	 * Loads every catalog for the tenant. The first one becomes selectCatalog, which gives
	 * addRevelation a default when the user never chooses one.
	 */
	protected void getCatalogList() {
		CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid))
				.enqueue(new Callback<CatalogListBeen>() {
					@Override
					public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
						if (getActivity() == null) {
							return;
						}
						CatalogListBeen catalogListBeen = response.body();
						if (getActivity() == null) {
							return;
						}
						if (catalogListBeen != null && "0000".equals(catalogListBeen.getReturnCode()) && catalogListBeen.getReturnData() != null && catalogListBeen.getReturnData().getCatalog() != null) {
							catalogs.clear();
							catalogs.addAll(catalogListBeen.getReturnData().getCatalog());
							lanMuAdapter.setData(catalogs);
							// Caps the column list at dimen_204dp once it holds six or more
							// entries, so the list scrolls. For example, 4 catalogs wrap their
							// content, while 7 use the fixed height.
							if (catalogs.size() >= 6) {
								listContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_204dp);
								listContainer.requestLayout();
							} else {
								listContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
								listContainer.requestLayout();
							}
							// Adds rows to the pop-up without clearing catalogsContainer first.
							setCatalogsContainerList(catalogs);
							if (catalogs.size() > 0) {
								selectCatalog = catalogs.get(0);
							}
						} else {
							Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
						}
					}

					@Override
					public void onFailure(Call<CatalogListBeen> call, Throwable t) {

						if (getActivity() == null) {
							return;
						}
						Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
					}
				});
	}

	/**
	 * Each row's tag is its index in the given list, which MyCatalogClickListener uses to index
	 * catalogs. The list passed in must therefore be catalogs itself, or in the same order.
	 */
	protected void setCatalogsContainerList(List<Catalog> list) {
		for (int i = 0; i < list.size(); i++) {
			View catalog = LayoutInflater.from(getActivity()).inflate(R.layout.catalog_item, null);
			TextView nameTextView = catalog.findViewById(R.id.name);
			nameTextView.setText(list.get(i).getName());
			catalogsContainer.addView(catalog);
			catalog.setTag(i);
			catalog.setOnClickListener(catalogClickListener);
		}
	}

	@Override
	public void success(ArticleListData articleListDataorg) {
		if (articleListDataorg.state) {
			try {
				baoLiaoLayerField = BaoLiaoLayerField.parseMeta(articleListDataorg.orginData.optJSONObject("data").optJSONObject("meta"));
				// Prefills the location only when it is required and an address with an admin area
				// is known. The parts are joined with no separator, so "Province", "City" and
				// "Street" become "ProvinceCityStreet".
				if (baoLiaoLayerField != null && baoLiaoLayerField.locationMust && AppFactoryGlobalConfig.locationAddress != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.getAdminArea())) {
					locationEditText.setText(AppFactoryGlobalConfig.locationAddress.getAdminArea() +
							AppFactoryGlobalConfig.locationAddress.getLocality() +
							AppFactoryGlobalConfig.locationAddress.getFeatureName());
				}
				// The name hint shows whether a name is required. onSubmit enforces the same
				// realNameMust flag.
				if (baoLiaoLayerField != null && baoLiaoLayerField.realNameMust) {
					nameEditText.setHint(R.string.must_input_nickname);
				} else {
					nameEditText.setHint(R.string.can_empty_nickname);
				}
				if (baoLiaoLayerField.getStatement().isRequire()) {
					mTvBaoLiaoStatementTitle.setText("《" + baoLiaoLayerField.getStatement().getTitle() + "》");
					mBaioLiaoStatementContair.setVisibility(View.VISIBLE);
				}
				if ("0".equals(baoLiaoLayerField.getSelect_catalog_id())) {
					columnLayout.setVisibility(View.VISIBLE);
					lanMuSelectRootView.setVisibility(View.VISIBLE);
					getCatalogList();
					return;
				}
				String catalogStr = baoLiaoLayerField.getSelect_catalog_id();


				// A null id throws here and lands in the catch below, which loads the full catalog
				// list. For example, "12" yields one entry and a fixed catalog, while "12,7"
				// yields two and a fetch.
				String[] spList = catalogStr.split(",");
				if (spList.length == 1) {
					// Only the id is set. The user sees no catalog list, and addRevelation sends
					// this id.
					selectCatalog = new Catalog();
					selectCatalog.setId(baoLiaoLayerField.getSelect_catalog_id());
					columnLayout.setVisibility(View.VISIBLE);
					FragmentActivity activity = getActivity();
					if (activity instanceof BaoLiaoActivity) {
						try {
							// When hosted in BaoLiaoActivity, the activity title is replaced with
							// the title argument if it is not empty.
							String city = getArguments().getString("title");
							if (!TextUtils.isEmpty(city)) {
								((BaoLiaoActivity) activity).setTitle(city);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return;
				}
				CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid))
						.enqueue(new Callback<CatalogListBeen>() {
							@Override
							public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
								if (getActivity() == null) {
									return;
								}
								CatalogListBeen catalogListBeen = response.body();
								if (getActivity() == null) {
									return;
								}
								if (catalogListBeen != null && "0000".equals(catalogListBeen.getReturnCode()) && catalogListBeen.getReturnData() != null && catalogListBeen.getReturnData().getCatalog() != null) {
									catalogs.clear();
									// The outer loop runs over the requested ids, so catalogs
									// follow the order of the id string, not the server's order.
									// For example, "12,7" puts catalog 12 first. Ids the server
									// does not return are skipped.
									for (int i = 0; i < spList.length; i++) {
										for (Catalog catalog : catalogListBeen.getReturnData().getCatalog()) {
											if (spList[i].equals(catalog.getId())) {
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
									if (catalogs.size() > 0) {
										selectCatalog = catalogs.get(0);
									}
								} else {
									Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
								}
							}

							@Override
							public void onFailure(Call<CatalogListBeen> call, Throwable t) {
								if (getActivity() == null) {
									return;
								}
								Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
							}
						});
			} catch (Exception e) {
				getCatalogList();
				e.printStackTrace();
			}
		}
	}

	/**
	 * On failure baoLiaoLayerField stays null. onSubmit then uses its fallback rules, and no
	 * catalog is loaded from here, so selectCatalog depends on other paths.
	 */
	@Override
	public void fault(Object o) {

	}

	/**
	 * Submits the report. Login comes first, then the required fields in a fixed order, and only
	 * the first missing field is reported. A phone number, required or not, must pass
	 * Utility.isMobileNO once it is non-empty; for example, an optional "123" is refused.
	 */
	public void onSubmit() {
		if (!UserInfo.getUserInfo(getActivity()).isLogin()) {
			LoginUtils.invokeLogin(getActivity());
			return;
		}
		if (baoLiaoLayerField != null) {
			if (baoLiaoLayerField.contentIsMust && TextUtils.isEmpty(mEditText.getText().toString())) {
				ToastUtil.show(getActivity(), "请填写内容");
				return;
			} else if (baoLiaoLayerField.phoneMust && TextUtils.isEmpty(phoneEditText.getText().toString())) {
				ToastUtil.show(getActivity(), "请填写正确的手机号码");
				return;
			} else if (baoLiaoLayerField.locationMust && TextUtils.isEmpty(locationEditText.getText().toString())) {
				ToastUtil.show(getActivity(), "请填写地点");
				return;
			} else if (baoLiaoLayerField.realNameMust && TextUtils.isEmpty(nameEditText.getText().toString())) {
				ToastUtil.show(getActivity(), "请填写您的昵称");
				return;
			} else if (baoLiaoLayerField.getStatement().isRequire() && !mCbBaoLiaoStatement.isChecked()) {
				ToastUtil.show(getActivity(), String.format("请先阅读并同意《%s》", baoLiaoLayerField.getStatement().getTitle()));
				return;
			}
		} else {
			if (TextUtils.isEmpty(mEditText.getText().toString())) {
				ToastUtil.show(getActivity(), "请填写内容");
				return;
			} else if (TextUtils.isEmpty(nameEditText.getText().toString())) {
				ToastUtil.show(getActivity(), "请填写您的昵称");
				return;
			}
		}

		String mobile = phoneEditText.getText().toString();
		if (!TextUtils.isEmpty(mobile) && !Utility.isMobileNO(mobile)) {
			ToastUtil.show(getActivity(), "请填写正确的手机号码");
			return;
		}
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// Resets the state of any earlier attempt. Upload flags, collected URLs and the split
		// lists all start fresh from totalList.
		resourceModes.clear();
		imageOk = false;
		videoOk = false;
		videoList.clear();
		imageList.clear();

		// Splits by picture-type prefix, ignoring case. An item that is neither video/ nor image/
		// is not uploaded.
		for (LocalMediaWithState media : totalList) {
			if (media.getLocalMedia().getPictureType().toLowerCase().startsWith("video/")) {
				videoList.add(media);
			} else if (media.getLocalMedia().getPictureType().toLowerCase().startsWith("image/")) {
				imageList.add(media);
			}
		}
		// With no media the report posts at once. Otherwise image and video uploads run side by
		// side, and each sets its flag when its queue drains. An empty queue sets its flag
		// immediately, so the callback that finishes last sees both flags true and calls
		// addRevelation once.
		if (imageList.size() == 0 && videoList.size() == 0) {
			addRevelation();
		} else {
			submitImage();//空和非空处理
			submitVideo();//空和非空处理
		}
	}

	/**
	 * Completion flags checked by both upload chains. One stays false after an upload error, which
	 * stops the report from posting.
	 */
	protected boolean imageOk;
	protected boolean videoOk;

	/**
	 * Compares the picture-type prefix without regard to case. The picture type must be non-null.
	 */
	boolean isVideo(LocalMedia media) {
		return media.getPictureType().toLowerCase().startsWith("video/");
	}

	/**
	 * Image upload queue. Its head is the item currently being sent, and fileList and
	 * imageProgressMap each hold only that head entry, so each request carries exactly one file.
	 */
	List<LocalMediaWithState> upImageLoadLocalMedia = new ArrayList<>();
	Map<LocalMediaWithState, File> fileList = new HashMap<>();
	Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> imageProgressMap = new HashMap<>();
	final int MAX = 9;

	/**
	 * Copies imageList into the queue, picks the compressed file when the picker compressed the
	 * image and the original path otherwise, attaches a Progress callback and sends the first
	 * file.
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
		}else {
			return;
		}
		if (upImageLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
			fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));//图片压缩
		} else {
			fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getPath()));//图片原图
		}
		imageProgressMap.put(upImageLoadLocalMedia.get(0), new Progress(upImageLoadLocalMedia.get(0)));
		upLoadImageSingle();
	}

	/**
	 * Sends the queue head together with the tenant id. On state 200, the first returned entry
	 * becomes a type 1 ResourceMode, the head is popped, and the next file is prepared and sent by
	 * recursion; once the queue is empty, imageOk is set. For example, 3 images take three
	 * sequential requests. A non-200 state or an exception dismisses the spinner and stops the
	 * chain with imageOk still false.
	 */
	protected void upLoadImageSingle() {
		Map<String, RequestBody> map = new HashMap<>();
		map.put("TenantID", CMSApi.convertToRequestBody(getString(R.string.tenantid)));
		// Logs the file size in whole kilobytes using integer division, so 1536 bytes prints as
		// 1k.
		Log.e("upLoadImageSingle", fileList.get(upImageLoadLocalMedia.get(0)).length() / 1024 + "k " + fileList.get(upImageLoadLocalMedia.get(0)).getPath());
		CMSApi.getBlApi().uploadImg(map, CMSApi.filesToMultipartBodyParts(fileList, imageProgressMap))
				.enqueue(new Callback<SubmitImageReturnData>() {
					@Override
					public void onResponse(Call<SubmitImageReturnData> call, Response<SubmitImageReturnData> response) {
						if (getActivity() == null) {
							return;
						}
						try {
							if (response.body().getState() == 200) {
								List<ImageReturnData> list = response.body().getData();
								ResourceMode resourceMode = new ResourceMode(list.get(0).getUrl(), list.get(0).getFilename(), 1, "", list.get(0).width, list.get(0).height);
								resourceModes.add(resourceMode);
								if (upImageLoadLocalMedia.size() > 0) {
									upImageLoadLocalMedia.remove(0);
								}
								if (upImageLoadLocalMedia.size() > 0) {
									//如果有数据继续上传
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
								if (imageOk && videoOk) {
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

						if (getActivity() == null) {
							return;
						}
						Utility.showToast(getActivity(), getString(R.string.baoliao_upload_image_fail));
						dialog.dismiss();
					}
				});
	}

	/**
	 * Video upload queue, run the same way as the image queue: only the head item is in
	 * videoFileList and videoProgressMap for each request.
	 */
	protected List<LocalMediaWithState> videoLoadLocalMedia = new ArrayList<>();
	Map<LocalMediaWithState, File> videoFileList = new HashMap<>();
	Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> videoProgressMap = new HashMap<>();

	/**
	 * Starts the video chain with the compressed file when available and the original otherwise.
	 * An empty videoList only sets videoOk.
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
		}else {
			return;
		}
		if (videoLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
			videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));//压缩后的视频
		} else {
			videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getPath()));//原视频
		}
		videoProgressMap.put(videoLoadLocalMedia.get(0), new Progress(videoLoadLocalMedia.get(0)));
		submitVideoAudioSingle();
	}


	/**
	 * Sends one video with the tenant id and type both as form parts and in the relative URL. A
	 * true state turns the first returned entry into a type 2 ResourceMode, pops the head and
	 * recurses until the queue drains, then sets videoOk. A false state or an exception dismisses
	 * the spinner and stops the chain.
	 */
	protected void submitVideoAudioSingle() {
		Map<String, RequestBody> map = new HashMap<>();
		map.put("TenantID", VMSApi.convertToRequestBody(getString(R.string.tenantid)));
		map.put("type", VMSApi.convertToRequestBody("video"));
		String url = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid) + "&type=video";
		VMSApi.getBlApi().uploadVideo(url, map, VMSApi.filesToMultipartBodyParts(videoFileList, videoProgressMap))
				.enqueue(new Callback<SubmitVideoReturnData>() {
					@Override
					public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {
						if (getActivity() == null) {
							return;
						}
						try {
							if (response.body().isState()) {
								List<VideoReturnData> list = response.body().getData();
								ResourceMode resourceMode = new ResourceMode(list.get(0).getUrl(), list.get(0).getFilename(), 2, "", list.get(0).width, list.get(0).height);
								resourceModes.add(resourceMode);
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

								if (imageOk && videoOk) {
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
						if (getActivity() == null) {
							return;
						}
						Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
						dialog.dismiss();
					}
				});
	}

	/**
	 * Uploads every video in one request from the original paths, with no progress callbacks. Each
	 * returned entry becomes a type 2 ResourceMode, and videoOk is set once the whole response is
	 * handled.
	 */
	protected void submitVideoAudio() {
		if (videoList.size() == 0) {
			videoOk = true;
			return;
		}
		List<File> fileList = new ArrayList<>();
		for (int i = 0; i < videoList.size(); i++) {
			fileList.add(new File(videoList.get(i).getLocalMedia().getPath()));
		}
		Map<String, RequestBody> map = new HashMap<>();
		map.put("TenantID", VMSApi.convertToRequestBody(getString(R.string.tenantid)));
		map.put("type", VMSApi.convertToRequestBody("video"));
		String url = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid) + "&type=video";
		VMSApi.getBlApi().uploadVideo(url, map, VMSApi.filesToMultipartBodyParts(fileList))
				.enqueue(new Callback<SubmitVideoReturnData>() {
					@Override
					public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {
						if (getActivity() == null) {
							return;
						}
						try {
							if (response.body().isState()) {
								List<VideoReturnData> list = response.body().getData();
								for (int i = 0; i < list.size(); i++) {
									ResourceMode resourceMode = new ResourceMode(list.get(i).getUrl(), list.get(i).getFilename(), 2, "", list.get(i).width, list.get(i).height);
									resourceModes.add(resourceMode);
								}
								videoOk = true;
								if (imageOk && videoOk) {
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
						if (getActivity() == null) {
							return;
						}
						Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
						dialog.dismiss();
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// dataInvoker is created in initOther, so that method must have run before this one.
		dataInvoker.destory();
	}

	/**
	 * Posts the report using the collected URLs as a JSON array. A missing catalog aborts with a
	 * toast. An empty name falls back to the profile's real name. An empty location is filled from
	 * the known address only when location is required; otherwise it is sent empty. The other
	 * arguments are positional, so their order must match the API method.
	 */
	protected void addRevelation() {
		if (selectCatalog == null) {
			ToastUtil.show(getActivity(), R.string.baoliao_get_catalog_fail);
			dialog.dismiss();
			return;
		}
		JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(resourceModes));
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
		String content = mEditText.getText().toString();
		String realName = nameEditText.getText().toString();
		if (TextUtils.isEmpty(realName)) {
			realName = userInfo.getRealName();
		}
		String phone = phoneEditText.getText().toString();
		String location = locationEditText.getText().toString();
		if (TextUtils.isEmpty(location)) {
			Address address = AppFactoryGlobalConfig.locationAddress;
			if (address != null) {
				if (baoLiaoLayerField != null && baoLiaoLayerField.locationMust) {
					location = address.getAdminArea() + address.getLocality() + address.getFeatureName();
				} else {
					location = "";
				}
			}
		}
		// The tag id comes from the tag list's selected index; with no tags loaded, none is sent.
		CMSApi.getBlApi().addRevelation(getString(R.string.tenantid),
				selectCatalog.getId(),
				content,
				"0",
				userInfo.getNickname(),
				realName,
				jsonArray.toString(), "App", "1",
				userInfo.getMobile(),
				userInfo.getAvatar(),
				"",
				"android", "", "0", phone, "0", "", userInfo.getUserid(), location, AppFactoryGlobalConfig.latitude, AppFactoryGlobalConfig.longitude,
				baoLiaoTagListAdapter.getData().size() == 0 ? "" : baoLiaoTagListAdapter.getItem(baoLiaoTagListAdapter.getSelectIndex()).getId()
				)
				.enqueue(new Callback<SubmitRevelationReturnData>() {
					@Override
					public void onResponse(Call<SubmitRevelationReturnData> call, Response<SubmitRevelationReturnData> response) {
						if (getActivity() == null) {
							return;
						}
						dialog.dismiss();
						// Clears any earlier sensitive-word mark before the response is read, so a
						// resubmission starts unmarked.
						mEditText.setBackgroundColor(0x00000000);
						if (response.body() == null) {
							Utility.showToast(getActivity(), "上传失败");
							return;
						}
						// "0000" closes the activity and shows the server's message. "0001"
						// reports sensitive words and marks the content box with an error
						// background. Any other code shows the server's message.
						if ("0000".equals(response.body().getReturnCode())) {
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
	 * Upload progress for one picked item. The item's index in totalList is used on the adapter's
	 * list, which relies on both lists having the same order.
	 */
	class Progress implements ProgressRequestBody.UploadCallbacks {
		LocalMediaWithState localMedia;

		public Progress(LocalMediaWithState localMedia) {
			this.localMedia = localMedia;
		}

		@Override
		public void onProgressUpdate(int percentage) {
			// Redraws the whole grid on each progress update so the item's percentage shows.
			int position = totalList.indexOf(localMedia);
			adapter.getSelectList().get(position).setProgress(percentage);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onError() {
			Log.d(TAG, "Progress  onError ");
		}

		@Override
		public void onFinish() {
			Log.d(TAG, "Progress  onFinish position");
			int position = totalList.indexOf(localMedia);
			// Marks the item finished at 100 percent with its state set to true, which the adapter
			// can show as uploaded.
			adapter.getSelectList().get(position).setProgress(100);
			adapter.getSelectList().get(position).setState(true);
			adapter.notifyDataSetChanged();
		}
	}

	class MyCatalogClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag holds the index set in setCatalogsContainerList. The row text and the pop-up
			// close follow the chosen catalog.
			int position = (int) v.getTag();
			selectCatalog = catalogs.get(position);
			catalogText.setText(selectCatalog.getName());
			if (popView.getParent() != null) {
				((ViewGroup) popView.getParent()).removeView(popView);
			}
		}
	}


	/**
	 * Adapter for the column overlay. Its data is the catalogs list, and MyViewHolder does all the
	 * binding, highlighting from the fragment's selectPosition.
	 */
	class ViewAdapter extends BaseRecyclerAdapter<Catalog> {
		protected int selectPosition = 0;

		public ViewAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Inflated with no parent, so the row layout's own layout params from XML are not
			// applied.
			View view = LayoutInflater.from(BaoLiaoFragment.this.getContext()).inflate(R.layout.baoliao_lanmu_spinner_item, null, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof MyViewHolder) {
				((MyViewHolder) holder).onBindViewHolder(getItem(position), position);
			}
		}

	}


	class MyViewHolder extends RecyclerView.ViewHolder {
		public MyViewHolder(@NonNull View itemView) {
			super(itemView);
		}

		/**
		 * Binds one catalog row. The click listener captures the position at bind time and then
		 * redraws every row, so the highlight moves. It also picks the same index from catalogs,
		 * closes the overlay and restores the down arrow.
		 */
		void onBindViewHolder(Catalog data, int position) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectPosition = position;
					try {
						lanMuAdapter.notifyDataSetChanged();
						catalogText.setText(lanMuAdapter.getItem(position).getName());
						lanMuSelectRootView.setVisibility(View.GONE);
						selectCatalog = catalogs.get(selectPosition);
						Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
						catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			TextView name = itemView.findViewById(R.id.tv_bao_liao_lan_mu_text);
			// The selected row gets its own text and background colors; every other row resets
			// both, because recycled views keep their previous colors.
			if (position == selectPosition) {
				name.setTextColor(0xffeb9000);
				name.setBackgroundColor(0xfff2f2f2);
			} else {
				name.setTextColor(0xffffffff);
				name.setBackgroundColor(0x00ffffff);
			}
			name.setText(data.getName());
		}
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Initialises BaoLiaoVideoSdk with the view's context each time the view is created.
		// onActivityResult's mixed-pick branch calls startEdit on it.
		BaoLiaoVideoSdk.INSTANCE.init(view.getContext());
	}
}
