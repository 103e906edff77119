package com.torvarex.project.shanshipin.bean

/**
 * EventBus event. Asks the readers' tips video list to pause its player.
 */
class OnPauseBaoliaoViedeoList
