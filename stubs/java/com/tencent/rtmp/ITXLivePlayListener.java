// Stand-in for the closed Tencent LiteAV player SDK (com.tencent.rtmp.ITXLivePlayListener): told
// of the live player's events (TXLiveConstants codes).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
