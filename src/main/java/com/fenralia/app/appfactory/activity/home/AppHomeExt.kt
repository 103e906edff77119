/*
 * Runs startup work for the home activity on a background thread. It reads the server config,
 * initializes IM through the live module, registers an empty IM event listener and preloads two
 * home style classes plus every class named in the module reference map. It then runs the
 * remaining app init and clears the audio play share. IM is initialized before the listener is
 * added.
 */
package com.fenralia.app.appfactory.activity.home

import com.fenralia.app.appfactory.dexapplication.AppInit
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.sb.live.sdk.AppFacLiveModule
import com.fenralia.im.sdk.TXImManager
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import org.jetbrains.anko.doAsync

fun HomeActivityBase.initSomething() {
    // doAsync runs the whole block off the UI thread, so class loading and SDK init do not stall
    // the home screen.
    doAsync {
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@initSomething)
        appServerConfigInfo.otherFunction?.attention_im
        //初始化IM
        AppFacLiveModule.initIM(application)
        TXImManager.getInstance().addIMEventListener(object : IMEventListener() {})
        // Both style classes share one try, so if the first fails to load, the second is not
        // attempted.
        try {
            classLoader.loadClass("com.fenralia.app.nav2.AppHome21Style")
            classLoader.loadClass("com.fenralia.app.nav2.AppHome22Style")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Preload the classes of every referenced module
        for ((_, value) in ModuleReferenceConfig.moduleRefence) {
            // Each module class gets its own try, so one missing class does not stop the rest from
            // loading.
            try {
                classLoader.loadClass(value)
            } catch (e: Exception) {
                e.message
            }
        }
        AppInit.initOther()
        clearAudioPlayShare()
    }
}
