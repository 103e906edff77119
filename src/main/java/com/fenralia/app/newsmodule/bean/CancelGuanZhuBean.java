package com.fenralia.app.newsmodule.bean;

import com.fenralia.app.newsmodule.model.collection.BaseMode;

/**
 * 取消关注结果: {state, message}
 */
public class CancelGuanZhuBean extends BaseMode {
}
