/*
 * Adapts Android's MediaPlayer to ISBPlayer with millisecond positions as Integer, so it can be
 * driven like the other player types. Most interface methods are met by inherited MediaPlayer
 * methods. The overrides here turn a path string into a Uri and pass typed listeners to the base
 * setters. The remaining queries get fixed answers such as true, null or 0.
 */
package com.fenralia.app.sb.sbplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class SystemPlayer extends MediaPlayer implements ISBPlayer<SystemPlayerListener,Integer>{
	

	/**
	 * Used only to resolve data sources in setDataSource(String, Map), so it must be non-null
	 * before that call.
	 */
	private Context mContext;
	
	public SystemPlayer(Context context) {
		mContext = context;
	}
	
	@Override
	public boolean isPlayable() {
		return true;
	}
	
	@Override
	public String getDataSource() {
		return null;
	}
	
	@Override
	public void setDataSource(String path, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		// Parsing to a Uri lets the headers reach MediaPlayer's Context-based overload, which is
		// why the stored Context is needed.
		super.setDataSource(mContext, Uri.parse(path), headers);
	}
	
	@Override
	public MediaInfo getMediaInfo() {
		return null;
	}
	
	@Override
	public ITrackInfo[] getTrackInfoX() {
		return null;
	}
	
	@Override
	public void setLogEnabled(boolean enabled) {
		
	}
	
	@Override
	public void setKeepInBackground(boolean keepInBackground) {
		
	}
	
	@Override
	public void setOnPreparedListener(SystemPlayerListener listener) {
		super.setOnPreparedListener(listener);
	}
	
	@Override
	public void setOnCompletionListener(SystemPlayerListener listener) {
		super.setOnCompletionListener(listener);
	}
	
	@Override
	public void setOnBufferingUpdateListener(SystemPlayerListener listener) {
		super.setOnBufferingUpdateListener(listener);
	}
	
	@Override
	public void setOnSeekCompleteListener(SystemPlayerListener listener) {
		super.setOnSeekCompleteListener(listener);
	}
	
	@Override
	public void setOnVideoSizeChangedListener(SystemPlayerListener listener) {
		super.setOnVideoSizeChangedListener(listener);
	}
	
	@Override
	public void setOnErrorListener(SystemPlayerListener listener) {
		super.setOnErrorListener(listener);
	}
	
	@Override
	public void setOnInfoListener(SystemPlayerListener listener) {
		super.setOnInfoListener(listener);
	}
	
	@Override
	public void seekToX(Integer msec) throws IllegalStateException {
		super.seekTo(msec);
	}
	
	@Override
	public Integer getCurrentPositionX() {
		return super.getCurrentPosition();
	}
	
	@Override
	public Integer getDurationX() {
		return super.getDuration();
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
