package com.fenralia.app.user;

import com.fenralia.app.model.news.BaseMessageReceiver;

/**
 * The user module's name for the common answer envelope (state, message, the whole JSON).
 */
public class BaseMessageReciver extends BaseMessageReceiver {
}
