// Stand-in for the DLNA casting module's player event listener (com.fenralia.dlna, an outside
// module not in this source): the results of the actions sent to a TV.
package com.fenralia.dlna.controller.play;

import com.fenralia.dlna.callback.ActionCallback;

public interface IDLNAPlayerActionEventListener {
    void onSetPlayUrlSuccess(ActionCallback callback);

    void onSetPlayUrlFailed(ActionCallback callback);

    void onGetPositionInfoSuccess(ActionCallback callback);

    void onGetPositionInfoFailed(ActionCallback callback);

    void onGetPositionInfoReceived(ActionCallback callback);

    void onPlaySuccess(ActionCallback callback);

    void onPlayFailed(ActionCallback callback);

    void onPauseSuccess(ActionCallback callback);

    void onPauseFailed(ActionCallback callback);

    void onStopSuccess(ActionCallback callback);

    void onStopFailed(ActionCallback callback);

    void onSeekSuccess(ActionCallback callback);

    void onSeekFailed(ActionCallback callback);

    void onSetVolumeSuccess(ActionCallback callback);

    void onSetVolumeFailed(ActionCallback callback);

    void onSetMuteSuccess(ActionCallback callback);

    void onSetMuteFailed(ActionCallback callback);

    void onGetVolumeSuccess(ActionCallback callback);

    void onGetVolumeReceived(ActionCallback callback);

    void onGetVolumeFailed(ActionCallback callback);
}
