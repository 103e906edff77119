// Stand-in for DKPlayer's ijk engine (xyz.doikki.videoplayer.ijk.IjkPlayer, module player-ijk,
// which needs the native ijkplayer and no registry serves): the same AbstractPlayer contract,
// played through DKPlayer's own platform MediaPlayer engine.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class IjkPlayer extends AndroidMediaPlayer {
    public IjkPlayer(Context context) {
        super(context);
    }
}
