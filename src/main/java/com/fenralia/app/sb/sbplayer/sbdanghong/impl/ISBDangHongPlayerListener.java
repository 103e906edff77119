package com.fenralia.app.sb.sbplayer.sbdanghong.impl;

import com.arcvideo.MediaPlayer.ArcMediaPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayerListener;

/**
 * Joins all seven ArcMediaPlayer callbacks, so one implementation can be passed to every
 * DangHongPlayer listener setter.
 */
public interface ISBDangHongPlayerListener extends ArcMediaPlayer.OnPreparedListener,
												   ArcMediaPlayer.OnBufferingUpdateListener,
												   ArcMediaPlayer.OnCompletionListener,
												   ArcMediaPlayer.OnSeekCompleteListener,
												   ArcMediaPlayer.OnErrorListener,
												   ArcMediaPlayer.OnInfoListener,
												   ArcMediaPlayer.OnVideoSizeChangedListener,
												   ISBPlayerListener<ArcMediaPlayer>{
}
