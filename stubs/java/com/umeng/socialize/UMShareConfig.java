// Stand-in for the closed Umeng share SDK (com.umeng.socialize.UMShareConfig): the two options the
// app sets.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean openShareEditActivity;
    private int sinaAuthType;

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }
}
