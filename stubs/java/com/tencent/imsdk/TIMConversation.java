// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk): a conversation with a group.
// Sending needs a signed-in user and a group the user is in; the sender does not get its own
// message back through the message listeners, as with the real service.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        TIMManager im = TIMManager.getInstance();
        final int code;
        final String desc;
        if (msg == null) {
            code = TIMManager.ERR_INVALID_PARAMETERS;
            desc = "no message";
        } else if (im.getLoginUser() == null) {
            code = TIMManager.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (!TIMGroupManager.getInstance().isMember(peer, im.getLoginUser())) {
            code = TIMManager.ERR_NOT_GROUP_MEMBER;
            desc = "not a member of group " + peer;
        } else {
            code = 0;
            desc = null;
            TIMUserProfile self = im.selfProfile();
            msg.setSent(this, im.getLoginUser(), self.getNickName());
            TIMGroupManager.getInstance().store(peer, msg);
        }
        if (callback == null) {
            return;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
