/*
 * Wraps ArcMediaPlayer as an ISBPlayer with Long millisecond positions. It remembers the last path
 * given to setDataSource so that getDataSource can return it. Typed listeners go to the base
 * setters, and positions are converted between Long and the base player's values. The rest of the
 * interface gets fixed answers such as true, 0 or an empty array. The headers overload of
 * setDataSource comes from ArcMediaPlayer and does not update the stored path.
 */
package com.fenralia.app.sb.sbplayer.sbdanghong.impl;

import com.arcvideo.MediaPlayer.ArcMediaPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class DangHongPlayer extends ArcMediaPlayer implements ISBPlayer<ISBDangHongPlayerListener,Long>{

	/**
	 * Stays null until the first setDataSource(String) call that returns normally.
	 */
	private String mDataSource = null;
	
	@Override
	public boolean isPlayable() {
		return true;
	}
	
	@Override
	public String getDataSource() {
		return mDataSource;
	}
	
	@Override
	public MediaInfo getMediaInfo() {
		return null;
	}
	
	@Override
	public ITrackInfo[] getTrackInfoX() {
		// Returns an empty array rather than null, so callers can iterate without a null check.
		return new ITrackInfo[0];
	}
	
	@Override
	public void setLogEnabled(boolean enabled) {
		
	}
	
	@Override
	public void setKeepInBackground(boolean keepInBackground) {
		
	}
	
	
	
	@Override
	public void setDataSource(String PlayUrl) throws IOException, IllegalArgumentException, IllegalStateException {
		super.setDataSource(PlayUrl);
		// Stored only after the base call returns, so a call that throws keeps the previous value.
		mDataSource = PlayUrl;
	}
	
	
	@Override
	public void setOnPreparedListener(ISBDangHongPlayerListener listener) {
		super.setOnPreparedListener(listener);
	}
	
	@Override
	public void setOnCompletionListener(ISBDangHongPlayerListener listener) {
		super.setOnCompletionListener(listener);
	}
	
	@Override
	public void setOnBufferingUpdateListener(ISBDangHongPlayerListener listener) {
		super.setOnBufferingUpdateListener(listener);
	}
	
	@Override
	public void setOnSeekCompleteListener(ISBDangHongPlayerListener listener) {
		super.setOnSeekCompleteListener(listener);
	}
	
	@Override
	public void setOnVideoSizeChangedListener(ISBDangHongPlayerListener listener) {
		super.setOnVideoSizeChangedListener(listener);
	}
	
	@Override
	public void setOnErrorListener(ISBDangHongPlayerListener listener) {
		super.setOnErrorListener(listener);
	}
	
	@Override
	public void setOnInfoListener(ISBDangHongPlayerListener listener) {
		super.setOnInfoListener(listener);
	}
	
	@Override
	public void seekToX(Long msec) throws IllegalStateException {
		super.seekTo(msec.intValue());
	}
	
	@Override
	public Long getCurrentPositionX() {
		return new Long(super.getCurrentPosition());
	}
	
	@Override
	public Long getDurationX() {
		return new Long(super.getDuration());
	}
	
	@Override
	public int getAudioSessionId() {
		return 0;
	}
	
	@Override
	public int getVideoSarNum() {
		return 0;
	}
	
	@Override
	public int getVideoSarDen() {
		return 0;
	}
	
}
