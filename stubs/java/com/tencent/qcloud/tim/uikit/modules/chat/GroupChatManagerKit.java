// Stand-in for Tencent's TUIKit for IM SDK v4 (com.tencent.qcloud.tim.uikit.modules.chat): the
// kit's group chat, which keeps the messages handed to it, in order, for its chat view.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    private final List<TIMMessage> messages = new ArrayList<>();

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    public synchronized boolean onNewMessages(List<? extends TIMMessage> msgs) {
        if (msgs == null) {
            return false;
        }
        for (TIMMessage m : msgs) {
            if (m != null) {
                messages.add(m);
            }
        }
        return false;
    }
}
