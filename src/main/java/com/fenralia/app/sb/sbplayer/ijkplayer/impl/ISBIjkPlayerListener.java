package com.fenralia.app.sb.sbplayer.ijkplayer.impl;

import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Joins all seven ijk callbacks, so one implementation can be passed to every SBIjkPlayer
 * listener setter.
 */
public interface ISBIjkPlayerListener extends IMediaPlayer.OnPreparedListener,
											  IMediaPlayer.OnBufferingUpdateListener,
											  IMediaPlayer.OnCompletionListener,
											  IMediaPlayer.OnSeekCompleteListener,
											  IMediaPlayer.OnErrorListener,
											  IMediaPlayer.OnInfoListener,
											  IMediaPlayer.OnVideoSizeChangedListener,
											  ISBPlayerListener<IjkMediaPlayer>{
}
