package com.fenralia.app.reslib.enums;

/**
 * Marks the home page that hosts the navigation tabs.
 */
public interface NavigateHomeEvent {
}
