package com.torvarex.project.shanshipin.bean

/**
 * EventBus event. Tells the players that their page shows again.
 */
class OnVideoResume
