package com.fenralia.app.reslib.model;

import java.util.UUID;

/** Names one fragment instance, so that answers started by it (location…) come back to it. */
public class FragmentTag {
    public final String TagID = UUID.randomUUID().toString();
}
