/*
 * Hosts a vertical stack of component views and one inline small-video player. updateComponent and
 * insertComponent hand item lists to a main-looper handler, which builds views through the adaptor
 * into the current LinearLayoutCompat. After a full update the handler queues a second message
 * that removes the previous container, so the new views are in place before the old ones go. The
 * container is the adaptor's small-video listener, so onPlays lazily creates a single
 * MultiVideoPlayer and binds it to the tapped holder. Scroll listeners float that player in a
 * window when its holder leaves view and dock it again when the holder returns, EventBus pause
 * events pause it, and dispose stops queued work and unregisters from EventBus.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.shanshipin.bean.OnVideoPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause2;
import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoPlayer;
import com.fenralia.app.model.activity.SwipeBackFragmentActivity;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.component.SmallVideoHolder;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.interfaces.ComponentParent;
import com.fenralia.app.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组件视图容器
 */
public class ComponentContainer extends FrameLayout implements ComponentParent, Runnable, OnSmallVideoPlayListner {

    Context context;
    /**
     * Receives newly built views; updateComponent and clearOld move it to oldContainer and null
     * it, so the next showView starts a fresh container.
     */
    LinearLayoutCompat lastedContainer;
    /**
     * Bound to the main looper, so showView and container removal run on the UI thread whichever
     * thread calls updateComponent; dispose sets it to null.
     */
    Handler handler = new MsgHandle(Looper.getMainLooper());
    /**
     * Set by dispose; showView then returns at once, so a message already being handled cannot
     * rebuild views.
     */
    protected boolean isDisposed = false;

    /**
     * 上一次加入的view的缓存，会在下一次执行更新的时候清空
     * */
    protected ArrayList<View> oldBufferView = new ArrayList<>();
    /**
     * 最新加入的view的缓存
     * */
    protected ArrayList<View> newestBufferView = new ArrayList<>();

    /**
     * Views added in insert mode, keyed 0, 1, 2… by the map size at insertion, so keys stay dense
     * until clearInsertComponent empties the map.
     */
    protected SparseArray<View> insertView =new SparseArray<>();

    /**
     * True until the first updateComponent, which builds its views synchronously instead of
     * through the handler.
     */
    boolean isFirstAdd = true;

    /**
     * Host fragment consulted by onPlays and toVideoPause; while it is null, onPlays skips the
     * fragment steps and toVideoPause does nothing.
     */
    private HqyNavFragment hqyNavFragment;

    @Override
    public boolean isFirstAdd() {
        return isFirstAdd;
    }


    /**
     * Sends the local-only "HideAction" broadcast; onPlays calls it before inline playback starts.
     */
    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


    /**
     * Asks AudioVodPlayService, through startService with ACTION_STOP_PLAY in the "Action" extra,
     * to stop its playback.
     */
    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioVodPlayService.ACTION_STOP_PLAY);
        intent.setClass(getContext(), AudioVodPlayService.class);
        getContext().startService(intent);
    }

    /**
     * Gate for onPlays: cleared at the start of each updateComponent and set again 500 ms later,
     * so play taps during a rebuild are ignored.
     */
    private boolean isOpenCanPlay = false;

    /**
     * EventBus delivers a MAIN-mode event synchronously when it is posted from the main thread, so
     * the subscriber on this object sees this flag still set.
     */
    private boolean isPostingOwnPause = false;

    @Override
    public void onPlays(String url, SmallVideoHolder mSmallVideoHolder, String title) {
        if(!isOpenCanPlay){
            return;
        }
        // Marks this play as started here; otherToRemoveMultiVideoPlayer sets it back to true,
        // which makes toVideoPause force a pause.
        isFormVideoListPlayerUtil = false;
        // requireActivity is reached only after getActivity returned non-null, so it cannot throw
        // here.
        if(hqyNavFragment!=null && hqyNavFragment.getActivity()!=null && !hqyNavFragment.requireActivity().isFinishing()){
                if(hqyNavFragment instanceof BaseNewsListFragment){
                    ((BaseNewsListFragment) hqyNavFragment).cancelTimer();
                    if(((BaseNewsListFragment) hqyNavFragment).mVideoListPlayerUtil!=null){
                        ((BaseNewsListFragment) hqyNavFragment).mVideoListPlayerUtil.isFormHandComponentContainer = true;
                    }


                }

        }


        sendHideFloaWinMsg();
        stopPlay();
        // The player is created once and reused; setIsLive and initPlayer run only on creation or
        // when onChange swaps in a new instance.
        if (mMultiVideoPlayer == null) {
            mMultiVideoPlayer = new MultiVideoPlayer(getContext());
            mMultiVideoPlayer.setIsLive(true);
            initPlayer();
        }
        // Undo any floating window and stop the currently bound holder before the player is
        // rebound.
        stopWindows();
        stopUpSmallVideoUi();


        MultiVideoMannager.getInstace().setIsPlay(true);
        // A different, previously bound holder gets its count UI refreshed; the first play and
        // replays on the same holder skip this.
        if (mSmallVideoHolder != this.mSmallVideoHolder && this.mSmallVideoHolder != null) {
            this.mSmallVideoHolder.updateNumUi();
        }
        mMultiVideoPlayer.setUrl(url);
        mTitle = title;
        mMultiVideoPlayer.setTitle(title);
        // Stored so that later scroll handling, window closing and stopUpSmallVideoUi act on this
        // holder.
        this.mSmallVideoHolder = mSmallVideoHolder;
        mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
        mMultiVideoPlayer.playNews();

        // This instance is itself registered for OnVideoPause; onVideoPause ignores the post made
        // here.
        isPostingOwnPause = true;
        EventBus.getDefault().post(new OnVideoPause());
        isPostingOwnPause = false;
        // This class subscribes only to OnVideoPause and OnVideoPlayerPause, so this event reaches
        // other subscribers only.
        EventBus.getDefault().post(new OnVideoPlayerPause2());

    }

    public MultiVideoPlayer mMultiVideoPlayer;
    SmallVideoHolder mSmallVideoHolder;
    String mTitle = "";

    /**
     * Attaches callbacks to whichever instance mMultiVideoPlayer holds now; every new instance
     * needs this call, which is why onChange calls it again.
     */
    private void initPlayer() {
        mMultiVideoPlayer.setVideoPlayerListener(new MultiVideoPlayer.VideoPlayerListener() {
            @Override
            public void onPrepared(long position, long progressMax) {
                // Both prepare and seek run toVideoPause, so a video that the fragment disallows
                // is paused as soon as it becomes ready or is seeked.
                toVideoPause();

            }

            @Override
            public void onSeek(long postion, long duration) {

                toVideoPause();
            }
        });

        // Caches the display height in scrennH each time a player is wired.
        scrennH = getWindowInfo(false);

        mMultiVideoPlayer.setOnViewChangeListner(new MultiVideoPlayer.OnViewChangeListner() {
            @Override
            public void onRemove() {
                // Stops the holder's play UI but keeps the holder and player references.
                chageView();
            }

            @Override
            public void onChange() {

                // A paused player in window mode is closed and its holder stopped instead of being
                // replaced.
                if(mMultiVideoPlayer.isPause && mMultiVideoPlayer.isWindow){
                    stopWindows();
                    stopUpSmallVideoUi();
                    return;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Otherwise the old player is hidden and detached, and a fresh one with the
                // remembered title and setIsNewView is attached to the same holder and wired by a
                // recursive initPlayer.
                mMultiVideoPlayer.setVisibility(GONE);
                if (mMultiVideoPlayer.getParent() != null) {
                    ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
                    mMultiVideoPlayer = null;
                }
                mMultiVideoPlayer = new MultiVideoPlayer(getContext());
                mMultiVideoPlayer.setIsLive(true);
                mMultiVideoPlayer.setTitle(mTitle);
                mMultiVideoPlayer.setIsNewView();
                mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                initPlayer();
            }
        });

        mMultiVideoPlayer.setOnWindowCloseListner(new MultiVideoPlayer.OnWindowCloseListner() {
            @Override
            public void onClose() {
                // Closing the window clears isWindow and drops the holder, so the scroll listeners
                // do nothing until the next onPlays.
                isWindow = false;
                chageView();
                mSmallVideoHolder = null;

            }
        });
        mMultiVideoPlayer.setOnChangeScreenListener(new MultiVideoPlayer.OnChangeScreenListener() {
            @Override
            public void onToggleFullScreen(Activity activity,boolean isFull) {
                // Swipe-back is turned off while full screen and back on when leaving it;
                // activities of other types are left alone.
                if(activity!=null && activity instanceof SwipeBackFragmentActivity){
                    if (isFull) {
                        ((SwipeBackFragmentActivity) activity).setSupportSwipe(false);
                    } else {
                        ((SwipeBackFragmentActivity) activity).setSupportSwipe(true);
                    }
                }
            }
        });
    }

    public void stopWindows() {
        // Acts only when both the player and this container record the floating window. It calls
        // outtWindow, detaches the player and calls outWindow in that order, then stops the holder
        // UI.
        if (mMultiVideoPlayer != null && mMultiVideoPlayer.isWindow && isWindow) {
            isWindow = false;
            mMultiVideoPlayer.outtWindow();
            ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
            mMultiVideoPlayer.outWindow();
            stopUpSmallVideoUi();
        }
    }

    /**
     * Detaches the inline player and sets isFormVideoListPlayerUtil, so later prepare and seek
     * callbacks pause it. It then closes any floating window and stops the bound holder.
     */
    public void otherToRemoveMultiVideoPlayer() {
        if (mMultiVideoPlayer != null) {
            ViewGroup parent = (ViewGroup) (mMultiVideoPlayer.getParent());
            if (parent != null) {
                parent.removeView(mMultiVideoPlayer);
            }

            isFormVideoListPlayerUtil = true;
        }

        stopWindows();
        stopUpSmallVideoUi();
    }

    public void stopUpSmallVideoUi() {
        // Acts only while a holder is bound; it stops the player and the holder UI but keeps both
        // references.
        if (mSmallVideoHolder != null) {
            mMultiVideoPlayer.stopPlay();
            mSmallVideoHolder.stopThisPlay();
        }
    }

    /**
     * This container's own record that it floated the player; it is checked together with the
     * player's isWindow, so only windows opened here are undone here.
     */
    boolean isWindow = false;

    public void setRootView(View view) {
        this.mRootView = view;
    }

    /**
     * Its screen bottom is the lower edge of the visible area in both scroll listeners, so it must
     * be set before scrolling while a holder is bound.
     */
    View mRootView;

    /**
     * Stops only the holder's play UI; the player itself is left running, for example while it is
     * floating.
     */
    public void chageView() {
        if (mSmallVideoHolder != null) {
            mSmallVideoHolder.stopThisPlay();
        }
    }


    /**
     * Adds a listener that checks on every scroll whether the bound holder's player area is still
     * in view. In view means the holder's top Y is at least the list top minus the player height,
     * and at most the root view's bottom.
     */
    public void setRecyclerView(RecyclerView listView) {
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] mListViewArr = new int[2];
                recyclerView.getLocationOnScreen(mListViewArr);
                if (mSmallVideoHolder != null && mMultiVideoPlayer != null && !mMultiVideoPlayer.isExchangeToFull) {
                    int[] mSmallVideoHolderArr = new int[2];
                    //获取组件所在view
                    mSmallVideoHolder.players.getLocationOnScreen(mSmallVideoHolderArr);
                    int mSmallVideoHolderY = mSmallVideoHolderArr[1];
                    //获取高度
                    int videoPlayerHeight = mSmallVideoHolder.players.getHeight();

                    // Example: with the list top at 200 and a player height of 300, bottomY is
                    // -(300-200) = -100, so a holder at Y -150 counts as out of view and one at Y
                    // -50 counts as in view.
                    int bottomY = -1 * (videoPlayerHeight - mListViewArr[1]);

                    final int[] mTinyFloatViewArr = new int[2];
                    mRootView.getLocationOnScreen(mTinyFloatViewArr);
                    //播放区域是否已滑出可见范围
                    boolean isOutVisibilityArea = !(bottomY <= mSmallVideoHolderY
                            && mSmallVideoHolderY <= mTinyFloatViewArr[1] + mRootView.getHeight());
                    // A floating player whose holder reports Y exactly 0 is also treated as out of
                    // view.
                    boolean isToTop = mMultiVideoPlayer.isWindow && mSmallVideoHolderY == 0;
                    if (isToTop || isOutVisibilityArea) {
                        //滑出可见范围时切换为小窗口播放
                        if (!mMultiVideoPlayer.isWindow && (mMultiVideoPlayer.isPlaying() || mMultiVideoPlayer.isPause)) {
                            if(mMultiVideoPlayer.isPause){
                                stopUpSmallVideoUi();
                                return;
                            }
                            chageView();
                            mMultiVideoPlayer.startWindow(mMultiVideoPlayer);
                            isWindow = true;
                        }
                    } else if (mMultiVideoPlayer.isWindow && isWindow) {
                        //滑回可见范围时退出小窗口
                        isWindow = false;
                        mMultiVideoPlayer.outtWindow();
                        ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
                        mMultiVideoPlayer.outWindow();
                        mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                    }
                }
            }
        });
    }

    /**
     * Applies the same visibility logic as setRecyclerView to an AbsListView; setOnScrollListener
     * replaces any listener the list already has.
     */
    public void setmListView(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int[] mListViewArr = new int[2];
                listView.getLocationOnScreen(mListViewArr);
                if (mSmallVideoHolder != null && mMultiVideoPlayer != null && !mMultiVideoPlayer.isExchangeToFull) {
                    int[] mSmallVideoHolderArr = new int[2];
                    //获取组件所在view
                    mSmallVideoHolder.players.getLocationOnScreen(mSmallVideoHolderArr);
                    int mSmallVideoHolderY = mSmallVideoHolderArr[1];
                    //获取高度
                    int videoPlayerHeight = mSmallVideoHolder.players.getHeight();

                    int bottomY = -1 * (videoPlayerHeight - mListViewArr[1]);

                    final int[] mTinyFloatViewArr = new int[2];
                    mRootView.getLocationOnScreen(mTinyFloatViewArr);
                    //播放区域是否已滑出可见范围
                    boolean isOutVisibilityArea = !(bottomY <= mSmallVideoHolderY
                            && mSmallVideoHolderY <= mTinyFloatViewArr[1] + mRootView.getHeight());
                    boolean isToTop = mMultiVideoPlayer.isWindow && mSmallVideoHolderY == 0;
                    if (isToTop || isOutVisibilityArea) {
                        //滑出可见范围时切换为小窗口播放
                        if (!mMultiVideoPlayer.isWindow && (mMultiVideoPlayer.isPlaying() || mMultiVideoPlayer.isPause)) {
                            if(mMultiVideoPlayer.isPause){
                                stopUpSmallVideoUi();
                                return;
                            }
                            chageView();
                            mMultiVideoPlayer.startWindow(mMultiVideoPlayer);
                            isWindow = true;
                        }
                    } else if (mMultiVideoPlayer.isWindow && isWindow) {
                        //滑回可见范围时退出小窗口
                        isWindow = false;
                        mMultiVideoPlayer.outtWindow();
                        ((ViewGroup) mMultiVideoPlayer.getParent()).removeView(mMultiVideoPlayer);
                        mMultiVideoPlayer.outWindow();
                        mSmallVideoHolder.startThisPlay(mMultiVideoPlayer);
                    }
                }


            }
        });
    }


    /**
     * True only when the FLAG_FULLSCREEN bit is set in the activity window's attributes.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }


    /**
     * Builds each component view in showView and reports small-video play taps back through
     * onPlays.
     */
    public ComponentListItemStyleAdaptor componentListItemStyleAdaptor;

    /**
     * Every constructor ends in init, so each instance registers with EventBus at construction.
     */
    public ComponentContainer(Context context) {
        super(context);
        init(context);
    }

    public ComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComponentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setHqyNavFragment(HqyNavFragment hqyNavFragment){this.hqyNavFragment = hqyNavFragment;}

    /**
     * Because EventBus registration happens here, dispose is needed to unregister.
     * FOCUS_BLOCK_DESCENDANTS stops child component views from taking focus.
     */
    protected void init(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        componentListItemStyleAdaptor = new ComponentListItemStyleAdaptor(context);
        componentListItemStyleAdaptor.setOnSmallVideoPlayListner(this);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * On OnVideoPlayerPause, pauses the player and closes any floating window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPlayerPause pause) {
        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.toPause(true);
            stopWindows();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPause pause) {
        // Skips the OnVideoPause that onPlays posts itself; the same event from anywhere else
        // pauses the player and closes any floating window.
        if (isPostingOwnPause) {
            return;
        }

        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.toPause(true);
            stopWindows();

        }

    }

    /**
     * Replaces the shown components. The current container is retired to oldContainer and a new
     * one is built by the next showView. The first call builds synchronously and moves its views
     * straight into oldBufferView. Later calls first remove every pending what-0 message, pending
     * inserts included, then queue this list 10 ms ahead, so rapid updates collapse to the last
     * one.
     */
    public synchronized void updateComponent(ArrayList<ComponentItem> arg) {
        isOpenCanPlay = false;
        long time = SystemClock.uptimeMillis() + 10;

        Message message = handler.obtainMessage();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", arg);
        message.setData(bundle);

        handler.removeMessages(0);


        oldContainer = lastedContainer;
        if(oldContainer!=null){
            oldContainer.setContentDescription("oldContainer");
        }

        lastedContainer = null;

        if(isFirstAdd){
            showView(arg,false);
            isFirstAdd = false;
            oldBufferView.addAll(newestBufferView);
            newestBufferView.clear();
        }else{
            handler.sendMessageAtTime(message, time);

        }

       // This check always passes because the flag was just cleared, so onPlays reopens 500 ms
       // after each update.
       if(!isOpenCanPlay){
           postDelayed(new Runnable() {
               @Override
               public void run() {
                   isOpenCanPlay = true;
               }
           },500);
       }

    }


    /**
     * Empties only the current container; oldContainer and the view buffers are untouched.
     */
    public void clearShownComponents() {

        if (lastedContainer != null) {
            lastedContainer.removeAllViews();
        }
    }

    /**
     * Retires the current container without building a replacement; message 1 then removes it and
     * moves newestBufferView into oldBufferView.
     */
    public void clearOld() {
        oldContainer = lastedContainer;
        if(oldContainer!=null){
            oldContainer.setContentDescription("oldContainer");
        }
        lastedContainer = null;
        Message message = handler.obtainMessage();
        message.what = 1;
        long time = SystemClock.uptimeMillis()+10;
        handler.sendMessageAtTime(message,time);
    }

    /**
     * Queues an append (arg1 = 1) without removing earlier messages. The handler adds the views to
     * the current container and schedules no removal. A later updateComponent drops this message
     * if it is still pending.
     */
    public synchronized void insertComponent(ArrayList<ComponentItem> arg) {

        long time = SystemClock.uptimeMillis() + 10;
        Message message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = 1;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", arg);
        message.setData(bundle);
        handler.sendMessageAtTime(message, time);

    }


    /**
     * Detaches each inserted view from whatever parent holds it, then empties the map so keys
     * restart at 0.
     */
    public synchronized void clearInsertComponent() {
        Log.w("ComponentContainer","clearInsertComponent:"+insertView.size());
        for (int i = 0; i<insertView.size();i++){
            View view = insertView.valueAt(i);
            if(view.getParent()!=null ) {
                final ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
            }
        }
        insertView.clear();

    }


    /**
     * If the activity inflater's Factory2 is an InflateFactory2, calls its removeDestoryView.
     */
    void removeFactory2(){
        Activity context = (Activity) getContext();
        if (context != null) {
            if (context.getLayoutInflater() != null) {
                LayoutInflater.Factory2 factory2 = context.getLayoutInflater().getFactory2();
                if (factory2 instanceof InflateFactory2) {
                    ((InflateFactory2) factory2).removeDestoryView();
                }
            }
        }

    }

    /**
     * Does nothing once dispose has run. When insert is true, the views go to insertView, keyed in
     * the order they were added since the last clearInsertComponent. Otherwise
     * they go to newestBufferView.
     */
    protected void showView(List<ComponentItem> arg, boolean insert) {
        if(isDisposed)return;
        // The adaptor data is replaced first, so getView positions 0..size-1 index into arg.
        componentListItemStyleAdaptor.setListContentData(arg);
        if(lastedContainer==null) {
            lastedContainer = new LinearLayoutCompat(getContext());
            lastedContainer.setBackgroundColor(0xFFFFFFFF);
            lastedContainer.setOrientation(LinearLayoutCompat.VERTICAL);
            lastedContainer.setContentDescription("lastedContainer");
        }
        int size = arg.size();
        for (int i = 0; i < size; i++) {
            // A null view is skipped: it is neither buffered nor added to the container.
            View view = componentListItemStyleAdaptor.getView(i, null, this);
            if(view!=null) {
                view.setContentDescription(arg.get(i).getTitle() + arg.get(i).getName());
                if (insert) {
                    insertView.put(insertView.size(),view);
                } else {
                    newestBufferView.add(view);
                }
                lastedContainer.addView(view);
            }

        }

        if (lastedContainer.getParent() == null) {
            // Index 0 is drawn first in a FrameLayout, so while the old container is still
            // attached it shifts to index 1 and draws over the new one until message 1 removes it.
            addView(lastedContainer, 0);
        }
    }


    /**
     * Marks the container disposed, removes all children, clears both buffers and cancels queued
     * show and clear messages.
     */
    public void dispose() {
        isDisposed = true;
        removeAllViews();
        oldBufferView.clear();
        newestBufferView.clear();
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        handler = null;
        // Cancels the delayed run that message 0 posts for re-layout.
        removeCallbacks(this);
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void run() {
        requestLayout();
        postInvalidate();
    }


    /**
     * Reads the raw display size from the window manager of the activity that
     * MultiUtils.scanForActivity finds for this view's context.
     */
    private int getWindowInfo(boolean isWidth) {
        WindowManager w = MultiUtils.scanForActivity(getContext()).getWindowManager();
        int widthPixels = w.getDefaultDisplay().getWidth();
        int heightPixels = w.getDefaultDisplay().getHeight();
        return isWidth ? widthPixels : heightPixels;
    }

    int scrennH = 0;


    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * Pauses with toPause(false) only when a fragment is set and either the fragment disallows
     * video or the player was last taken over through otherToRemoveMultiVideoPlayer.
     */
    public void toVideoPause() {
        if (mMultiVideoPlayer != null&&hqyNavFragment!=null) {
            if(!hqyNavFragment.isCanPlayVideo||isFormVideoListPlayerUtil){
                mMultiVideoPlayer.toPause(false);
            }
        }


    }

    public boolean isFormVideoListPlayerUtil = false;
    final String TAG = "ComponentContainer";
    /**
     * Milliseconds between showing a full update and the message that removes the old container.
     */
    final int delay = 10;
    class MsgHandle extends Handler{
        public MsgHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ArrayList<ComponentItem> componentItems = msg.getData().getParcelableArrayList("data");
                boolean isAppend = msg.arg1>0;

                showView(componentItems, isAppend);
                if(isAppend){
                    Log.w("ComponentContainer", "insert complete newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:" + oldBufferView.size());
                }else {
                    Log.w("ComponentContainer", "update complete newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:" + oldBufferView.size());
                }

                if(!isAppend) {
                    sendEmptyMessageAtTime(1,SystemClock.uptimeMillis() + delay);
                    Log.w("ComponentContainer", "send clear all compponent msg");
                }

                postDelayed(ComponentContainer.this,2000);

            }else if(msg.what == 1){
                Log.w("ComponentContainer", "clear all compponent newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:" + oldBufferView.size());
                if (oldContainer != null) {
                    oldContainer.removeAllViews();
                    if (oldContainer.getParent() != null) {
                        ((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
                    }
                }
                oldContainer = null;
                oldBufferView.clear();
                Log.w("ComponentContainer", "showView newestBufferView.size:" + newestBufferView.size() + " oldBufferView size:" + oldBufferView.size());

                oldBufferView.addAll(newestBufferView);
                newestBufferView.clear();
                Log.w("ComponentContainer", "clear all compponent complete");
            }
        }
    }
    /**
     * Container retired by updateComponent or clearOld and still attached until message 1 removes
     * it.
     */
    LinearLayoutCompat oldContainer;

}
