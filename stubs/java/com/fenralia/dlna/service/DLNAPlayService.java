// Stand-in for the DLNA casting module's service (com.fenralia.dlna, an outside module not in
// this source). No network discovery runs here, so no TV is ever chosen: play and stop report
// failure to the listener.
package com.fenralia.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenralia.dlna.callback.ActionCallback;
import com.fenralia.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.fenralia.dlna.controller.play.IDLNAPlayerController;
import com.fenralia.dlna.manager.IDLNAManager;

public class DLNAPlayService extends Service {

    private final Controller controller = new Controller();
    private final DLNABinder binder = new DLNABinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    class DLNABinder extends Binder implements IDLNAManager {
        @Override
        public IDLNAPlayerController getDLNAPlayerController() {
            return controller;
        }
    }

    static class Controller implements IDLNAPlayerController {
        private IDLNAPlayerActionEventListener listener;

        @Override
        public void setDlnaPlayerEventListener(IDLNAPlayerActionEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void play() {
            if (listener != null) {
                listener.onPlayFailed(new ActionCallback("Play", "no device"));
            }
        }

        @Override
        public void stop() {
            if (listener != null) {
                listener.onStopFailed(new ActionCallback("Stop", "no device"));
            }
        }
    }
}
