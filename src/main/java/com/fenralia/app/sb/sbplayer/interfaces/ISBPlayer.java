/*
 * Declares one control surface for the system, ijk and DangHong players, so callers can drive any
 * of them through a single type. Method names mirror MediaPlayer's, which lets implementations
 * inherit most of them from their base player. T fixes the listener type each setter accepts, and
 * TimeUnitType sets the boxed number used for positions. The nested generic callbacks describe
 * player events for a caller-chosen player type.
 */
package com.fenralia.app.sb.sbplayer.interfaces;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * TimeUnitType is Integer for SystemPlayer and Long for the ijk and DangHong players.
 */
public interface ISBPlayer<T extends ISBPlayerListener,TimeUnitType extends Number> extends ISBSeekPlayer<TimeUnitType> {
	
	int getAudioSessionId();
	
	void pause() throws IllegalStateException;
	
	void prepareAsync() throws IllegalStateException;
	
	void release();
	
	void reset();
	
	void setAudioStreamType(int streamtype);
	
	@Deprecated
	void setWakeMode(Context context,int mode);
	
	void setScreenOnWhilePlaying(boolean screenOn);
	
	int getVideoWidth();
	
	int getVideoHeight();
	
	boolean isPlaying();
	
	void setVolume(float leftVolume,float rightVolume);
	
	void start() throws IllegalStateException;
	
	void stop() throws IllegalStateException;
	
	void setDisplay(SurfaceHolder sh);
	
	void setSurface(Surface surface);
	
	void setDataSource(String path) throws IOException,
										   IllegalArgumentException,
			                               SecurityException,
			                               IllegalStateException;
	
	void setDataSource(String path,Map<String, String> headers) throws IOException,
			                               IllegalArgumentException,
			                               SecurityException,
			                               IllegalStateException;
	
	/**
	 * May be null: SystemPlayer always returns null, and DangHongPlayer returns the last path it
	 * accepted.
	 */
	String getDataSource();
	
	MediaInfo getMediaInfo();
	
	/**
	 * Implementations differ when no tracks are known: SystemPlayer returns null, DangHongPlayer
	 * an empty array.
	 */
	ITrackInfo[] getTrackInfoX();
	
	void setLooping(boolean looping);
	
	boolean isLooping();
	
	@Deprecated
	boolean isPlayable();
	
	@Deprecated
	void setLogEnabled(boolean enabled);
	
	@Deprecated
	void setKeepInBackground(boolean keepInBackground);
	
	void setOnPreparedListener(T listener);
	
	void setOnCompletionListener(T listener);
	
	void setOnBufferingUpdateListener(T listener);
	
	void setOnSeekCompleteListener(T listener);
	
	void setOnVideoSizeChangedListener(T listener);
	
	void setOnErrorListener(T listener);
	
	void setOnInfoListener(T listener);
	
	/**
	 * SystemPlayer and DangHongPlayer return 0 here and from getVideoSarDen, so a caller dividing
	 * by the denominator must check for zero first.
	 */
	int getVideoSarNum();
	
	int getVideoSarDen();
	
	interface OnPreparedListener<T>{
		void onPrepared(T player);
	}

	interface OnCompletionListener<T>{
		void onCompletion(T player);
	}

	interface OnBufferingUpdateListener<T>{
		void onBufferingUpdate(T player,int percent);
	}

	interface OnSeekCompleteListener<T>{
		void onSeekComplete(T player);
	}

	interface OnVideoSizeChangedListener<T>{
		void onVideoSizeChanged(T player,int width, int height, int sarNum, int sarDen);
	}

	interface OnErrorListener<T>{
		boolean onError(T player,int what,int extra);
	}

	interface OnInfoListener<T>{
		boolean onInfo(T player,int what,int extra);
	}
}
