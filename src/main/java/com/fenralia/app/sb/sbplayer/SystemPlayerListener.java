/*
 * Combines every MediaPlayer callback interface with ISBPlayerListener<MediaPlayer>. One object
 * can therefore be passed to each of SystemPlayer's setOn...Listener methods and receive all of
 * that player's events.
 */
package com.fenralia.app.sb.sbplayer;

import android.media.MediaPlayer;

import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayerListener;

public interface SystemPlayerListener extends MediaPlayer.OnPreparedListener,
											  MediaPlayer.OnBufferingUpdateListener,
		                                      MediaPlayer.OnCompletionListener,
		                                      MediaPlayer.OnSeekCompleteListener,
		                                      MediaPlayer.OnErrorListener,
		                                      MediaPlayer.OnInfoListener,
											  MediaPlayer.OnVideoSizeChangedListener,
		                                      ISBPlayerListener<MediaPlayer>{

	
}
