// Stand-in for the closed Tencent LiteAV player SDK (com.tencent.rtmp.ITXVodPlayListener): told of
// the on-demand player's events (TXLiveConstants codes).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
