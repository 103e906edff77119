package com.fenralia.app.newsmodule.activity;

/**
 * A live audio item (type 10): the audio page; extra "ChatRoomOpen" tells that the item's chat
 * room is open (NewsItemClickUtils lets only signed-in users in then).
 */
public class AudioLiveDetailActivity extends AudioVodDetailActivity {
}
