// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk.event.AbsAuthEvent): the shop page
// asking the app for a signed-in user.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent extends Event {
    public abstract void call(Context context, boolean shouldReAuth);
}
