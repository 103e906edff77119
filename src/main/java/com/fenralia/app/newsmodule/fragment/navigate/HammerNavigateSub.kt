package com.fenralia.app.newsmodule.fragment.navigate

import com.fenralia.app.newsmodule.fragment.newslist.NestedNav

/**
 * A column with child columns ("ThirdChildNavigate", and any catalog with children in
 * AppModuleUtils): the nested tab page. Its isCanPlayVideo and hadChoosed rule the video lists
 * inside it (VideoListPlayerUtil.toVideoPause).
 */
class HammerNavigateSub : NestedNav()
