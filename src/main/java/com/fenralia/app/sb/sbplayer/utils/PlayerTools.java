/*
 * Builds a ready-to-use ISBPlayer for the requested backend. createPlayer picks one of three
 * factory methods from the enum. The DangHong factory loads configuration and validates
 * credentials read from string resources. The system factory only binds a Context, and the ijk
 * factory applies fixed native options, with hardware decoding set by a flag.
 */
package com.fenralia.app.sb.sbplayer.utils;

import android.content.Context;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.sb.sbplayer.SystemPlayer;
import com.fenralia.app.sb.sbplayer.ijkplayer.impl.SBIjkPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;
import com.fenralia.app.sb.sbplayer.sbdanghong.impl.DangHongPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerTools {
	
	public enum PlayerType{
		IJK,
        DangHong,
        System
	}
	
	@SuppressWarnings("unchecked")
	public static ISBPlayer createPlayer(Context context, PlayerType playerType, boolean isHWCodec){
		ISBPlayer player = null;
		switch (playerType){
			case DangHong:
				player = createDangHongPlayer(context);
				break;
			case System:
                player = createSystemPlayer(context);
                break;
            case IJK:
                player = createIJKPlayer(isHWCodec);
                break;
		}
		return player;
	}
	
	public static DangHongPlayer createDangHongPlayer(Context context){
		DangHongPlayer dangHongPlayer = new DangHongPlayer();
		dangHongPlayer.setConfigFile(context, null);
        dangHongPlayer.validate(context,
                context.getString(R.string.danghong_accessKey),
                context.getString(R.string.danghong_secretKey),
                context.getString(R.string.danghong_appKey));
		dangHongPlayer.reset();
		return dangHongPlayer;
	}

    public static SystemPlayer createSystemPlayer(Context context){
        return new SystemPlayer(context);
    }
	
	public static SBIjkPlayer createIJKPlayer(boolean mEnableMediaCodec){
		SBIjkPlayer ijkPlayer = new SBIjkPlayer();
        // A static call, so it sets the ijk native log level for the whole library, not just this
        // instance.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
      ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
      // A value of 1 makes playback begin as soon as preparation finishes, with no separate
      // start() call.
      ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
      // When mEnableMediaCodec is true, both general and HEVC hardware decoding get 1; when false,
      // both get 0.
      ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mEnableMediaCodec?1:0);
      ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", mEnableMediaCodec?1:0);
      ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
      ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
      ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
      return ijkPlayer;
	}
	
}
