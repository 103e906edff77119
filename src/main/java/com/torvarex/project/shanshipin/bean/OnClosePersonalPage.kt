package com.torvarex.project.shanshipin.bean

/**
 * EventBus event. Asks open personal (author) pages to close.
 */
class OnClosePersonalPage
