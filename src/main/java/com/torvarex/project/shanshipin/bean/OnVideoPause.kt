package com.torvarex.project.shanshipin.bean

/**
 * EventBus event. Asks every inline video player to pause.
 */
class OnVideoPause
