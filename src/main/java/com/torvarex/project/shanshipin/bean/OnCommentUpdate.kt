package com.torvarex.project.shanshipin.bean

/**
 * EventBus event. Tells comment lists that a comment changed, so they reload.
 */
class OnCommentUpdate
