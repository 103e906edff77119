/*
 * Runs the on-screen control layer of a video player. It finds the control widgets inside the view
 * it is given, wires click, seek and toggle listeners, and passes their actions on to the
 * VideoPlayer it was built with. Most UI changes go through numbered messages to a main-looper
 * Handler, which handles auto-hide after ten seconds, play/pause icons, time labels and the
 * full-screen switch. Boolean flags record which pop-up panel (quality, share, sound/light,
 * episode or programme list) is open, and hideShow closes that panel before another opens. Three
 * adapters fill the lists from the player's data, and the programme adapter also sets or clears an
 * alarm through stored settings.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.barrage.tool.Setting;
import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayers.alarm.AlarmUtils;
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.DoubleHandler;
import com.fenralia.app.cloud.ijkplayersdk.untils.DoubleManager;
import com.fenralia.app.cloud.ijkplayersdk.untils.DoubleRunnable;
import com.fenralia.app.cloud.ijkplayersdk.untils.OnDoubleClickListener;
import com.fenralia.app.cloud.ijkplayersdk.untils.Tools;
import com.fenralia.app.cloud.ijkplayersdk.untils.ViewHold;
import com.fenralia.app.cloud.ijkplayersdk.video.Adapter.BaseProgramAdapter;
import com.fenralia.app.cloud.ijkplayersdk.video.NotchUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ProgramClickListener;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareOnItemClick;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ControlBarViewControl {
	
	private static final int ERROR_RETURN_CODE = -1;
	private static final String TAG = "ControlBarViewControl";

	/**
	 * Cleared when playback is resumed through togglePlayHandle; a quality switch made while
	 * stopped copies it into player.isBeforeChangeQualitPause.
	 */
	boolean isPause = false;//是否是手动暂停的,true是手动暂停
	/**
	 * Passed to Tools.convertTimeFormat for both the current-time and duration labels in message
	 * 14.
	 */
	public  boolean timeLableShowHour = true;
	private ImageView nextVideoBtn;//下一集
	private ImageView togglePlayBtn;//播放暂停控制
	public  View tvScreen;
	public  View shareIco;
	private TextView currentTimeLabel,durationTimeLabel;
	private ImageView fullScreenBtn;
	private RelativeLayout player_top_control;
	private LinearLayout bottomLayout;
	private RelativeLayout layout_share;
	private RelativeLayout layout_sound_light;
	private LinearLayout layout_top_right;
	private TextView playVideoTitle;
	public  SeekBar playProgressBar;
	public  Button videoQualityLabel;
	public TextView videoTracksInfo;
	public ListView streamLineList;
	/**
	 * Read before changeScreenMode flips it, so inside that method true means the screen is
	 * leaving full-screen mode.
	 */
	private boolean isFullScreen = false;
	/**
	 * Set true by message 12 and false by the hide paths; isShowControlView() also treats a
	 * visible playView as shown.
	 */
	public boolean isShowControlView = false;
	public RecyclerView recyclerView;
	private VideoPlayer.OnScreenChangeListener screenChangeListener;
	private Context context;
	private VideoPlayer player;
	private View playView;
	/**
	 * Bound to the main looper, so messages sent from any thread change the views on the main
	 * thread in the order they were sent.
	 */
	private MessageHandle handler = new MessageHandle();
	/**
	 * 10 * 1000 = 10000 ms, the delay before message 2 auto-hides the control bar.
	 */
	private static final int HIDE_DELAY = 10 * 1000;
	private StreamLineAdaptor adaptor;
	private ShareView shareView;//分享
	/**
	 * Gate checked by hideControlerDelay; nothing in this class sets it to anything but true.
	 */
	private boolean mCanAutoHide = true;
	private boolean isShowQualityList = false;
	/**
	 * Index into the player's media item list; the quality adapter highlights the row whose
	 * position equals it, and player.play receives it on a switch.
	 */
	public int selectedIndex = 0;//当前选中的清晰度
	private Animation showAnimation, hideAnimation;
	private View layout_sound;
	private ImageView repeat_center_btn;
	private boolean seekbarEnable = true;
	private boolean programmeEnable = true;//节目单
	private boolean anthologyEnable = true;//视频选集
	private boolean isLock_screen = false;//锁屏
	private ImageButton btn_back;//返回按钮
	private ImageButton btn_Collection;//收藏
	private ToggleButton btn_damu;//弹幕
	private boolean isShowdanmu=false;//是否显示弹幕开关
	private ImageButton btn_more;//更多
	private ImageButton btn_share;
	/**
	 * Visibility value saved by setTopControlViewVisible and put back on the top bar when full
	 * screen is left.
	 */
	int topControlVisible=0;
	private Button btn_videoanthology;
	private Button btn_videoprogramme;
	private ListView listview_anthology;
	private videoanthologyAdapter anthologyAdapter;//选集adapter
	private ExpandableListView listview_programme;
	private videoprogrammeAdapter programmeAdapter;//节目单adapter
	private Animation showAnimationanthology, hideAnimationanthology;//选集显示隐藏动画
	private Animation showAnimationprogramme, hideAnimationprogramme;
	private boolean isShowanthologyList = false;//选集是否显示
	private boolean isShowprogrammeList = false;//节目单是否显示
	/**
	 * When false, the alarm icon stays hidden on every upcoming programme row.
	 */
	private boolean isShowalarm=true;//是否显示闹钟图标
	private RelativeLayout layout_danmu_write;//需要隐藏的布局
	public boolean danmuischeck=true;//弹幕是否打开
	/**
	 * Built once on the first setVplay call and reused on later calls.
	 */
	private DoubleManager doubleManager = null;
	private CollectionListener collectionListener;
	private ProgramClickListener programClickListener;
	public boolean isShowShareView = false;
	public boolean isShowMoreView = false;
	private ClickListener listener;//点击事件点击监听
	private TopClickListener topClickListener;
	/**
	 * Handed to shareView each time the share panel opens, so a later setShareItemData call takes
	 * effect on the next open.
	 */
	private List<ShareItem> shareItem;
	private DamuWriteBView damuWriteBView;
	public LinearLayout pk_rel;
	public View v_play;

	public void setOnScreenChangeListener(VideoPlayer.OnScreenChangeListener screenChangeListener){
		this.screenChangeListener = screenChangeListener;
	}
	/**
	 * Runs last in the constructor because both sub-controls take layouts (layout_sound_light,
	 * layout_share) that initViewControl looks up first.
	 */
	private void initView(){
		
		// screenSLViewControl has no value before this line runs, so the volume and brightness
		// getters and setters need the constructor to have finished.
		screenSLViewControl =  new ScreenSLViewControl(context,this,layout_sound_light,player);//声音 和屏幕
		shareView = new ShareView(context, layout_share,this);//分享
	}

	public void setOnProgramClickListener(ProgramClickListener programClickListener) {
		this.programClickListener = programClickListener;
	}

	public ControlBarViewControl(Context context, VideoPlayer player, View view,RelativeLayout layout_danmu_write){
		this.context = context;
		this.player = player;
		this.playView = view;
		this.layout_danmu_write=layout_danmu_write;
		// Views must be found before listeners attach to them and before the initial visibility
		// calls below, which would otherwise act on null fields.
		initViewControl();
		addControlListener();
		// The control bar and both quality lists start hidden until showControlerView or a tap
		// shows them.
		playView.setVisibility(View.GONE);
		streamLineList.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		initView();
	}

	public void setAlarmEnable(boolean isShowalarm) {
		this.isShowalarm = isShowalarm;
	}

	private String action;
	/**
	 * The class and action are later handed to AlarmUtils when an alarm icon in the programme list
	 * is tapped.
	 */
	public void setAlarm(Class<?> cls, String action) {
		this.cls = cls;
		this.action = action;
	}

	private Class<?> cls;
	public boolean isShowalarm(){
		return isShowalarm;
	}

	/**
	 * Closes at most one panel: the flags are checked in the order quality, share, more, episode,
	 * programme, and only the first true one is handled. For share and more only the layout is
	 * hidden and the flag is left set, so the caller's toggle that follows sees true, calls hide
	 * and then flips the flag to false.
	 */
	private void hideShow() {
		if(isShowQualityList){
			streamLineList.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
			isShowQualityList = false;
		}
		else if(isShowShareView){
			layout_share.setVisibility(View.GONE);
		}else if(isShowMoreView){
			layout_sound_light.setVisibility(View.GONE);
		}else if(isShowanthologyList){
			// Negating a flag just checked as true makes it false, the same as assigning false.
			isShowanthologyList=!isShowanthologyList;
            listview_anthology.setVisibility(View.GONE);
		}
		else if(isShowprogrammeList){
			isShowprogrammeList=!isShowprogrammeList;
			listview_programme.setVisibility(View.GONE);
		}
	}

	public boolean getDanmuEnable() {
		return isShowdanmu;
	}

	/**
	 * Makes the top bar visible again and asks the player to hide its comment-send view.
	 */
	public void hideDamuWriteVisibility() {
			player_top_control.setVisibility(View.VISIBLE);
			player.hideDamuViewSend();
	}

	public void showDamuWriteVisibility() {
	}

	/**
	 * The value is also remembered so that changeScreenMode restores it when full screen is left;
	 * the title is made visible whatever value is passed.
	 */
	public void setTopControlViewVisible(int topControlVisible) {
		player_top_control.setVisibility(topControlVisible);
		playVideoTitle.setVisibility(View.VISIBLE);
		this.topControlVisible = topControlVisible;
	}

	public void setVisibility(int visible) {
		playView.setVisibility(visible);
	}

	/**
	 * Every lookup is scoped to playView, so each id used below must exist in the control layout;
	 * an id that is absent yields null.
	 */
	private View findViewById(int id) {
		return playView.findViewById(id);
	}

	private void  initViewControl(){
		nextVideoBtn = (ImageView) findViewById(R.id.nextButton);
		togglePlayBtn =  (ImageView) findViewById(R.id.toggleButton);
		tvScreen=findViewById(R.id.image_tv_screen);
		shareIco=findViewById(R.id.shareIco);
		currentTimeLabel = (TextView) findViewById(R.id.player_play_timelabel);
		durationTimeLabel = (TextView) findViewById(R.id.player_totoal_timelabel);
		playProgressBar = (SeekBar) findViewById(R.id.seekbar);
		fullScreenBtn = (ImageView) findViewById(R.id.full_screen_btn);
		playVideoTitle = (TextView) findViewById(R.id.playVideoTitle);
		videoQualityLabel = (Button) findViewById(R.id.videoQualityTitle);
		repeat_center_btn = (ImageView) findViewById(R.id.repeat_center_btn);
		bottomLayout =  (LinearLayout) findViewById(R.id.player_bottom_control);
		layout_top_right =  (LinearLayout) findViewById(R.id.layout_top_right);
		layout_share =  (RelativeLayout) findViewById(R.id.layout_share);
		layout_sound_light =  (RelativeLayout) findViewById(R.id.layout_sound_light);
		streamLineList = (ListView) findViewById(R.id.streamLine);
		recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
		btn_back=(ImageButton) findViewById(R.id.btn_back);//返回
		btn_Collection=(ImageButton) findViewById(R.id.btn_Collection);//收藏
		btn_damu=(ToggleButton) findViewById(R.id.btn_Barrage);//弹幕
		btn_more=(ImageButton) findViewById(R.id.btn_more);//更多
		btn_share=(ImageButton) findViewById(R.id.btn_share);//分享
		pk_rel=(LinearLayout) findViewById(R.id.pk_rel);
		v_play=findViewById(R.id.v_play);//控制播放按钮
		player_top_control=(RelativeLayout) findViewById(R.id.player_top_control);
		btn_videoanthology=(Button) findViewById(R.id.videoanthology);//视频选集
		btn_videoprogramme=(Button) findViewById(R.id.videoprogramme);//节目单
		listview_anthology=(ListView) findViewById(R.id.listview_videoanthology);//选集listview
		// The adapter is attached here, before addControlListener registers the item-click handler
		// on the same list.
		adaptor = new StreamLineAdaptor();
		streamLineList.setAdapter(adaptor);
		listview_programme=(ExpandableListView) findViewById(R.id.listview_videoprogramme);//节目单listview
		// Passing null removes the default expand arrow on each programme group.
		listview_programme.setGroupIndicator(null);
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
		//初始化选集显示动画
		showAnimationanthology = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimationanthology = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
		//初始化节目单显示动画
		showAnimationprogramme = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimationprogramme = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
		// The top-right button group stays hidden until changeScreenMode enters full screen.
		layout_top_right.setVisibility(View.GONE);
		videoTracksInfo=(TextView) findViewById(R.id.videoTracksInfo);

	}

	public ImageView poster;

	public void setNextVideoBtnClickListener(View.OnClickListener listener) {
		nextVideoBtn.setOnClickListener(listener);
	}

	public void setNextVideoBtnVisiable(int visible) {
		nextVideoBtn.setVisibility(visible);
	}

	public void showPlayCenterButton(boolean show) {
		if (show) {
			repeat_center_btn.setVisibility(View.VISIBLE);
		} else {
			repeat_center_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * ClickListener handles play, full screen, quality, replay, programme, episode and back;
	 * TopClickListener handles collection, more and share, which open the top-right panels.
	 */
	private void addControlListener() {
		listener = new ClickListener();
		topClickListener = new TopClickListener();
		togglePlayBtn.setOnClickListener(listener);
		fullScreenBtn.setOnClickListener(listener);
		videoQualityLabel.setOnClickListener(listener);//视频的清晰度设置
		repeat_center_btn.setOnClickListener(listener);
		btn_videoprogramme.setOnClickListener(listener);//节目单
		btn_videoanthology.setOnClickListener(listener);//选集
		btn_Collection.setOnClickListener(topClickListener);//收藏
		// Back uses the same handler as the full-screen button, so in this layer it leaves full
		// screen rather than closing anything.
		btn_back.setOnClickListener(listener);//返回
		btn_more.setOnClickListener(topClickListener);//更多
		btn_share.setOnClickListener(topClickListener);//分享
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				streamLineList.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				isShowQualityList = false;
				playView.setVisibility(View.GONE);
				isShowControlView = false;
			}
		});

		hideAnimationanthology.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				listview_anthology.setVisibility(View.GONE);
				isShowanthologyList = false;
				playView.setVisibility(View.GONE);
				isShowControlView = false;

			}
		});
		hideAnimationprogramme.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				listview_programme.setVisibility(View.GONE);
				isShowprogrammeList = false;
					playView.setVisibility(View.GONE);
					isShowControlView = false;
			}
		});
		streamLineList.setOnItemClickListener(new ListView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳过列表头
				if (position+1>streamLineList.getHeaderViewsCount()) {
					// Tapping the line already selected skips the restart but still closes the
					// list below.
					if (selectedIndex != position){
						selectedIndex = position;
						refreshLineList();

						// An empty quality string or one equal to "1" after trimming leaves the
						// button text blank; any other value is shown as it is.
						if (TextUtils.isEmpty(adaptor.getItem(selectedIndex).getQuality())) {
							videoQualityLabel.setText("");
						}else if (adaptor.getItem(selectedIndex).getQuality().trim().equals("1")) {
							videoQualityLabel.setText("");
						} else {
							videoQualityLabel.setText(adaptor.getItem(selectedIndex).getQuality());
						}
						// The current playback position, cast to int, is stored on the player
						// before it stops so that the new line can be started from there.
						player.ChangeQuality = (int) player.getcurrentPlayPosition();
						player.stopWithChangeQuality();
						// The manual-pause flag is carried over only when the player is not
						// playing at the moment of the switch.
						if (!player.isPlaying())
							player.isBeforeChangeQualitPause = isPause;
						player.showLoadingView();
						player.begin = true;
						player.setAutoPlay(true);
						// Auto play and begin are set before play so that the chosen line starts
						// at once.
						player.play(selectedIndex);
					}
					hideQualityList();
					showPlayButtonView();
				}
			}
			
		});
		listview_anthology.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The current playback is stopped before the episode at the tapped position is
				// started; the list itself stays open.
				player.stopPlayback();
				player.playVideobj(position);

			}

		});
		listview_programme.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes group taps, so the groups expanded in showprogrammeList
				// cannot be collapsed by the user.
				return true;
			}
		});
		SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(player.mSeekable)
					Log.v(TAG,"progress: "+progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Marks the player as seeking once a drag begins; while it is set, progress
				// changes are only logged.
				player.mSeekable = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek is issued once, when the finger lifts, in the same units that message
				// 14 passes to setMax (the duration).
				int progress=seekBar.getProgress();
					player.seek(progress);
				Log.v(TAG,"seek to "+progress);
			}
		};

		playProgressBar.setOnSeekBarChangeListener(seekBarListener);
		btn_damu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The toggle state is recorded before the null check so that it is kept even when
				// no comment view is attached.
				danmuischeck=isChecked;
				if (damuWriteBView == null)
					return;
				if(danmuischeck)//打开
				{
					damuWriteBView.show();
				}
				else {
					damuWriteBView.hide();
				}
			}
		});

	}

	private void setVplay() {
		if (doubleManager == null) {
			// A single press shows or hides the control bar depending on its current visibility; a
			// double press toggles playback.
			doubleManager = new DoubleManager(new DoubleRunnable(new DoubleHandler(new OnDoubleClickListener() {

				@Override
				public void onSinglePress() {
					if(playView.getVisibility()==View.VISIBLE)
					{
						hideView();
					}
					else {
						showView();
					}
				}

				@Override
				public void onDoublePress() {
					togglePlayHandle();
				}
			})));
		}
		doubleManager.start();
	}
	public void toggleCenterPlayShow(){
	}

	private class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			// Views are matched by equals against the fields found in initViewControl, so only
			// those exact views reach a branch.
			if(view.equals(togglePlayBtn))
				togglePlayHandle();
			else if(view.equals(v_play))
			{
				//不处理
			}

			else if(view.equals(fullScreenBtn)){
				toggleFullScreen();
			}
			else if(view.equals(btn_back)){
				toggleFullScreen();
			}
			else if(view.equals(btn_videoprogramme)){
				hideShow();
				if (isShowprogrammeList) {
					hideprogrammeList();
				} else {
					showprogrammeList();
				}
				// Flipped after the show/hide call, which therefore reads the state as it was
				// before this tap.
				isShowprogrammeList = !isShowprogrammeList;
			}
			else if(view.equals(btn_videoanthology)) {
				hideShow();
				if (isShowanthologyList) {
					hideanthologyList();
				} else {
					// Unlike the other branches, this one leaves the flag to hideanthologyList and
					// showanthologyList, which set it themselves.
					showanthologyList();
				}
			}
			else if(view.equals(videoQualityLabel)){
				hideShow();
				if(isShowQualityList)
					hideQualityList();
				else
					showQuatlityList();
				isShowQualityList = !isShowQualityList;
			}
			else if(view.equals(repeat_center_btn)){
				// Replay restarts the current index with auto play on, then posts message 31 to
				// restore the play icons and notifies every listener.
				player.isAutoPlay=true;
				player.playVideobj(player.currentMediaIndex);
				resume_button_playstatus();
				resume();//通知播放监听器
			}
		}
	}

	private class TopClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			if(view.equals(btn_Collection)){
				if(collectionListener != null){
					// Both drawable ids are passed so the listener can pick the collected or
					// uncollected icon itself.
					collectionListener.onClick(view, R.drawable.collection_nor, R.drawable.collection_pre);
				}
			}
			else if(view.equals(btn_more)){
				hideShow();
				if(isShowMoreView)
					screenSLViewControl.hide();
				else
					screenSLViewControl.show();
				isShowMoreView = !isShowMoreView;
			}
			else if(view.equals(btn_share)){
				hideShow();
				if(isShowShareView)
					shareView.hide();
				else{
					shareView.setShareItemData(shareItem);
					shareView.show();
				}
				isShowShareView = !isShowShareView;
			}
		}
	}
	/**
	 * Pausing notifies the listeners first and then pauses the player. Resuming hides the poster,
	 * clears the pause flags, hides any advert, calls checkWifiAndPlay, notifies the listeners,
	 * schedules auto-hide ten seconds later and posts message 3 to switch the icon.
	 */
	public void togglePlayHandle() {
		if(player.isPlaying()){
			pause();
			player.isHandModePause = true;
			player.begin=false;
			player.pause();
			isPause = true;
		}
		else{
			hidePoster();
			isPause = false;
			player.isBeforeChangeQualitPause = false;
			player.isHandModePause = false;
			player.hideAdvertiseView();
			player.checkWifiAndPlay();
			resume();//通知播放监听器
			handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
			showPlayButtonView();
		}
	}
	public void pause() {
		// Each registered VideoPlayerListener receives the player's current media index; the order
		// follows player.listhandle.
		for(VideoPlayerListener listener : player.listhandle) {
			listener.onpause(player.currentMediaIndex);//传当前index
		}
	}

	public void resume() {
		for(VideoPlayerListener listener : player.listhandle) {
			listener.onResume(player.currentMediaIndex);//传当前index
		}
	}
	public void showPlayButtonView(){
		// Message 3 also restarts playback from position 0 when the player reports that it has
		// completed.
		handler.sendEmptyMessage(3);//播放
	}
	public void showPauseButtonView(){
		handler.sendEmptyMessage(4);//暂停
	}

	/**
	 * recyclerView is made visible, while the show animation is started on streamLineList; pending
	 * auto-hide is cancelled so the panel is not closed while the user chooses.
	 */
	private void showQuatlityList() {
		recyclerView.setVisibility(View.VISIBLE);
		streamLineList.startAnimation(showAnimation);//quality_list_show

		cancelHideControlerDelay();
	}

	/**
	 * Behaves like a tap on the quality button: the panel opened before is closed, then the
	 * quality list is toggled and its flag flipped.
	 */
	public void showQuatlityList(boolean show) {
		hideShow();
		if(isShowQualityList)
			hideQualityList();
		else
			showQuatlityList();
		isShowQualityList = !isShowQualityList;
	}

	/**
	 * Cancels any running show animation first; the hide animation runs only when recyclerView is
	 * visible, and its end listener then clears the flag and hides the whole control bar.
	 */
	private void hideQualityList() {
		showAnimation.cancel();
		showAnimation.reset();
		if (recyclerView.getVisibility() == View.VISIBLE){
			recyclerView.startAnimation(hideAnimation);//quality_list_hide
		}
	}
	public void hideQualityList(boolean anim){

		showAnimation.cancel();
		showAnimation.reset();
		if (recyclerView.getVisibility() == View.VISIBLE) {
			recyclerView.startAnimation(hideAnimation);
			// Here recyclerView is set to GONE right after the hide animation starts, without
			// waiting for the animation to end.
			recyclerView.setVisibility(View.GONE);
		}
	}

	private void hideanthologyList() {
		isShowanthologyList = false;
		showAnimationanthology.cancel();
		showAnimationanthology.reset();
		listview_anthology.startAnimation(hideAnimationanthology);//加动画关闭
	}
	private void showanthologyList() {
		isShowanthologyList = true;
		// A fresh adapter is made on every open, so the highlight follows player.currentMediaIndex
		// as it is at that moment.
		anthologyAdapter = new videoanthologyAdapter();
		listview_anthology.setAdapter(anthologyAdapter);
		listview_anthology.setVisibility(View.VISIBLE);
		listview_anthology.startAnimation(showAnimationanthology);
		cancelHideControlerDelay();
	}
	public void hideprogrammeList() {
		showAnimationprogramme.cancel();
		showAnimationprogramme.reset();
		if(listview_programme.getVisibility()==View.VISIBLE)
		{
		listview_programme.startAnimation(hideAnimationprogramme);}

	}
	private void showprogrammeList() {
		// The adapter is built only on the first open; later opens reuse it along with its groups.
		if (programmeAdapter == null) {
			programmeAdapter = new videoprogrammeAdapter(context,
					player.getProgramListItem());
			listview_programme.setAdapter(programmeAdapter);
			// Right after setAdapter every group is collapsed, so getCount equals the number of
			// groups and each one gets expanded.
			int groupCount = listview_programme.getCount();
			for (int i = 0; i < groupCount; i++) {
				listview_programme.expandGroup(i);
			}
		}
		listview_programme.setVisibility(View.VISIBLE);
		listview_programme.startAnimation(showAnimationprogramme);
		cancelHideControlerDelay();
	}

	public void toggleFullScreen() {
		// Message 1 runs changeScreenMode on the main thread and notifies screenChangeListener
		// first.
		handler.sendEmptyMessage(1);
	}
	
	public void setVolume(int volume){
		// The volume travels in arg1 of message 7, which passes it to
		// screenSLViewControl.changeVolume.
		Message msg = handler.obtainMessage();
		msg.what = 7;
		msg.arg1 = volume;
		handler.sendMessage(msg);
	}
	
	public void setBrightness(int brightness) {
		// Brightness uses message 30 with the value in arg1.
		Message msg = handler.obtainMessage();
		msg.what = 30;
		msg.arg1 = brightness;
		handler.sendMessage(msg);
	}
	
	public void hideControlerDelay(){
		// Auto-hide is scheduled only while playing; earlier pending messages are not removed, so
		// several can be queued at once.
		if (mCanAutoHide && player.isPlaying()) {
	    	handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
	     }
	}
	
	public void cancelHideControlerDelay(){
		// Removes every pending message 2, whichever call scheduled it.
		handler.removeMessages(2);
	}
	
	private ScreenSLViewControl screenSLViewControl;

	public  int getMaxVolume(){
		return screenSLViewControl.getMaxVolume();
	}
	public int getVolume() {
		return screenSLViewControl.getVolume();
	}

	public int getLight() {
		return screenSLViewControl.getLight();
	}
	public int getMAXLight() {
		return screenSLViewControl.getMAXLight();
	}
	/**
	 * Count and items are read live from player.getMediaItemList, so notifyDataSetChanged (message
	 * 23) is enough to reflect a new list.
	 */
	public class StreamLineAdaptor extends BaseAdapter{
		@Override
		public int getCount() {
			return player.getMediaItemList().size();
		}
		
		@Override
		public MediaVideoItem getItem(int index) {
			// An index past the end falls back to item 0; for example size 3 and index 5 returns
			// the first item. Message 23 checks getCount() > 0 before calling this.
			if (index > player.getMediaItemList().size()-1) {//越界时返回第一个
				return player.getMediaItemList().get(0);
			}
			return player.getMediaItemList().get(index);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewholder = null;
			// Rows are recycled: a new row is inflated only when convertView is null, and its
			// holder is cached in the tag.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.quality_item, null);
				viewholder = new ViewHold();
				viewholder.content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHold) convertView.getTag();
			}
			MediaVideoItem item = this.getItem(position);
			viewholder.content.setText(item.getQuality());
			// The selected line gets yellow text on a yellow outline; every other row is reset to
			// white so that recycled rows lose an old highlight.
			if (selectedIndex == position){
				viewholder.content.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
				viewholder.content.setBackgroundResource(R.drawable.yellow_stroke);
			}else{
				viewholder.content.setBackgroundResource(R.drawable.white_corner);
				viewholder.content.setTextColor(context.getResources().getColor(R.color.white));
			}
			return convertView;
		}
	}

	//选集adapter
	public class videoanthologyAdapter extends BaseAdapter {
		/**
		 * Episode adapter: rows come from player.getMediaObjs, with the same out-of-range fallback
		 * to item 0 as the quality adapter.
		 */
		@Override
		public int getCount() {
			return player.getMediaObjs().size();
		}

		@Override
		public MediaVideoObj getItem(int index) {
			if (index > player.getMediaObjs().size()-1) {//越界时返回第一个
				return player.getMediaObjs().get(0);
			}
			return player.getMediaObjs().get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewholder = null;
			if(convertView == null){
				convertView= LayoutInflater.from(context).inflate(R.layout.anthology_item, null);
				viewholder = new ViewHold();

				viewholder.content = (TextView) convertView.findViewById(R.id.tv_anthology_item);

				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHold) convertView.getTag();
			}
			MediaVideoObj object = this.getItem(position);
			if(object.getTitle()!=null)
			viewholder.content.setText(object.getTitle());
			// The row being played, matched by player.currentMediaIndex, is drawn in yellow and
			// the others in black.
			if (player.currentMediaIndex==position){
				viewholder.content.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
			}else{
				viewholder.content.setTextColor(context.getResources().getColor(R.color.black));
			}
			return convertView;
		}
	}
	//节目单adapter
	public class videoprogrammeAdapter extends BaseProgramAdapter{
		public videoprogrammeAdapter(Context context, ArrayList<HashMap<String, List<? extends MediaProgramItem>>> groupData) {
			// The group data goes to BaseProgramAdapter, which supplies the getChild used below.
			super(context, groupData);
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHold viewholder = null;
			if(convertView == null){
				convertView= LayoutInflater.from(context).inflate(R.layout.program_item, null);
				viewholder = new ViewHold();
				viewholder.content = (TextView) convertView.findViewById(R.id.tv_program);
				viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewholder.img = (ImageView) convertView.findViewById(R.id.img);
				viewholder.btn = (Button) convertView.findViewById(R.id.btn_back_see);
				viewholder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_main);
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHold) convertView.getTag();
			}
			final MediaProgramItem programItem = getChild(groupPosition, childPosition);
			// A row whose name, start time or end time is null or empty skips all binding below
			// and is returned as it is.
			if (programItem.getName() != null && programItem.getStarttime() != null &&
					!programItem.getStarttime().equals("") && programItem.getEndtime() != null &&
					!programItem.getEndtime().equals("")) {
				viewholder.content.setText(programItem.getName());
				if (programItem.getStarttime().length() == 19) {
					String startTime = programItem.getStarttime();
					// For a 19-character value laid out as "yyyy-MM-dd HH:mm:ss", indexes 11 to 15
					// are taken, giving the "HH:mm" part; any other length shows no time.
					String time = startTime.substring(startTime.length() - 8, startTime.length() - 3);
					viewholder.tv_time.setText(time);
				}else {
					viewholder.tv_time.setText("");
				}

				viewholder.content.setTextColor(context.getResources().getColor(R.color.white));
				viewholder.tv_time.setTextColor(context.getResources().getColor(R.color.white));
				// A tap on the row sends the child fetched again from programmeAdapter, together
				// with its group and child positions.
				viewholder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e(TAG, "groupPosition=" + groupPosition + "==" + childPosition);
						if (programClickListener != null) {
							programClickListener.onProgramClickListener(programmeAdapter.getChild(groupPosition,
									childPosition), groupPosition,
									childPosition);
						}
					}
				});

				// When Tools.compareToDate of the end time is positive, the row shows the back-see
				// button and no alarm icon; otherwise the alarm branch below runs.
				if (Tools.compareToDate(programItem.getEndtime()) > 0) {
					viewholder.btn.setVisibility(View.VISIBLE);
					viewholder.img.setVisibility(View.GONE);
					viewholder.btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (programClickListener != null) {
								programClickListener.onProgramClickListener(
										programItem, groupPosition,
										childPosition);
							}
						}
					});
				} else {
					viewholder.btn.setVisibility(View.GONE);
					if (isShowalarm())
						viewholder.img.setVisibility(View.VISIBLE);
					else
						viewholder.img.setVisibility(View.GONE);

					// A final copy of the holder is needed so that the click listener below can
					// change the icon.
					final ViewHold alarmHolder = viewholder;
					viewholder.img.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// If an alarm is stored for another start time, it is replaced with
							// this item and polling starts. If it matches this item, polling stops
							// and the time is set to "". Because "" differs from any start time,
							// the next tap takes the replace path again.
							if (Setting.getAlarmTime(context) != null) {
								if (!Setting.getAlarmTime(context).equals(programItem.getStarttime())) {
									Setting.setAlarmTime(context, programItem.getStarttime());
									Setting.setAlarmName(context, JSON.toJSONString(programItem));
									AlarmUtils.startPollingService(context, cls, action);
									alarmHolder.img.setImageResource(R.drawable.program_pre);
								} else {
									AlarmUtils.stopPollingService(context, cls, action);
									Setting.setAlarmTime(context, "");
									alarmHolder.img.setImageResource(R.drawable.program_nor);
								}

							} else {
								Setting.setAlarmTime(context, programItem.getStarttime());
								Setting.setAlarmName(context, JSON.toJSONString(programItem));
								AlarmUtils.startPollingService(context, cls, action);
								alarmHolder.img.setImageResource(R.drawable.program_pre);
							}

						}

					});
					// When Tools.compareToDate of the start time is positive, the icon is hidden
					// and the row turns yellow; otherwise the icon is reset to normal and set to
					// pressed only if the stored alarm time equals this start time.
					if (Tools.compareToDate(programItem.getStarttime()) > 0) {
						viewholder.img.setVisibility(View.GONE);
						viewholder.content.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
						viewholder.tv_time.setTextColor(context.getResources().getColor(R.color.danmu_yellow));
					} else {
						viewholder.img.setImageResource(R.drawable.program_nor);
						if (isShowalarm())
							viewholder.img.setVisibility(View.VISIBLE);
						else
							viewholder.img.setVisibility(View.GONE);

						if (Setting.getAlarmTime(context) != null) {
							if (Setting.getAlarmTime(context).equals(programItem.getStarttime())) {
								viewholder.img.setImageResource(R.drawable.program_pre);
							}
						}
					}
				}
			}
			return convertView;
		}
	}

	/**
	 * Cuts long text to MAX_NUM - 1 characters plus "..."; with MAX_NUM 5, "abcdefgh" becomes
	 * "abcd...", while text of five characters or fewer is returned unchanged.
	 */
	protected String formatString(String source, int MAX_NUM) {
		if (source.length() > MAX_NUM) {
			return source.substring(0, MAX_NUM -1 ) +"...";
		} else {
			return source;
		}
	}
	
	
	private class MessageHandle extends Handler{
		
		public MessageHandle(){
			// Passing the main looper ties every message to the main thread, whichever thread
			// created or sent it.
			super(Looper.getMainLooper());
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				if(screenChangeListener != null)
					screenChangeListener.onChange();
				// changeScreenMode flips isFullScreen, so the check below reads the new state:
				// when not full screen after the switch, the share icon and panel are hidden.
				changeScreenMode();
				if(!isFullScreen){
					shareIco.setVisibility(View.GONE);
					shareView.hide();
				}
				break;
			case 2:
				// Closes only the first open panel. The quality, episode and programme hide
				// animations then hide the whole bar when they end. For share and sound/light only
				// that panel's hide is called here. With no panel open, the bar is hidden at once.
				if(isShowQualityList)
					hideQualityList();
				else if(isShowShareView)
					shareView.hide();
				else if(isShowMoreView)
					screenSLViewControl.hide();
				else if(isShowanthologyList)
					hideanthologyList();
				else if(isShowprogrammeList)
				{
					hideprogrammeList();

				}else{
					isShowControlView = false;
					playView.setVisibility(View.GONE);
					break;
				}
				isShowControlView = false;
				break;
			case 3:
				togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
				// Once playback has completed, showing the play state also restarts the video from
				// position 0 behind the loading view.
				if(player.isComplete()){
					player.showLoadingView();
					player.ChangeQuality= 0;
					player.play();
				}
				repeat_center_btn.setVisibility(View.GONE);
				break;
			case 4:
				setBigPlayVisible(View.GONE);
				togglePlayBtn.setImageResource(R.drawable.player_play_btn);
				repeat_center_btn.setVisibility(View.GONE);
				break;
			case 7:
				changeVolume(msg.arg1); break;
			case 12:
				// The volume display is refreshed before the control bar is shown.
				refreshVolume();
				playView.setVisibility(View.VISIBLE);
				isShowControlView = true;
				break;
			case 13:
				String videoTitle = (String) msg.obj;
				playVideoTitle.setText(videoTitle);
				playVideoTitle.setVisibility(View.VISIBLE);
				break;
			case 14:
				int currentPosition = msg.arg1;
				int duration = msg.arg2;
				playProgressBar.setMax(duration);
				// A negative position is clamped to 0; setMax runs first so the progress always
				// falls within the new range.
				if (currentPosition<0) currentPosition=0;
				playProgressBar.setProgress(currentPosition);
				currentTimeLabel.setText(Tools.convertTimeFormat(currentPosition,timeLableShowHour));
				durationTimeLabel.setText(Tools.convertTimeFormat(duration,timeLableShowHour));
				break;
			case 16:
				repeat_center_btn.setVisibility(View.GONE);
				// Uses the public poster field.
				poster.setVisibility(View.VISIBLE);
				break;
			case 21://全屏按钮显示隐藏
				// arg1 carries a View visibility constant (VISIBLE, INVISIBLE or GONE) as it is.
				fullScreenBtn.setVisibility(msg.arg1);
				break;
			case 22:
				repeat_center_btn.setVisibility(View.GONE);
				setBigPlayVisible(View.GONE);
				togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
				break;
			case 23:
				adaptor.notifyDataSetChanged();
				// Guarding on a non-empty list keeps getItem from running with no items; the label
				// rules match the quality item click.
				if (adaptor.getCount()>0) {
					if (TextUtils.isEmpty(adaptor.getItem(selectedIndex).getQuality())) {
						videoQualityLabel.setText("");
					}else if (adaptor.getItem(selectedIndex).getQuality().trim().equals("1")) {
						videoQualityLabel.setText("");
					} else {
						videoQualityLabel.setText(adaptor.getItem(selectedIndex).getQuality());
					}
				}
				repeat_center_btn.setVisibility(View.GONE);
				break;
			case 28://分享按钮显示隐藏
				   // arg1 greater than 0 means visible; setShareBtnVisible encodes its boolean as
				   // 1 or 0.
				   int shareBtnVisible = msg.arg1>0?View.VISIBLE:View.GONE; btn_share.setVisibility(shareBtnVisible);
				   break;
			case 29://收藏按钮显示隐藏
				  int collectionBtnVisible = msg.arg1>0?View.VISIBLE:View.GONE;  btn_Collection.setVisibility(collectionBtnVisible);
				  break;
			case 30:
				changeBrightness(msg.arg1);
				break;
			case 31://恢复播放按钮状态
				togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
				repeat_center_btn.setVisibility(View.GONE);
				setBigPlayVisible(View.GONE);
				break;

			default:
				break;
			}
		}
	}
	
	public void refreshVolume(){
		screenSLViewControl.refreshVolume();
	}
	
	public void setAutoStaus(){
		// When auto play is off, the button shows the play icon so the user knows a tap is needed
		// to start.
		if (!player.isAutoPlay()) {
			togglePlayBtn.setImageResource(R.drawable.player_play_btn);
		}
	}
	
	public void showPauseStatus() {
		togglePlayBtn.setImageResource(R.drawable.player_play_btn);
		repeat_center_btn.setVisibility(View.GONE);
	}
	public void setBtnBackVisiable(int visible){
		btn_back.setVisibility(visible);
	}
	public void setBigPlayVisible(int visible){
		// Acts on the player's centerBigPlay view, not on a widget of this layer.
		player.centerBigPlay.setVisibility(visible);
	}

	private void changeVolume(int currentVolume){
		screenSLViewControl.changeVolume(currentVolume);
	}
	
	private void changeBrightness(int currentBrightness) {
		screenSLViewControl.changeBrightness(currentBrightness);
	}
	
	public void hideAllMenu(){
		// Hides the episode, quality and programme lists and the share panel; the sound/light
		// panel is left as it is.
		hideanthologyList();
		hideQualityList();
		hideprogrammeList();
		shareView.hide();

	}
	public static Activity searchTintContextHostActivity(Context context) {
		Context tintContext = context;
		// Walks the ContextWrapper chain until an Activity is found, and returns null if none is.
		// The callers use the result directly, so context must belong to an Activity.
		while (tintContext instanceof ContextWrapper) {
			if (tintContext instanceof Activity) {
				return (Activity) tintContext;
			}
			tintContext = ((ContextWrapper) tintContext)
					.getBaseContext();
		}
		return null;
	}
	private void changeScreenMode() {
		// Returns without changing anything when the player disallows toggling, so isFullScreen
		// stays as it was.
		if(!player.isToggleFullScreenEnable())
			return;
		if(!isFullScreen)
			player.noFullScreenFlag = searchTintContextHostActivity(context).getWindow().getDecorView().getSystemUiVisibility();
		if(isFullScreen){
			shareIco.setVisibility(View.VISIBLE);//右下角分享按钮
			searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));//全透明背景
			videoTracksInfo.setVisibility(View.GONE);
			fullScreenBtn.setImageResource(R.drawable.full_screen);
			// changeScreenMode runs from the main-looper handler, so runOnUiThread executes this
			// runnable at once, before the lines after it.
			searchTintContextHostActivity(context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
					searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if(player.statusShowFlag)
						searchTintContextHostActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//退出全屏
					// The player is put back in its saved original parent only if it was moved
					// into the content layer; it is first detached from any other parent to avoid
					// adding a view that already has one.
					if(player.fullScreenAdd2WindowContentLayer && (player.orginParent != null)){
						if(player.getParent() != null && (player.orginParent != player.getParent())){
							((ViewGroup)player.getParent()).removeView(player);
						}
						ViewGroup.LayoutParams origingParams = player.getLayoutParams();
						origingParams.width = ScreenUtil.getScreenHeight(context);
						// The height follows a 16:9 ratio of the width; for example a width of
						// 1920 gives 1920 * 9 / 16 = 1080.
						origingParams.height = (int) (origingParams.width * 9f / 16f);
						player.setLayoutParams(origingParams);
						ViewGroup decorFrameLayout = (ViewGroup) ((Activity)player.getContext())
								.getWindow().getDecorView().findViewById(android.R.id.content);
						decorFrameLayout.setPadding(0,0,0,0);
						player.orginParent.addView(player);
					}else{
						ViewGroup.LayoutParams origingParams = player.getLayoutParams();
						// Without a move between parents, only the height is reset to the player's
						// minimum height.
						origingParams.height = player.minHeight;
						player.setLayoutParams(origingParams);
					}
					player.postInvalidate();
				}
			});

			layout_top_right.setVisibility(View.GONE);
			btn_back.setVisibility(View.GONE);//回退按钮
			hideAllMenu();
			// Restores the visibility last passed to setTopControlViewVisible (0, which is
			// VISIBLE, by default).
			player_top_control.setVisibility(topControlVisible);
		} else{
			shareIco.setVisibility(View.GONE);
			searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
			fullScreenBtn.setImageResource(R.drawable.full_screen_cancel);
			searchTintContextHostActivity(context).runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// The orientation follows the video's shape: landscape when it is wider than
					// tall, otherwise portrait.
					if(player.getOriginalVideoWidth() > player.getOriginalVideoHeight())
						searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					else
						searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					
					//播放全屏
					searchTintContextHostActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//播放界面全屏

					if(player.fullScreenAdd2WindowContentLayer)//全屏
					{
						if(player.getParent() !=null){
							// The current parent is saved before detaching so that leaving full
							// screen can put the player back.
							player.orginParent = (ViewGroup)player.getParent();
							((ViewGroup)player.getParent()).removeView(player);
						}
						ViewGroup decorFrameLayout = (ViewGroup) ((Activity)player.getContext()).getWindow().getDecorView().
								findViewById(android.R.id.content);
						ViewGroup.LayoutParams origingParams = player.getLayoutParams();
						// In landscape, padding for the notch goes on the left edge and the height
						// is set to the screen width; in portrait both sides match the parent and
						// the padding goes on top.
						if(player.getOriginalVideoWidth() > player.getOriginalVideoHeight()){
							origingParams.height = ScreenUtil.getScreenWidth(context);
							origingParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							//横屏时在左侧留出刘海的边距
							decorFrameLayout.setPadding(NotchUtils.getNotchHeight(searchTintContextHostActivity(context)),0,0,0);

						}
						else {
								origingParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
								origingParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
								decorFrameLayout.setPadding(0,NotchUtils.getNotchHeight(searchTintContextHostActivity(context)),0,0);
						}
						player.setLayoutParams(origingParams);
						decorFrameLayout.addView(player);
					}
					else {
						ViewGroup.LayoutParams origingParams = player.getLayoutParams();
						Point outPoint = new Point();
						((Activity) context).getWindowManager().getDefaultDisplay().getSize(outPoint);
						int height = context.getResources().getDisplayMetrics().heightPixels;
						DisplayMetrics outMetrics = new DisplayMetrics();
						((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
						int metricsHeight = outMetrics.heightPixels;
						origingParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
						player.setLayoutParams(origingParams);
						boolean isShowInWebView = player.isShowInWebView;
					}

					player.postInvalidate();
				}
			});

			// The codec info line is shown only when the show_video_codec string resource equals
			// "1".
			if ("1".equals(context.getResources().getString(R.string.show_video_codec))) {
				videoTracksInfo.setVisibility(View.VISIBLE);
			} else {
				videoTracksInfo.setVisibility(View.GONE);
			}
			// Once setShareAndMoreButtonGone has run, the top-right group stays hidden even in
			// full screen.
			if(!isShareAndMoreButtonGone)
			layout_top_right.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.VISIBLE);//回退按钮
			playVideoTitle.setVisibility(View.VISIBLE);//标题栏
			player_top_control.setVisibility(View.VISIBLE);
		}
		// The flag is flipped only after both branches have run, and the player is then told the
		// new state.
		isFullScreen = !isFullScreen;
		player.toggleFullScreen(isFullScreen);
		
	}
	public final void setFullSysUiV() {
		int uiflags;
		// From KitKat on, the immersive sticky flag is added so that hidden system bars return
		// only briefly after a swipe.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiflags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		} else {
			uiflags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}
		searchTintContextHostActivity(context).getWindow().getDecorView().setSystemUiVisibility(uiflags);
	}

	public boolean isFullScreen(){
		return isFullScreen;
	}

	public boolean isShowControlView(){
		// Returns true if either the flag is set or playView is visible, covering paths that
		// change only one of the two.
		return isShowControlView || playView.getVisibility() == View.VISIBLE ;
	}

	public void hideControlerView() {
		// Hides only when the player is prepared or playing, and goes through message 2 so that
		// open panels are closed first.
		if(player.isPrepared() || player.isPlaying())
		handler.sendEmptyMessage(2);
	}
	public void hideView() {
		playView.setVisibility(View.GONE);
		isShowControlView = false;
	}
	public void showView() {
		// Cancels pending auto-hide and shows the bar directly; unlike message 12,
		// isShowControlView and the volume display are left unchanged.
		handler.removeMessages(2);//取消自动隐藏
		playView.setVisibility(View.VISIBLE);
	}
	/**
	 * show control bar view
	 */
	public void showControlerView(){
		handler.removeMessages(2);//取消自动隐藏
		handler.sendEmptyMessage(12);
	}
	public int dpToPx(float dp) {
		// Rounds to the nearest pixel; at density 2.75, 10 dp gives 27.5 + 0.5 = 28 after the int
		// cast.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	public void showVideoTitleInfo(String title){
		Message msg = handler.obtainMessage();
		msg.what = 13;
		msg.obj = title;
		handler.sendMessage(msg);
	}
	
	public void updateVideoTimeLabel(int currentPostion, int duration){
		// Listeners get the time synchronously on the calling thread, before the label update is
		// posted as message 14.
		for(VideoPlayerListener listener : player.listhandle)
			listener.onVideoTimeUpdate(currentPostion,duration);
		Message msg = handler.obtainMessage();
		msg.what = 14;
		msg.arg1 = currentPostion;
		msg.arg2 = duration;
		handler.sendMessage(msg);

		// 有时duration=0
		if(duration > 0){
			playProgressBar.setVisibility(View.VISIBLE);
			currentTimeLabel.setVisibility(View.VISIBLE);
			durationTimeLabel.setVisibility(View.VISIBLE);
		}
		else{
			playProgressBar.setVisibility(View.INVISIBLE);
			currentTimeLabel.setVisibility(View.INVISIBLE);
			durationTimeLabel.setVisibility(View.INVISIBLE);
		}
			// Once the player reports isPlay, the centre big-play button is hidden on every time
			// update.
			if (player.isPlay) {
				setBigPlayVisible(View.GONE);
			}
	}
	public void showReplayBtn(){
		handler.sendEmptyMessage(16);
	}
	public void setFullScreenBtnVisible(int visibile){
		Message msg = handler.obtainMessage();
		msg.what = 21;
		msg.arg1 = visibile;
		handler.sendMessage(msg);
	}

	public void setShareBtnVisible(boolean visibile){
		Message msg = handler.obtainMessage();
		msg.what = 28;
		// The boolean is encoded as 1 or 0 in arg1, which message 28 tests with > 0.
		msg.arg1 = visibile?1:0;
		handler.sendMessage(msg);
	}

	public void setCollectionBtnVisible(boolean visibile){
		Message msg = handler.obtainMessage();
		msg.what = 29;
		msg.arg1 = visibile?1:0;
		handler.sendMessage(msg);
	}
	
	public void resume_button_playstatus(){
		Message msg = handler.obtainMessage();
		msg.what = 31;
		handler.sendMessage(msg);
	}

	public void setSeeBarEnable(boolean bo) {
		playProgressBar.setEnabled(bo);
	}
	public boolean  seekbarEnable(){
		return seekbarEnable;
	}

	public void setDamuEnable(boolean isDamu) {
	}
	public void seekbarEnable(boolean bo) {
	}

	public void hideVideoTitle() {
		playVideoTitle.setVisibility(View.GONE);
	}

	public void showVideoTitle() {
		playVideoTitle.setVisibility(View.VISIBLE);
	}

	public void setSelectedIndex(int seletcedindex) {
		// Only stores the index; refreshLineList posts message 23 to redraw the list and label.
		this.selectedIndex=seletcedindex;
	}

	public void setControlProgramme(String groupName) {
		btn_videoprogramme.setText(groupName);
	}

	public void setControlProgrammeEnable(boolean bo) {
		// Stores the flag and applies it to the programme button's visibility at once.
		this.programmeEnable=bo;
		showhideProgramme();
	}
	public void setControlanthologyEnable(boolean bo) {
		this.anthologyEnable=bo;
		showhideeanthology();
	}

	public void showhideProgramme() {
		if(this.programmeEnable)
		{
			btn_videoprogramme.setVisibility(View.VISIBLE);

		}
		else {
			btn_videoprogramme.setVisibility(View.GONE);
		}
	}
	public void hideProgramme() {
		btn_videoprogramme.setVisibility(View.GONE);
	}
	public void showhideeanthology() {
		if(this.anthologyEnable)
		{
			btn_videoanthology.setVisibility(View.VISIBLE);
		}
		else {
			btn_videoanthology.setVisibility(View.GONE);
		}
	}
	public void hideeanthology() {
		btn_videoanthology.setVisibility(View.GONE);
	}

	public void Danmuhide() {
	}

	public void setControlanthology(String anthologyTitle) {
		btn_videoanthology.setText(anthologyTitle);
	}

	public void hideReplayAction() {
		handler.sendEmptyMessage(22);
	}
	public void setPoster(String posterimgUrl){
		// The poster is made visible before Glide loads the image, which is centre-cropped and
		// blurred, with a default image as placeholder.
		poster.setVisibility(View.VISIBLE);
		Glide.with(poster.getContext())
				.load(posterimgUrl)
				.apply(new RequestOptions()
						.centerCrop()
						.placeholder(ContextCompat.getDrawable(context, R.drawable.default_advertise_image))
						.transform(new BlurTransformation(context)))
				.into(poster);
	}

	public void hidePoster(){
		poster.setVisibility(View.GONE);
	}

	public void showPoster() {
		poster.setVisibility(View.VISIBLE);
	}

	public void setPosterClickListener(View.OnClickListener listener) {
		// Unlike the other poster methods, this one does nothing when poster has not been set.
		if (poster != null) {
			poster.setOnClickListener(listener);
		}
	}

	public void setonCollectionListener(CollectionListener collectionListener) {
		this.collectionListener=collectionListener;
	}

	//修改收藏状态
	public void setCollectionchecked(boolean b) {
		// True shows the collected icon and false the uncollected one; the collection listener is
		// not called.
		if(b)
			btn_Collection.setImageResource(R.drawable.collection_pre);
		else
			btn_Collection.setImageResource(R.drawable.collection_nor);
	}

	private void Lock_screenMode() {//锁屏模式
		// When isLock_screen is true the bottom bar and sound/light panel are shown; when false
		// both are hidden.
		if(isLock_screen)
		{
			showBottomView();
			showSoundView();
		}
		else {
			hideBottomView();
			hideSoundView();
		}
	}


	public void hideBottomView() {
		bottomLayout.setVisibility(View.GONE);
	}

	public void showBottomView() {
		bottomLayout.setVisibility(View.VISIBLE);
	}


	public void showSoundView() {
		screenSLViewControl.show();
	}

	public void hideSoundView() {
		screenSLViewControl.hide();
	}

	public void setvideoQualityTitleViseble(final Activity activity ) {
		if(videoQualityLabel!=null)
		{
			// Hides the quality, collection, share and full-screen buttons, and makes back finish
			// the activity in place of the full-screen toggle set in addControlListener.
			videoQualityLabel.setVisibility(View.GONE);
			btn_Collection.setVisibility(View.GONE);
			btn_share.setVisibility(View.GONE);
			fullScreenBtn.setVisibility(View.GONE);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
	}
	public void setvideoQualityTitleViseble(int viseble ) {
		if(videoQualityLabel!=null)
		{
			videoQualityLabel.setVisibility(viseble);
		}
	}

	public void setShareItemData(List<ShareItem> mItemData) {
		this.shareItem = mItemData;
	}
	public void setShareOnItemClick(ShareOnItemClick shareOnItemClick) {
		shareView.setShareOnItemClick(shareOnItemClick);
	}
	boolean isShareAndMoreButtonGone;
	public void setShareAndMoreButtonGone() {
		// The flag persists, so later calls to changeScreenMode also keep the top-right group
		// hidden.
		isShareAndMoreButtonGone=true;
		layout_top_right.setVisibility(View.GONE);

	}
	public void refreshLineList() {
		handler.sendEmptyMessage(23);
	}

	public void setTvScreenClickListener(View.OnClickListener mOnClickListener) {
		tvScreen.setOnClickListener(mOnClickListener);
	}

	public void setTitleMargin(int leftMargin,int topMargin,int rightMargin, int bottomMargin){

		// The title's layout params must be MarginLayoutParams. Each negative argument, such as
		// -1, leaves that margin unchanged; left and right map to start and end margins.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playVideoTitle.getLayoutParams();
		if(topMargin > -1){
			layoutParams.topMargin = topMargin;
		}
		if(bottomMargin > -1){
			layoutParams.bottomMargin = bottomMargin;
		}
		if(leftMargin > -1){
			layoutParams.setMarginStart(leftMargin);
		}
		if(rightMargin > -1){
			layoutParams.setMarginEnd(rightMargin);
		}
		playVideoTitle.setLayoutParams(layoutParams);

	}


}
