// Stand-in for the DLNA casting module's manager (com.fenralia.dlna, an outside module not in
// this source): the binder of DLNAPlayService.
package com.fenralia.dlna.manager;

import com.fenralia.dlna.controller.play.IDLNAPlayerController;

public interface IDLNAManager {
    IDLNAPlayerController getDLNAPlayerController();
}
