package com.torvarex.project.shanshipin.bean

/**
 * EventBus event. Asks the list video players to pause.
 */
class OnVideoPlayerPause
