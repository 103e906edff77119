// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk): the conversation kind the app
// uses.
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
