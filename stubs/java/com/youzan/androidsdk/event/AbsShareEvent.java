// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk.event.AbsShareEvent): the shop
// page handing the app the goods to share.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent extends Event {
    public abstract void call(Context context, GoodsShareModel goods);
}
