/*
 * Shows one switch backed by a boolean stored in the default MMKV instance under RECOMMEND_SWITCH.
 * The activity reads the value when it opens and writes it on every toggle.
 */
package com.fenralia.app.appfactory.activity.setting

import android.os.Bundle
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.view.Switchview
import com.fenralia.app.model.activity.BaseBackActivity
import com.tencent.mmkv.MMKV

class RecommendSettingActivity : BaseBackActivity() {
    val RECOMMEND_SWITCH = "RECOMMEND_SWITCH"
    override fun getLayoutResID(): Int {
        return R.layout.activity_recommend_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "隐私设置"
        // An unset key reads as true, so the switch starts on until the user turns it off.
        findViewById<Switchview>(R.id.recommend_switch).toggleSwitch(MMKV.defaultMMKV().getBoolean(RECOMMEND_SWITCH, true))
        findViewById<Switchview>(R.id.recommend_switch).setOnStateChangedListener(object :Switchview.OnStateChangedListener{
            override fun toggleToOn(view: Switchview) {
                // Each handler saves the new state and then sets the switch to match it
                // explicitly.
                MMKV.defaultMMKV().putBoolean(RECOMMEND_SWITCH,true)
                findViewById<Switchview>(R.id.recommend_switch).toggleSwitch(true)
            }

            override fun toggleToOff(view: Switchview) {
                MMKV.defaultMMKV().putBoolean(RECOMMEND_SWITCH,false)
                findViewById<Switchview>(R.id.recommend_switch).toggleSwitch(false)
            }

        })
    }
}
