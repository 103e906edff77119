// Stand-in for the "circle and burst" community module (com.example.circleandburst): sends the
// app's broadcasts (such as its logout notice) to receivers registered in this process.
package com.example.circleandburst.receiver;

import android.content.Context;
import android.content.Intent;

public class BroadCastManager {
    private static final BroadCastManager INSTANCE = new BroadCastManager();

    private BroadCastManager() {
    }

    public static BroadCastManager getInstance() {
        return INSTANCE;
    }

    public void sendBroadCast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
