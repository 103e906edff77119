// Stand-in for the DLNA casting module's player controller (com.fenralia.dlna, an outside module
// not in this source): plays and stops on the chosen TV.
package com.fenralia.dlna.controller.play;

public interface IDLNAPlayerController {
    void setDlnaPlayerEventListener(IDLNAPlayerActionEventListener listener);

    void play();

    void stop();
}
