/*
 * Shows a video from a shared IjkMediaPlayer, which the MultiVideoMannager singleton owns, on a
 * TextureView inside this FrameLayout, with overlay controls, a floating small-window mode,
 * full-screen switching and DLNA casting. initView builds the child stack;
 * onSurfaceTextureAvailable then either starts playback through the manager or reattaches to a
 * player that is already running, registers this view as its listener and hands over the new
 * Surface. A Handler bound to this view runs a self-rescheduling 1 s progress tick and a 3 s
 * auto-hide for the controls. The flags isWindow, isoutWindow, isFullScreen, isNewView, isPlay and
 * isPause choose both the surface path and the control layout. Each mode change rebuilds the
 * children with removeAllViews followed by initView.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.dlna.callback.ActionCallback;
import com.fenralia.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.fenralia.dlna.controller.play.IDLNAPlayerController;
import com.fenralia.dlna.manager.IDLNAManager;
import com.fenralia.dlna.service.DLNAPlayService;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MultiVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, View.OnClickListener, Handler.Callback {

    /**
     * Base for the TextureView id; each initView call adds a random 0–1079 offset to the current
     * value, so the id keeps growing across rebuilds, and onClick compares against whatever value
     * is current.
     */
    private int WINDOW_VIEW_ID = 142672006;

    /**
     * Fetched from the manager in initListner, so it stays null until a surface has become
     * available; every player call here acts on the shared instance.
     */
    private IjkMediaPlayer mediaPlayer;//ijk播放器


    public TextureView mVideoTexture;

    /**
     * Wraps the current SurfaceTexture; it is detached from the manager and released only when a
     * later texture arrives.
     */
    Surface mSurface;
    /**
     * Read from the player in setTextroSize; they stay 0 until the video size is known, and they
     * decide both the fit transform and whether full screen goes landscape or portrait.
     */
    int mVideoWidth;
    int mVideoHeight;

    /**
     * Handler message codes: UPDATE_PROCESS_BAR reschedules itself every 1000 ms while playback is
     * running, and SET_CONTOL_VISIBLE hides the controls 3000 ms after it is sent.
     */
    public final int UPDATE_PROCESS_BAR = 0x10026;
    private final int SET_CONTOL_VISIBLE = 0x7586;
    /**
     * This view's record of playback state: set by onPrepared and onStart, cleared by pause,
     * completion, error and stopPlay, and read to pick icons and tap behaviour.
     */
    public boolean isPlay=false;
    //界面布局
    /*界面*/

    LinearLayout player_top_control_bar;
    /**
     * Root of the inflated control layout; the top and bottom bar fields below are children of it,
     * so hiding it hides all of them at once.
     */
    View mControl;
    LinearLayout player_bottom_control;
    LinearLayout player_top_control;
    TextView tx_error_info;
    TextView tx_title;
    ImageView full_screen_btn;
    ImageView VideofullScreen;
    ImageView VideoClose;
    ImageView toggleButton;
    /**
     * Centre play/pause button; hidden on each build and on resume, and the auto-hide clears it
     * only while playing.
     */
    ImageView mISplays;


    TextView player_play_timelabel;
    TextView player_totoal_timelabel;

    SeekBar seekbar;
    /**
     * Displays the manager's pauseFram bitmap when a new surface attaches to paused playback,
     * because the fresh surface has no frame until playback resumes; onStart hides it.
     */
    ImageView mBg;//背景图
    /**
     * Loading indicator; playNews shows it after a rebuild and onPrepared hides it.
     */
    View progress;//进度条

    //状态
    //-------------------------重要状态--------------------------
    public Handler mHandler = new Handler(this);
    /**
     * True while the view fills the activity content, either in landscape or in the portrait
     * reparenting path.
     */
    boolean isFullScreen = false;
    public boolean isDestroy=true;
    //是否从新闻页面打开
    boolean isNews = true;
    //切换到全屏还是新页面播放
    boolean isNewView = false;

    /**
     * When true, time labels and the seek bar are hidden, and sendUpMsg/removeUpMsg do nothing, so
     * no progress tick runs.
     */
    private boolean isLive = false;
    //----------------------监听--------------------------------
    OnPlayStausListner mOnPlayStausListner;
    /**
     * Host callbacks; onRemove and onChange let the host detach and reclaim this view around
     * full-screen changes.
     */
    OnViewChangeListner mOnViewChangeListner;
    OnWindowCloseListner mOnWindowCloseListner;
    //----------------------------------------------------------
    public int PLAYER_ID = 3365221;
    //---------------------播放相关参数--------------------------
    String url = "";

    /**
     * Set from the bound service's binder; the cast button requires both this and the controller
     * to be non-null.
     */
    private IDLNAManager mDlnaManager;

    private IDLNAPlayerController mDLNAPlayerController;
    /**
     * Binding is started in onAttachedToWindow; on connect the binder is cast to IDLNAManager and
     * the player controller is taken from it for casting.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDlnaManager = (IDLNAManager) service;
            mDLNAPlayerController = mDlnaManager.getDLNAPlayerController();
            Log.d(TAG,"onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG,"onServiceDisconnected");
        }
    };

    public MultiVideoPlayer(Context context) {
        super(context);
        initView();
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Only hides the time and seek widgets; passing false does not show them again. initView
     * repeats the check so the setting survives rebuilds.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        if (isLive && player_play_timelabel != null && player_totoal_timelabel != null && seekbar != null) {
            player_play_timelabel.setVisibility(View.INVISIBLE);
            player_totoal_timelabel.setVisibility(View.INVISIBLE);
            seekbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must be called before the texture becomes available so onSurfaceTextureAvailable reattaches
     * instead of calling PlayUrl; isPause is set to the inverse of the manager's playing state so
     * a paused player stays paused.
     */
    public void setIsNewView() {
        isNewView = true;
        isPlay = MultiVideoMannager.getInstace().isPlaying();
        isPause = !isPlay;
    }


    //---------------------------------播放参数----------------------
    String mTitle = "";

    /**
     * isWindow marks the floating small window; isoutWindow marks a view coming back from the
     * window or out of full screen, and is consumed by the next surface callback.
     */
    public boolean isWindow = false;
    public boolean isoutWindow = false;


    MultiVideoPlayer mMultiVideoPlayer;

    public void setMultiVideoPlayer(MultiVideoPlayer multiVideoPlayer) {
        mMultiVideoPlayer = multiVideoPlayer;
    }

    String TAG = "MulyVideoPlayer:";

    /**
     * Also forwards the URL to the manager, which performs the actual playback when PlayUrl is
     * called.
     */
    public void setUrl(String url) {
        this.url = url;
        MultiVideoMannager.getInstace().setUrl(url);
    }

    /**
     * Builds the child stack in z-order: black background, TextureView, pause-frame image,
     * controls, loading view and centre button; the cast overlay is added later above all of them.
     * Every mode switch calls this after removeAllViews, so listeners and visibility are set again
     * on fresh views each time.
     */
    private void initView() {
        setContentDescription(MultiVideoPlayer.class.getSimpleName());
        // Detaches a texture that is still attached to some parent so the old surface callbacks
        // stop before a new TextureView replaces it.
        if (mVideoTexture != null && mVideoTexture.getParent() != null) {
            ((ViewGroup) mVideoTexture.getParent()).removeView(mVideoTexture);
            mVideoTexture = null;
        }
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        View bg = new View(getContext());
        bg.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        addView(bg, bgParams);
        double num = Math.random();
        // Example: a random value of 0.5 adds 540, so the texture id becomes the current value
        // plus 540.
        WINDOW_VIEW_ID = (int) ((WINDOW_VIEW_ID) + (1080 * (num)));
        setClickable(true);
        mVideoTexture = new TextureView(getContext());
        mVideoTexture.setContentDescription("TextureView");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoTexture.setSurfaceTextureListener(this);
        mVideoTexture.setId(WINDOW_VIEW_ID);
        // The manager receives the context before the texture is added, since adding it can lead
        // to the surface callback that calls PlayUrl.
        MultiVideoMannager.getInstace().setContext(getContext());
        addView(mVideoTexture, lp);
        //背景
        mBg = new ImageView(getContext());
        addView(mBg, bgParams);
//----------------------------------------------------
        progress = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_infos, null);
        if (MultiVideoMannager.getInstace().isPlaying() || isPause) {
            progress.setVisibility(GONE);
        }
        // The loading view therefore always starts hidden; playNews shows it again after the
        // rebuild.
        progress.setVisibility(GONE);
        View control = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_play, null);
        player_top_control = control.findViewById(R.id.player_top_control);
        player_bottom_control = control.findViewById(R.id.player_bottom_control);
        player_top_control_bar = control.findViewById(R.id.player_top_control_bar);

        iv_back = control.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tvScreen = control.findViewById(R.id.image_tv_screen);
        // Casting only proceeds once the DLNA service is bound: it registers the event listener
        // and then opens the device list, passing the player's current data source as "playUrl".
        tvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDLNAPlayerController!=null&&mDlnaManager!=null){
                    mDLNAPlayerController.setDlnaPlayerEventListener(new DLNAPlayerActionEventListener());
                    Intent intent = new Intent();
                    intent.setPackage(getContext().getPackageName());
                    intent.setClassName(getContext().getPackageName(),"com.dlna.DlnaDeviceListActivity");
                    intent.putExtra("playUrl",mediaPlayer.getDataSource());
                    getContext().startActivity(intent);
                }else{
                    Log.e(TAG,"mDLNAPlayerController is null please check");
                }
            }
        });
        tx_title = control.findViewById(R.id.tx_title);
        tx_title.setText(mTitle);
        VideoClose = control.findViewById(R.id.VideoClose);
        VideofullScreen = control.findViewById(R.id.VideofullScreen);
        full_screen_btn = control.findViewById(R.id.full_screen_btn);
        toggleButton = control.findViewById(R.id.toggleButton);
        player_play_timelabel = control.findViewById(R.id.player_play_timelabel);
        player_totoal_timelabel = control.findViewById(R.id.player_totoal_timelabel);
        seekbar = control.findViewById(R.id.seekbar);

        VideoClose.setOnClickListener(this);
        VideofullScreen.setOnClickListener(this);
        full_screen_btn.setOnClickListener(this);
        mControl = control;
        // Controls start hidden; resltBar or a tap on the video shows them.
        mControl.setVisibility(GONE);
        addView(control);
        addView(progress);

//------------------------------------------------------------
        View increase = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_playorpause, null);
        mISplays = increase.findViewById(R.id.is_play_or_pause);
        mISplays.setVisibility(GONE);
        mISplays.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPauseOrPlay();
            }
        });


        // Reapplies the live setting on the freshly inflated widgets.
        if (isLive) {
            player_play_timelabel.setVisibility(View.INVISIBLE);
            player_totoal_timelabel.setVisibility(View.INVISIBLE);
            seekbar.setVisibility(View.INVISIBLE);
        }
        addView(increase);
        // Applies the current window, full-screen and play flags to the new views.
        setUiStaus();
        setPlayStatus();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting the service as well as binding it keeps the service running after this view
        // unbinds on detach.
        Intent intent = new Intent(getContext(), DLNAPlayService.class);
        getContext().startService(intent);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbindService throws IllegalArgumentException if the connection is not registered, so a
        // detach without an earlier bind cannot crash.
        try{
            getContext().unbindService(serviceConnection);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One-shot global layout listener: it retries the sizing once the texture has non-zero
     * dimensions, then removes itself so it runs only once per call.
     */
    public void setWHParam() {
        mVideoTexture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setTextroSize();
                mVideoTexture.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * A null title is ignored; the stored title is applied to tx_title during initView and again
     * when a surface becomes available.
     */
    public void setTitle(String title) {
        if (title != null) {
            mTitle = title;
        }
    }

    /**
     * In a floating window that is not full screen only player_top_control is shown; otherwise the
     * bottom bar and top bar are shown and player_top_control is hidden. Either way the control
     * root starts hidden and the texture gets the same tap handler.
     */
    public void setUiStaus() {
        if (isWindow && !isFullScreen) {
            //悬浮窗口
            mControl.setVisibility(GONE);
            player_top_control.setVisibility(VISIBLE);
            player_bottom_control.setVisibility(GONE);
            player_top_control_bar.setVisibility(GONE);
            mVideoTexture.setOnClickListener(null);
        } else {
            mControl.setVisibility(GONE);
            player_top_control.setVisibility(View.GONE);
            player_bottom_control.setVisibility(View.VISIBLE);
            player_top_control_bar.setVisibility(VISIBLE);
        }
        // Taps toggle the controls only once playback has started or been paused, and every tap
        // sends the 3 s hide message again, even one that just hid them.
        mVideoTexture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeMessages(SET_CONTOL_VISIBLE);
                if (isPlay || isPause) {
                    if (!isPause && mISplays.isShown()) {
                        mISplays.setVisibility(GONE);
                    }
                    if (mControl.isShown()) {
                        //当前显示
                        if (isPlay) {
                            mISplays.setVisibility(GONE);
                        }
                        mControl.setVisibility(GONE);
                        mHandler.removeMessages(SET_CONTOL_VISIBLE);
                    } else {
                        mControl.setVisibility(VISIBLE);
                    }
                }
                mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
            }
        });
    }

    /**
     * Runs only after playback has started or been paused: it wires seeking for on-demand video,
     * shows the controls except in a plain floating window, and schedules the 3 s hide.
     */
    private void resltBar() {
        if (isPlay || isPause) {
            if (!isLive) {
                setSeekListner();
            }
            //非悬浮窗或已全屏时显示控制栏
            if (!isWindow || isFullScreen) {
                mControl.setVisibility(VISIBLE);
            }
            mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        }
    }

    /**
     * Clearing both window flags before the rebuild makes the next surface callback call PlayUrl,
     * unless full screen or isNewView is set.
     */
    public void playNews() {
        mHandler.removeMessages(SET_CONTOL_VISIBLE);
        isoutWindow = false;
        progress.setVisibility(VISIBLE);
        isWindow = false;
        removeAllViews();
        initView();
        progress.setVisibility(VISIBLE);
    }


    /**
     * Same rebuild as playNews, but without showing the loading view.
     */
    public void resetUI() {
        isoutWindow = false;
        isWindow = false;
        removeAllViews();
        initView();
    }

    /**
     * Stops the progress tick before the manager stops playback, so updateSeekBar does not query a
     * stopped player.
     */
    public void stopPlay() {
        removeUpMsg();

        isPause = false;
        isPlay = false;
        MultiVideoMannager.getInstace().stopPlay();
    }

    /**
     * Fits the video inside the texture while keeping its aspect ratio. The TextureView stretches
     * the buffer to the view, so preScale first maps it back to native video size, preTranslate
     * centres it, and postScale by the smaller of sx and sy fits it. Example: a 1080×1920 view
     * with 1920×1080 video gives sx 0.5625 and sy 1.78; the native 1920×1080 frame is shifted by
     * (-420, 420), then scaled by 0.5625 about (540, 960) to 1080×607.5, leaving bands above and
     * below.
     */
    private void updateTextureViewSizeCenter() {
        // Before layout the size is zero, so sizing is retried from a layout listener instead.
        if (mVideoTexture.getWidth()==0||mVideoTexture.getHeight()==0) {
            setWHParam();
            return;
        }
        // Unknown video size: onVideoSizeChanged calls this path again once the size arrives.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        float sx = (float) (mVideoTexture.getWidth()) / (float) (mVideoWidth);
        float sy = (float) (mVideoTexture.getHeight()) / (float) (mVideoHeight);
        Matrix matrix = new Matrix();
        // The x offset uses this view's width and the y offset the texture's height; with the
        // MATCH_PARENT texture both equal the texture's size. Integer division truncates odd
        // differences.
        matrix.preTranslate((getWidth() - mVideoWidth) / 2, (mVideoTexture.getHeight() - mVideoHeight) / 2);
        matrix.preScale((float)mVideoWidth / (float) getWidth(), (float)mVideoHeight / (float) mVideoTexture.getHeight());
        if (sx >= sy) {
            matrix.postScale(sy, sy, mVideoTexture.getWidth() / 2, mVideoTexture.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mVideoTexture.getWidth() / 2, mVideoTexture.getHeight() / 2);
        }
        mVideoTexture.setTransform(matrix);
        mVideoTexture.postInvalidate();
    }

    public boolean isPlaying() {
        return MultiVideoMannager.getInstace().isPlaying();
    }

    /**
     * Pulls the current video size from the player and reapplies the transform; without a player
     * it does nothing.
     */
    public void setTextroSize() {
        if (mediaPlayer == null) {
            return;
        }
        mVideoWidth = mediaPlayer.getVideoWidth();
        mVideoHeight = mediaPlayer.getVideoHeight();
        Log.d(TAG, "setTextroSize   width : " + mVideoWidth + "   height :" + mVideoHeight);
        updateTextureViewSizeCenter();
    }

    /**
     * Each setter holds a single listener, so the view that most recently called this receives the
     * shared player's callbacks, which lets window, inline and full-screen views take over in
     * turn.
     */
    private void initListner() {
        mediaPlayer = MultiVideoMannager.getInstace().getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                    Log.d(TAG, "width : " + width + "   height :" + height);
                    setTextroSize();
                }
            });
        }
    }

    //TextureView 就绪后绑定 Surface，必要时开始播放
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        Log.i("test", "onSurfaceTextureAvailable");
        mHandler.removeMessages(SET_CONTOL_VISIBLE);
        // The old surface is detached from the manager before it is released so the player never
        // draws into a released surface.
        if (mSurface != null) {
            MultiVideoMannager.getInstace().setSurface(null);
            mSurface.release();
        }
        mSurface = new Surface(surface);
        tx_title.setText(mTitle);
        // Only a plain inline view that is not reattaching starts playback; initListner runs after
        // PlayUrl so it fetches whatever player the manager holds after that call.
        if (!isWindow && !isoutWindow && !isFullScreen && !isNewView) {
            Log.i("test", "onSurfaceTextureAvailable:PlayUrl");

            isNews = false;
            MultiVideoMannager.getInstace().PlayUrl();
            initListner();

        } else {
            // A view returning from the floating window drops both window flags here.
            if (isoutWindow) {
                isoutWindow = false;
                isWindow = false;
            }
            // In full screen isoutWindow is set so the check below shows the control bar on the
            // new surface.
            if (isFullScreen) {
                isoutWindow = true;
            }
            Log.i("test", "onSurfaceTextureAvailable:changemSurface");
            initListner();
            isPlay = MultiVideoMannager.getInstace().isPlaying();
            if (isNews) {
                isNews = false;
            }
            // Reattaching to running playback restarts the progress tick and updates the icons.
            if (isPlay) {
                removeUpMsg();
                sendUpMsg();
                setPlayStatus();
            }
            if (isPause) {
                setPlayStatus();
                if (MultiVideoMannager.getInstace().pauseFram != null) {
                    mBg.setVisibility(VISIBLE);
                    mBg.setImageBitmap(MultiVideoMannager.getInstace().pauseFram);
                }
            }

            // Example: a floating window switched to landscape full screen has isFullScreen true,
            // sets isoutWindow just above, and so shows and wires the control bar.
            if ((isFullScreen && isoutWindow) || isNewView) {
                resltBar();
            }
            isNewView = false;
        }
        //  调整画面尺寸
        setTextroSize();
        // The Surface is handed over last, after listeners and sizing are set up for this view.
        MultiVideoMannager.getInstace().setSurface(mSurface);

    }

    /**
     * Set by onPause and setIsNewView and cleared by onStart; onPrepared pauses immediately while
     * it is true, and outFullScreen uses it to hand a paused view back through onChange.
     */
    public boolean isPause = false;

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {


        // Recomputes the fit transform for the new texture size.
        setTextroSize();

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Per TextureView, returning true lets the view release the SurfaceTexture.
        // mSurface is released the next time a texture becomes available.
        Log.i("test", "player:onSurfaceTextureDestroyed");
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {


    }

    /**
     * Returns false so the info event counts as not handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i("test", "player:onInfo");
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // Resumes after every seek, pairing with the pause issued by the seek bar listener before
        // seekTo.
        mp.start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Stops the tick and seeking and switches the icon to play before the host is told, so a
        // host that starts another video sees this view reset.
        isPlay = false;
        removeUpMsg();
        removeSeekListner();
        setPlayStatus();
        if (mOnPlayStausListner != null) {
            mOnPlayStausListner.onCompletion(this);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The host is notified first, then the tick and seeking stop and the play icon is shown.
        if (mOnPlayStausListner != null) {
            mOnPlayStausListner.ononError(this);
        }
        Log.i("test", "player:onError");
        removeUpMsg();
        removeSeekListner();
        isPlay = false;
        setPlayStatus();
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.i("test", "player:onPrepared");
        progress.setVisibility(GONE);
        // Sets the Surface again in case the player was prepared before the texture handed one
        // over.
        MultiVideoMannager.getInstace().setSurface(mSurface);
        if (!isLive) {
            sendUpMsg();
            setSeekListner();
        }
        isPlay = true;
        setPlayStatus();
        resltBar();
        // A view created for paused playback, or paused before preparation, pauses right away
        // rather than starting.
        if (isPause) {
            mp.pause();
        }
        // Reports start position and duration in milliseconds to the optional listener.
        if (videoPlayerListener != null) {
            videoPlayerListener.onPrepared(this.mediaPlayer.getCurrentPosition(), this.mediaPlayer.getDuration());
        }
    }

    /**
     * Rebuilding with isoutWindow set makes the next surface callback clear the window flags and
     * reattach instead of restarting playback.
     */
    public void outWindow() {
        isoutWindow = true;
        removeAllViews();
        initView();
    }


    /**
     * Icons follow isPlay; the toggle listener is set again on each call because a rebuild
     * inflates new buttons.
     */
    private void setPlayStatus() {
        if (isPlay) {
            toggleButton.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
            mISplays.setImageResource(R.drawable.player_stop_btn);
        } else {
            mISplays.setImageResource(R.drawable.play_center);
            toggleButton.setImageResource(R.drawable.superplayer_ic_vod_play_normal);
        }
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPauseOrPlay();
            }
        });
    }

    /**
     * Decides from the player's actual state rather than isPlay; isHandPause on the manager
     * records whether the pause came from the user.
     */
    public void setPauseOrPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MultiVideoMannager.getInstace().isHandPause = true;
            onPause();
        } else {
            MultiVideoMannager.getInstace().isHandPause = false;
            onStart();
            mISplays.setVisibility(GONE);
        }
        mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        setPlayStatus();
    }


    /**
     * Always resumes, unlike setPauseOrPlay, and records a non-manual state.
     */
    public void toResume() {
        MultiVideoMannager.getInstace().isHandPause = false;
        onStart();
        mISplays.setVisibility(GONE);
        mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        setPlayStatus();
    }

    /**
     * isManual is stored on the manager as isHandPause before pausing.
     */
    public void toPause(boolean isManual) {
        MultiVideoMannager.getInstace().isHandPause = isManual;
        onPause();
        mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        setPlayStatus();
    }


    public void onPause() {

        // mediaPlayer may still be null here, before the texture is ready.
        Log.w("XXX", "mediaPlayer.isPlaying():" + (mediaPlayer != null && mediaPlayer.isPlaying()) + " isPlay:" + isPlay);
        try {

            this.mediaPlayer.pause();
            isPlay = false;
            isPause = true;
            // Captures the visible frame so a view that later reattaches while paused can display
            // it in mBg.
            MultiVideoMannager.getInstace().pauseFram = mVideoTexture.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        // The paused-frame image is hidden before starting so live video is not covered.
        mBg.setVisibility(GONE);
        try {

            // Starts only when the player reports itself playable; the flags change only after
            // start succeeds.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlayable()) {
                this.mediaPlayer.start();
                isPlay = true;
                isPause = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendUpMsg() {
        if (isLive) {
            return;
        }
        // handleMessage calls this after each update, so one send produces a 1 s loop until
        // removeUpMsg cancels it.
        mHandler.sendEmptyMessageDelayed(UPDATE_PROCESS_BAR, 1000);
    }

    private void removeUpMsg() {
        if (isLive) {
            return;
        }
        mHandler.removeMessages(UPDATE_PROCESS_BAR);
    }


    /**
     * Moves the given view into the activity's content at 180×101 dp in the bottom-end corner,
     * with 9 dp end and 50 dp bottom margins, then rebuilds this view's children. Example at
     * density 3.0: 540×303 px.
     */
    public void startWindow(MultiVideoPlayer muti) {
        isWindow = true;
        ViewGroup contentView = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(getContext(), 180), dip2px(getContext(), 101));
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.setMargins(0, 0, dip2px(getContext(), 9), dip2px(getContext(), 50));
        if (muti.getParent() != null) {
            ((ViewGroup) muti.getParent()).removeView(muti);
        }
        contentView.addView(muti, lp);
        removeAllViews();
        initView();
    }

    /**
     * Adds 0.5 so the cast rounds instead of truncating: 9 dp at density 2.75 is 24.75 + 0.5,
     * giving 25 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only clears the flag; the layout and children stay as they are.
     */
    public void outtWindow() {
        isWindow = false;
    }

    public void setSeekListner() {
        // The seek bar max is the duration in ms, so progress is a position in ms. The tick stops
        // while the thumb is held so updateSeekBar cannot move it under the finger.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        // Pausing before seekTo lets onSeekComplete restart playback once the seek
                        // finishes.
                        mediaPlayer.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeUpMsg();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendUpMsg();
            }
        });
    }

    public void removeSeekListner() {
        seekbar.setOnSeekBarChangeListener(null);
    }

    public void setOnPlayStausListner(OnPlayStausListner onPlayStausListner) {
        mOnPlayStausListner = onPlayStausListner;
    }

    public void setOnViewChangeListner(OnViewChangeListner onViewChangeListner) {
        mOnViewChangeListner = onViewChangeListner;
    }

    public void setOnWindowCloseListner(OnWindowCloseListner onWindowCloseListner) {
        mOnWindowCloseListner = onWindowCloseListner;
    }

    /**
     * Handles the close, full-screen and back buttons, plus clicks whose id matches the current
     * texture id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == WINDOW_VIEW_ID && isPlay) {
            if (mControl.isShown()) {
                mControl.setVisibility(GONE);
                mHandler.removeMessages(SET_CONTOL_VISIBLE);
            } else {
                mControl.setVisibility(VISIBLE);
                mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
            }
        } else if (id == R.id.full_screen_btn || id == R.id.VideofullScreen) {
            if (isFullScreen) {
                Log.i("test", "plyer:outs");
                outFullScreen();
            } else {
                setFullScreen();
                //横竖屏切换
            }
        } else if (id == R.id.iv_back) {
            // Back acts only in full screen.
            if (isFullScreen) {
                outFullScreen();
            }
        } else if (id == R.id.VideoClose) {
            // Closing requires a close listener: the view is rebuilt in non-window state, removed
            // from its parent, the tick and the shared playback are stopped, and only then is the
            // host told.
            if (mOnWindowCloseListner != null) {
                outtWindow();
                outWindow();
                ((ViewGroup) getParent()).removeView(this);
                removeUpMsg();
                MultiVideoMannager.getInstace().stopPlay();
                mOnWindowCloseListner.onClose();
            } else {
                Toast.makeText(getContext(), "Can't set OnWindowCloseListner.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Broadcast actions: the trans action is sent when landscape full screen starts, the other
     * when it ends.
     */
    String CHANGER_BAR_COLOR = "com.fenralia.app.app.fac.change_bar_color";
    String CHANGER_BAR_COLOR_trans = "com.fenralia.app.app.fac.change_bar_color.trans";
    /**
     * Saved only by the portrait full-screen path; a non-null originParent tells outFullScreen to
     * put the view back at its old position and params.
     */
    private ViewGroup originParent;
    private int originIndex;
    private ViewGroup.LayoutParams originLayoutParams;

    /**
     * Chooses the mode from the video's shape: width >= height (also 0×0 before the size is known)
     * goes landscape and rotates the activity; otherwise the view is moved into the content root
     * in the current orientation. Example: 1920×1080 goes landscape, 720×1280 takes the portrait
     * path.
     */
    private void setFullScreen() {
        // The host is told before any layout change.
        if (onChangeScreenListener != null) {
            onChangeScreenListener.onToggleFullScreen(MultiUtils.scanForActivity(getContext()), true);
        }
        if (mVideoWidth >= mVideoHeight) {
            //横屏视频
            isExchangeToFull = true;

            MultiUtils.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MultiUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MultiUtils.scanForActivity(getContext()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            //通知切换状态栏颜色
            Intent intent = new Intent(CHANGER_BAR_COLOR_trans);
            MultiUtils.scanForActivity(getContext()).sendBroadcast(intent);
            //小窗口
            if (isWindow) {
                ViewGroup contentView = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                setLayoutParams(params);
                contentView.invalidate();
            } else {
                //新闻详情页全屏
                if (mOnViewChangeListner == null) {
                    return;
                }
                // onRemove lets the host detach this view from its page before it is added to the
                // content root and rebuilt.
                mOnViewChangeListner.onRemove();
                ViewGroup contentView = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                contentView.addView(this, lp);
                removeAllViews();
                initView();
            }
            isFullScreen = true;
            MultiUtils.isFull = true;
            full_screen_btn.setImageResource(R.drawable.full_screen_cancel);
            setUiStaus();
            if (isWindow) {
                resltBar();
            }
        } else {
            //竖屏视频
            isExchangeToFull = true;

            // Remembers parent, index and layout params so outFullScreen can restore the exact
            // slot.
            originParent = (ViewGroup) getParent();
            originIndex = originParent.indexOfChild(this);
            originLayoutParams = getLayoutParams();
            originParent.removeView(this);
            ViewGroup contentView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            isFullScreen = true;
            MultiUtils.isFull = true;
            full_screen_btn.setImageResource(R.drawable.full_screen_cancel);
            setUiStaus();
            MultiUtils.isFull = isFullScreen;
        }
        if (null != iv_back) {
            iv_back.setVisibility(VISIBLE);
        }

    }

    /**
     * True from setFullScreen until outFullScreen, in both the landscape and portrait paths.
     */
    public boolean isExchangeToFull;

    /**
     * Undoes whichever path setFullScreen took: the portrait reparenting when originParent is set,
     * otherwise orientation and window flags followed by a floating-window shrink or an onChange
     * hand-back to the host.
     */
    public void outFullScreen() {
        if (onChangeScreenListener != null) {
            onChangeScreenListener.onToggleFullScreen(MultiUtils.scanForActivity(getContext()), false);
        }
        if (null != iv_back) {
            iv_back.setVisibility(GONE);
        }
        isExchangeToFull = false;
        if (originParent != null) {
            isFullScreen = false;
            ((ViewGroup) getParent()).removeView(this);
            // Clamping keeps the index valid if siblings were removed: an old index 3 in a parent
            // that now has 2 children inserts at 2, the end.
            originParent.addView(this, Math.min(originIndex, originParent.getChildCount()), originLayoutParams);
            originParent = null;
            full_screen_btn.setImageResource(R.drawable.full_screen);
            setUiStaus();
            // A paused view is handed back through onChange and its play and window flags are
            // reset.
            if (isPause) {
                mOnViewChangeListner.onChange();
                isPause = false;
                isPlay = false;
                isWindow = false;
            } else {
                MultiUtils.isFull = isFullScreen;
            }
            return;
        }
        Intent intent = new Intent(CHANGER_BAR_COLOR);
        MultiUtils.scanForActivity(getContext()).sendBroadcast(intent);
        MultiUtils.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MultiUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isWindow) {
            ViewGroup contentView = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // The small window comes back at 180×101 dp at the bottom end, with 9 dp end and 19 dp
            // bottom margins.
            params.setMargins(0, 0, dip2px(getContext(), 9), dip2px(getContext(), 19));
            params.height = dip2px(getContext(), 101);
            params.width = dip2px(getContext(), 180);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            setLayoutParams(params);
            contentView.invalidate();
            isFullScreen = false;
            full_screen_btn.setImageResource(R.drawable.full_screen);
            setUiStaus();
            if (isPause) {
                mOnViewChangeListner.onChange();
                isPause = false;
                isPlay = false;
                isWindow = false;
            } else {
                MultiUtils.isFull = isFullScreen;
            }
        } else {
            // For the inline landscape case the host reclaims the view through onChange.
            mOnViewChangeListner.onChange();
            isFullScreen = false;
            full_screen_btn.setImageResource(R.drawable.full_screen);
            MultiUtils.isFull = isFullScreen;
        }


    }

    /**
     * Formats milliseconds as minutes and seconds in UTC so the local zone offset does not shift
     * the value; hours are dropped, so 3,725,000 ms (62:05) is shown as "02:05".
     */
    public String dateToStrHHMM(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }


    /**
     * Runs on each tick: notifies the listener, sets the seek bar max and progress in ms, and
     * updates both time labels from the shared player.
     */
    private void updateSeekBar() {
        if (videoPlayerListener != null) {
            videoPlayerListener.onSeek(this.mediaPlayer.getCurrentPosition(), this.mediaPlayer.getDuration());
        }
        seekbar.setMax((int) this.mediaPlayer.getDuration());
        seekbar.setProgress((int) this.mediaPlayer.getCurrentPosition());
        String total = dateToStrHHMM(this.mediaPlayer.getDuration());
        Log.i("test", "total:" + total);

        String cur = dateToStrHHMM(this.mediaPlayer.getCurrentPosition());

        player_play_timelabel.setText(cur);
        player_totoal_timelabel.setText(total);
    }

    /**
     * Returns false, so these handled messages still count as unhandled for the Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_PROCESS_BAR:
                //更新进度条
                updateSeekBar();
                sendUpMsg();
                break;
            case SET_CONTOL_VISIBLE:
                // The auto-hide hides the controls; the centre button is hidden too only while
                // playing, so a paused view keeps its play button.
                mControl.setVisibility(GONE);
                if (isPlay) {
                    mISplays.setVisibility(GONE);
                }

                break;
        }
        return false;
    }

    /**
     * Playback end and error callbacks; both receive this view.
     */
    public interface OnPlayStausListner {
        //播放完成后  会调用这里
        void onCompletion(MultiVideoPlayer player);

        //播放出错
        void ononError(MultiVideoPlayer player);


    }

    public interface OnViewChangeListner {
        void onRemove();

        void onChange();
    }

    public interface OnWindowCloseListner {
        void onClose();
    }

    /**
     * Back button; shown in full screen and hidden when full screen ends.
     */
    private View iv_back;

    /**
     * 切换全屏的回调
     */
    public interface OnChangeScreenListener {
        /**
         * @param activity 当前播放器所在的activity
         * @param isFull   是否全屏
         */
        void onToggleFullScreen(Activity activity, boolean isFull);
    }

    /**
     * Optional receiver for the prepared and per-tick position and duration in ms.
     */
    private VideoPlayerListener videoPlayerListener;


    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    public interface VideoPlayerListener {
        void onPrepared(long playPos, long duration);

        void onSeek(long playPos, long duration);
    }

    /**
     * Cast button, cast-state flag and the overlay shown while casting.
     */
    private View tvScreen;
    private boolean isInTvScreen;
    private View viewTvScreen;

    /**
     * Callbacks for DLNA actions; the ones that act post to this view's UI thread. The sequence
     * is: set URL succeeds, then the renderer is told to play, then a successful play shows the
     * overlay and pauses locally.
     */
    class DLNAPlayerActionEventListener implements IDLNAPlayerActionEventListener{
        @Override
        public void onSetPlayUrlSuccess(ActionCallback callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    mDLNAPlayerController.play();
                }
            });

        }

        @Override
        public void onSetPlayUrlFailed(ActionCallback callback) {
            Log.d(TAG,"onSetPlayUrlFailed");
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(),"投屏失败",Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onGetPositionInfoSuccess(ActionCallback callback) {

        }

        @Override
        public void onGetPositionInfoFailed(ActionCallback callback) {

        }

        @Override
        public void onPlaySuccess(ActionCallback callback) {
            Log.d(TAG,"onPlaySuccess");
            post(new Runnable() {
                @Override
                public void run() {
                    showTvScreenView();
                    // toPause(true) marks the pause as manual and captures the frame for later
                    // views.
                    mediaPlayer.pause();
                    toPause(true);
                    isInTvScreen = true;
                }
            });
        }

        @Override
        public void onPlayFailed(ActionCallback callback) {
            Log.d(TAG,"onPlayFailed");
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(),"投屏失败",Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onPauseSuccess(ActionCallback callback) {
            Log.d(TAG,"onPauseSuccess");
        }

        @Override
        public void onPauseFailed(ActionCallback callback) {
            Log.d(TAG,"onPauseFailed");
        }

        @Override
        public void onStopSuccess(ActionCallback callback) {

        }

        @Override
        public void onStopFailed(ActionCallback callback) {
            Log.d(TAG,"onStopFailed");
        }

        @Override
        public void onSeekSuccess(ActionCallback callback) {

        }

        @Override
        public void onSeekFailed(ActionCallback callback) {

        }

        @Override
        public void onSetVolumeSuccess(ActionCallback callback) {

        }

        @Override
        public void onSetVolumeFailed(ActionCallback callback) {

        }

        @Override
        public void onSetMuteSuccess(ActionCallback callback) {

        }

        @Override
        public void onSetMuteFailed(ActionCallback callback) {

        }

        @Override
        public void onGetVolumeSuccess(ActionCallback callback) {

        }

        @Override
        public void onGetVolumeReceived(ActionCallback callback) {

        }

        @Override
        public void onGetVolumeFailed(ActionCallback callback) {

        }

        @Override
        public void onGetPositionInfoReceived(ActionCallback callback) {

        }
    }

    /**
     * Removes any earlier overlay first so only one is present; inflating with this as parent but
     * not attaching gives it this layout's params before addView puts it on top.
     */
    private void showTvScreenView() {
        hideTvScreenView();
        viewTvScreen = LayoutInflater.from(getContext()).inflate(R.layout.video_player_in_tv_screen, this, false);
        viewTvScreen.findViewById(R.id.image_close_tv_screen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing stops the remote renderer if bound and removes the overlay; local
                // playback stays paused.
                if(mDLNAPlayerController!=null){
                    mDLNAPlayerController.stop();
                }
                isInTvScreen = false;
                hideTvScreenView();
            }
        });
        // 拦截点击，避免穿透到下层播放器
        viewTvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        addView(viewTvScreen);
    }

    /**
     * Safe to call repeatedly; clears the reference so showTvScreenView starts fresh.
     */
    private void hideTvScreenView() {
        if (viewTvScreen != null) {
            removeView(viewTvScreen);
            viewTvScreen = null;
        }
    }

    /**
     * Notified at the start of both setFullScreen and outFullScreen with the hosting activity and
     * the new full-screen state.
     */
    private OnChangeScreenListener onChangeScreenListener;

    public void setOnChangeScreenListener(OnChangeScreenListener onChangeScreenListener) {
        this.onChangeScreenListener = onChangeScreenListener;
    }

}
