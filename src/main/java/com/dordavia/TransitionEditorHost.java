package com.dordavia;

import com.vecore.models.Transition;

import java.util.ArrayList;

/**
 * The transition screen's host: applies what the transition editor chooses to the scenes and
 * rebuilds the preview.
 */
public interface TransitionEditorHost {
    /** Duration (s) of the selected scene's transition, or of every transition. */
    void applyDuration(float duration, boolean isAll);

    /** Transitions for the selected scene (the first one), or for the scenes in order. */
    void applyTransitions(ArrayList<Transition> transitions, boolean applyToAll);

    /** Leaves the editor, putting back the transitions it found. */
    void restoreTransitions();

    /** Leaves the editor keeping its transitions: back to the timeline. */
    void refreshTimeline();

    /** Rebuilds the preview from the scenes. */
    void buildVideo();
}
