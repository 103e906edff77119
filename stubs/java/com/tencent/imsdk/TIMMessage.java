// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk): a message, its elements, and, once
// sent, its conversation and sender.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private String senderNickname = "";

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    void setSent(TIMConversation conversation, String sender, String senderNickname) {
        this.conversation = conversation;
        this.sender = sender == null ? "" : sender;
        this.senderNickname = senderNickname == null ? "" : senderNickname;
    }
}
