/*
 * Wraps one VideoPlayer reference; instances compare equal through that player.
 */
package com.torvarex.project.shanshipin.bean

import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer

data class ScreenStatus(val mPlayer: VideoPlayer)
