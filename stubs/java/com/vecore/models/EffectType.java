// Stand-in for the closed VECore SDK (com.vecore): effect kinds.
package com.vecore.models;

public enum EffectType {
    NONE, REVERSE
}
