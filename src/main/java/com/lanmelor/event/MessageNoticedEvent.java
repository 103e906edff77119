package com.lanmelor.event;

/** EventBus event: a message list was read; type 1 carries the unread reservation count in yuyue. */
public class MessageNoticedEvent {
    public int type;
    public int yuyue;
}
