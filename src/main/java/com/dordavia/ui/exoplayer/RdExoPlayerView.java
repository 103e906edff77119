/*
 * Video view that hosts a SurfaceView inside an aspect-ratio frame, with a playback control
 * overlay added on top. setVideoPath builds the media source. start or resume then creates a
 * player through initializePlayer and setPlayer, and preparePlayer hands it that source. pause and
 * release save the window index and position, then drop the player, so the next prepare seeks back
 * to them. ComponentListener receives player callbacks; it re-evaluates controller visibility,
 * resizes the frame to the video's aspect ratio and fires ReadyListener when the ready state is
 * reported.
 */
package com.dordavia.ui.exoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vecore.base.exoplayer2.byte_.final_;
import com.vecore.base.exoplayer2.catch_;
import com.vecore.base.exoplayer2.class_;
import com.vecore.base.exoplayer2.for__2;
import com.vecore.base.exoplayer2.int__2;
import com.vecore.base.exoplayer2.metadata.Metadata;
import com.vecore.base.exoplayer2.metadata.id3.ApicFrame;
import com.vecore.base.exoplayer2.new_.byte_;
import com.vecore.base.exoplayer2.new_.for_;
import com.vecore.base.exoplayer2.new_.try_;
import com.vecore.base.exoplayer2.new__2;
import com.vecore.base.exoplayer2.source.char_;
import com.vecore.base.exoplayer2.source.int_;
import com.vecore.base.exoplayer2.try_.else_;
import com.vecore.base.exoplayer2.try_.long_;
import com.vecore.base.exoplayer2.try__2;
import com.dordavia.R;

public class RdExoPlayerView extends FrameLayout {
    private final ComponentListener componentListener;
    private final View surfaceView;
    private final RdPlaybackControlView controlView;
    private final AspectRatioFrameLayout contentFrame;
    private int controllerTimeoutMs;
    private boolean useController;
    private boolean useArtwork;
    private Bitmap defaultArtwork;
    private catch_ player;
    /**
     * resumeWindow stays -1 until a position is saved; preparePlayer treats -1 as having nothing
     * to resume.
     */
    private long resumePosition = 0L;
    private int resumeWindow = -1;
    private ReadyListener readyListener;
    private int_ mediaSource;
    private String TAG = "RdExoPlayerView";
    /**
     * needsPreparation forces startIfNeeded to prepare again after pause or resume; paused carries
     * the play flag into the next prepare.
     */
    private boolean needsPreparation = true;
    private boolean paused = false;

    public RdExoPlayerView(Context context) {
        this(context, null);
    }

    public RdExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RdExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int playerLayoutId = R.layout.rd_exo_simple_player_view;
        LayoutInflater.from(context).inflate(playerLayoutId, this);
        componentListener = new ComponentListener();
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Content frame.
        contentFrame = findViewById(R.id.rd_exo_content_frame);
        if (contentFrame != null) {
            // Resize mode 0 is applied once here; nothing else in this class changes it.
            setResizeMode(contentFrame, 0);
        }

        // Create a surface view and insert it into the content frame, if there is one.
        if (contentFrame != null) {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surfaceView = new SurfaceView(context);
            surfaceView.setLayoutParams(params);
            // Index 0 places the surface beneath any other children of the content frame.
            contentFrame.addView(surfaceView, 0);
        } else {
            surfaceView = null;
        }

        // Playback control view.
        RdPlaybackControlView customController = new RdPlaybackControlView(context, attrs);
        controlView = customController;
        addView(controlView);
        // controlView is assigned a new instance just above, so these resolve to a 1000 ms timeout
        // and useController true.
        controllerTimeoutMs = controlView != null ? 1000 : 0;
        this.useController = controlView != null;
        // The controller starts hidden until a player is attached and a show is triggered.
        hideController();
    }

    /**
     * Sets the {@link catch_} to use.
     *
     * @param player The {@link catch_} to use, or {@code null} to detach the current player.
     */
    private void setPlayer(catch_ player) {
        // Passing the same player again returns early, so listeners are not registered twice.
        if (this.player == player) {
            return;
        }
        // The old player's listener and surface are detached before the field is replaced.
        if (this.player != null) {
            this.player.This((catch_.if_) null);
            this.player.thing(componentListener);
            this.player.This((Surface) null);
        }
        this.player = player;
        if (useController) {
            controlView.setPlayer(player);
        }
        if (player != null) {
            if (surfaceView instanceof TextureView) {
                player.This((TextureView) surfaceView);
            } else if (surfaceView instanceof SurfaceView) {
                player.This((SurfaceView) surfaceView);
            }
            // The same ComponentListener is registered under both interfaces it implements.
            player.This((catch_.if_) componentListener);
            player.This((new__2.do_) componentListener);
            maybeShowController(false);
            maybeShowArtwork();
        } else {
            hideController();
            hideArtwork();
        }
    }

    /**
     * Hides the controller.
     */
    public void hideController() {
        if (controlView != null) {
            controlView.hide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!useController || player == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // A tap while isVisible() is true calls the same hide as hideController; otherwise the
        // controller is shown forcibly.
        if (controlView.isVisible()) {
            controlView.hide();
        } else {
            maybeShowController(true);
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (!useController || player == null) {
            return false;
        }
        maybeShowController(true);
        return true;
    }


    /**
     * Example: while player.thing() is true in a non-ended state, the timeout is 1000 ms and a
     * non-forced call only shows the controller if it was already pinned open; if player.thing()
     * is false, the timeout becomes 0 and it is shown.
     */
    private void maybeShowController(boolean isForced) {
        if (!useController || player == null) {
            return;
        }

        int playbackState = player.This();
        // 1 and 4 are the idle and ended playback states
        boolean showIndefinitely = playbackState == 1 || playbackState == 4 || !player.thing();
        // Keeps a controller that was pinned open (timeout ≤ 0) visible when its timeout is reset.
        boolean wasShowingIndefinitely = controlView.isVisible() && controlView.getShowTimeoutMs() <= 0;
        controlView.setShowTimeoutMs(showIndefinitely ? 0 : controllerTimeoutMs);
        if (isForced || showIndefinitely || wasShowingIndefinitely) {
            controlView.show();
        }
    }

    /**
     * Shows the artwork view if the player is playing a video that doesn't have a video component.
     */
    private void maybeShowArtwork() {
        if (player == null) {
            return;
        }
        // Any selected video track means real video is on screen, so artwork is hidden and the
        // scan stops.
        byte_ trackGroups = player.I();
        for (int i = 0; i < trackGroups.This; i++) {
            // 2 is the video track type
            if (player.This(i) == 2
                    && trackGroups.This(i) != null) {
                hideArtwork();
                return;
            }
        }
        if (useArtwork) {
            for (int i = 0; i < trackGroups.This; i++) {
                try_ metadata = trackGroups.This(i);
                if (metadata != null) {
                    for (int j = 0; j < metadata.thing(); j++) {
                        Metadata md = metadata.This(j).darkness;
                        if (md != null) {
                            if (artworkFromMetadata(md)) {
                                return;
                            }
                        }
                    }
                }
            }
            // The default artwork is tried only when no track metadata yielded a usable image.
            if (setArtworkFromBitmap(defaultArtwork)) {
                return;
            }
        }
        hideArtwork();
    }

    /**
     * Hides the artwork view; this view has none, so nothing is done.
     */
    private void hideArtwork() {
    }

    /**
     * Only the first ApicFrame is used; if its image fails, later entries are not tried.
     */
    private boolean artworkFromMetadata(Metadata metadata) {
        for (int i = 0; i < metadata.This(); i++) {
            Metadata.Entry metadataEntry = metadata.This(i);
            if (metadataEntry instanceof ApicFrame) {
                byte[] bitmapData = ((ApicFrame) metadataEntry).darkness;
                // decodeByteArray returns null for undecodable bytes, which setArtworkFromBitmap
                // turns into false.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                return setArtworkFromBitmap(bitmap);
            }
        }
        return false;
    }

    /**
     * Only the frame's aspect ratio is set, e.g. a 1920×1080 bitmap gives about 1.778. Zero or
     * missing sizes return false.
     */
    private boolean setArtworkFromBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                if (contentFrame != null) {
                    contentFrame.setAspectRatio(bitmapWidth / (float) bitmapHeight);
                }
                return true;
            }
        }
        return false;
    }

    private final class ComponentListener implements catch_.if_,
            new__2.do_ {

        @Override
        public void This() {
        }

        @Override
        public void This(boolean playWhenReady, int playbackState) {
            // Every state change re-runs the controller logic, so it pins open or times out as
            // play state changes.
            maybeShowController(false);
            // 3 is the ready playback state
            if (playbackState == 3 && readyListener != null) {
                readyListener.onReady();
            }
        }

        @Override
        public void thing() {
        }

        @Override
        public void This(boolean isLoading) {
        }


        @Override
        public void This(class_ timeline, Object manifest) {
        }


        @Override
        public void This(char_ trackGroups, byte_ trackSelections) {
            maybeShowArtwork();
        }


        @Override
        public void This(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (contentFrame != null) {
                // Example: a 1920×1080 frame with pixel ratio 1.0 gives 1.778, and a height of 0
                // falls back to 1 to avoid dividing by zero.
                float aspectRatio =
                        height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
                contentFrame.setAspectRatio(aspectRatio);
            }
        }


        @Override
        public void This(int__2 parameters) {
        }

    }

    private static void setResizeMode(AspectRatioFrameLayout contentFrame, int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    private void initializePlayer() {
        else_ bandwidthMeter = new else_();
        com.vecore.base.exoplayer2.new_.do_.do__2
                videoTrackSelectionFactory = new com.vecore.base.exoplayer2.new_.do_.do__2(bandwidthMeter);

        for_ trackSelector = new for_(videoTrackSelectionFactory);

        for__2 loadControl = new for__2();

        // setPlayer attaches the surface, the controller and the listeners to the newly built
        // player.
        setPlayer(try__2.This(getContext(),
                trackSelector, loadControl));
    }

    /**
     * Creates the player if none exists, then applies the play flag, the saved position, the
     * listener and the media source in that order.
     */
    void preparePlayer() {
        if (player == null) {
            initializePlayer();
        }
        boolean haveResumePosition = resumeWindow != -1;
        if (paused) {
            // A player that was not playing when paused is prepared with false, so it stays
            // paused.
            player.This(false);
        } else {
            player.This(true);
        }
        if (haveResumePosition) {
            player.This(resumeWindow, resumePosition);
        }
        // Mirrors the detach step in setPlayer before componentListener is registered again.
        player.thing(componentListener);
        player.This((new__2.do_) componentListener);
        // The flag passed with the source is true only when no position was saved.
        player.This(mediaSource, !haveResumePosition, false);
        needsPreparation = false;
    }

    /**
     * Does nothing while a player already exists; playback continues through resume or the
     * existing player.
     */
    public void start() {
        if (player == null) {
            startIfNeeded();
        }
    }

    public void setReadyListener(ReadyListener l) {
        this.readyListener = l;
    }

    public interface ReadyListener {
        void onReady();
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        int playbackState = player.This();
        // Playing means not idle, not ended, and player.thing() is true.
        return playbackState != 1
                && playbackState != 4 && player.thing();
    }

    private void startIfNeeded() {
        // Also prepares again if the player is currently playing, not only after pause or resume.
        boolean needPrepare = needsPreparation || isPlaying();
        if (needPrepare) {
            preparePlayer();
        }
    }

    private void savePlayerPosition() {
        if (player != null) {
            resumeWindow = player.mine();
            // Negative positions are clamped to 0 so a later seek never receives a negative value.
            resumePosition = Math.max(0, player.The());
        }
    }

    public void pause() {
        // The next startIfNeeded prepares again, because release below discards the player.
        needsPreparation = true;
        if (player != null) {
            paused = !player.thing();
            release();
        }
    }

    /**
     * Releases the {@link catch_}, keeping its playback position.
     */
    public void release() {
        // The position is saved first, because savePlayerPosition reads the player that is nulled
        // below.
        savePlayerPosition();
        if (player != null) {
            player.thing(componentListener);
            player.of();
            player.darkness();

            player = null;
        }
    }


    /**
     * Builds only the media source; nothing plays until the player is prepared.
     */
    public void setVideoPath(String path) {
        else_ bandwidthMeter = new else_();
        long_ mediaDataSourceFactory = new long_(getContext(),
                final_.This(getContext(), getContext().getPackageName()), bandwidthMeter);
        com.vecore.base.exoplayer2.for_.for__2 extractorsFactory = new com.vecore.base.exoplayer2.for_.for__2();
        mediaSource = new com.vecore.base.exoplayer2.source.if_(Uri.parse(path), mediaDataSourceFactory, extractorsFactory, null, null);

    }

    public void resume() {
        // Clears paused so the re-prepared player always gets true as its play flag.
        needsPreparation = true;
        paused = false;
        startIfNeeded();
    }
}
