package com.belratix.android;

/**
 * Common base of the library's objects.
 */
public class MObject {
    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
