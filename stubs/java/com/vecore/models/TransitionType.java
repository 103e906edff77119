// Stand-in for the closed VECore SDK (com.vecore): built-in transition kinds.
package com.vecore.models;

public enum TransitionType {
    TRANSITION_NULL, TRANSITION_OVERLAP, TRANSITION_TO_UP, TRANSITION_TO_DOWN, TRANSITION_TO_LEFT,
    TRANSITION_TO_RIGHT, TRANSITION_BLINK_WHITE, TRANSITION_BLINK_BLACK, TRANSITION_GRAY, TRANSITION_GLSL
}
