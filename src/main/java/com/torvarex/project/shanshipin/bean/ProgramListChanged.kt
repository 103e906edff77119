package com.torvarex.project.shanshipin.bean

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.LiveProgramListReceiver

/**
 * 回放列表变更
 */
data class ProgramListChanged(var data:List<LiveProgramListReceiver.ProgramWeekItem?>,var articleItem: ArticleItem)
