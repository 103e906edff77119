// Stand-in for Tencent's TUIKit for IM SDK v4 (com.tencent.qcloud.tim.uikit.modules.message): a
// chat message as the kit holds it, around the IM SDK's message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    private final TIMMessage timMessage;

    MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }
}
