// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk), as the app implements it: true
// from onNewMessages keeps the messages from the listeners after it.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
