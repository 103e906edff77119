package com.fenralia.app.newsmodule.bean;

import com.fenralia.app.newsmodule.model.collection.BaseMode;

/**
 * 用户活跃日志结果: {state, message}
 */
public class AddUserActivelogBean extends BaseMode {
}
