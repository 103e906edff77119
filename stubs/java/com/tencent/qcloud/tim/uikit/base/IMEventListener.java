// Stand-in for Tencent's TUIKit for IM SDK v4 (com.tencent.qcloud.tim.uikit), a vendor UI module
// built on the closed IM SDK; written from the app's calls only. The app subscribes an empty
// listener of IM connection events.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
}
