package com.lanmelor.event;

/** Sticky EventBus event: the member was signed out (logged in elsewhere) and should sign in again. */
public class LanmeLorNoteLogin {
}
