package com.fenralia.app.newsmodule.utils;

/**
 * The envelope of the live-room service's answers: a code, a message and the data (as the CMS's).
 */
public class BaseRoomResponse<T> extends BaseCmsResponse<T> {
}
