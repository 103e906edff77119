package com.fenralia.app.model.news;

/** The interest tags a user may follow (a page of them); the answer is kept whole in orginData. */
public class FollowDataReceiver extends BaseMessageReceiver {
}
