// Part of the stand-in for the closed Youzan shop SDK (com.youzan.androidsdk.event): what a page
// event that the browser can be subscribed to has in common.
package com.youzan.androidsdk.event;

public abstract class Event {
}
