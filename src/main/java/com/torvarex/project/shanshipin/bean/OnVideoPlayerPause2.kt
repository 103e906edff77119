package com.torvarex.project.shanshipin.bean

/**
 * EventBus event. Asks the component (inline list) players to pause.
 */
class OnVideoPlayerPause2
