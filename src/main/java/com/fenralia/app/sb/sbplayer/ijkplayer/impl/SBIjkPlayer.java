/*
 * Exposes IjkMediaPlayer through ISBPlayer with Long millisecond positions. The listener setters
 * hand the typed ISBIjkPlayerListener straight to the ijk base setters. The X-suffixed methods
 * call the matching base methods and box their long results.
 */
package com.fenralia.app.sb.sbplayer.ijkplayer.impl;

import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class SBIjkPlayer extends IjkMediaPlayer implements ISBPlayer<ISBIjkPlayerListener,Long>{
	
	@Override
	public void setOnPreparedListener(ISBIjkPlayerListener listener) {
		super.setOnPreparedListener(listener);
	}
	
	@Override
	public void setOnCompletionListener(ISBIjkPlayerListener listener) {
		super.setOnCompletionListener(listener);
	}
	
	@Override
	public void setOnBufferingUpdateListener(ISBIjkPlayerListener listener) {
		super.setOnBufferingUpdateListener(listener);
	}
	
	@Override
	public void setOnSeekCompleteListener(ISBIjkPlayerListener listener) {
		super.setOnSeekCompleteListener(listener);
	}
	
	@Override
	public void setOnVideoSizeChangedListener(ISBIjkPlayerListener listener) {
		super.setOnVideoSizeChangedListener(listener);
	}
	
	@Override
	public void setOnErrorListener(ISBIjkPlayerListener listener) {
		super.setOnErrorListener(listener);
	}
	
	@Override
	public void setOnInfoListener(ISBIjkPlayerListener listener) {
		super.setOnInfoListener(listener);
	}
	
	@Override
	public ITrackInfo[] getTrackInfoX() {
		// The X name lets this class share one interface signature with SystemPlayer, whose
		// MediaPlayer base already owns getTrackInfo() with another return type.
		return super.getTrackInfo();
	}
	
	
	@Override
	public void seekToX(Long msec) throws IllegalStateException {
		// The Long is unboxed for seekTo, so passing null throws NullPointerException.
		super.seekTo(msec);
	}
	
	@Override
	public Long getCurrentPositionX() {
		return super.getCurrentPosition();
	}
	
	@Override
	public Long getDurationX() {
		return super.getDuration();
	}
}
