package com.fenralia.app.newsmodule.bean;

import com.fenralia.app.newsmodule.model.collection.BaseMode;

/**
 * 关注结果: {state, message}
 */
public class GuanZhuBean extends BaseMode {
}
