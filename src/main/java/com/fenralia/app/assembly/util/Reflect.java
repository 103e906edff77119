/*
 * A fluent wrapper for reflective field access. on wraps an object, field reads a named field and
 * wraps its value for chaining, set writes one and returns the same wrapper, and get unwraps the
 * current object.
 */
package com.fenralia.app.assembly.util;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name, also private and inherited ones: Reflect.on(view).field("mLeft").get().
 */
public class Reflect {
    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) object;
    }

    public Reflect field(String name) {
        try {
            // A null field value yields a wrapper over null; a further field or set on it throws
            // NullPointerException in find.
            return on(find(name).get(object));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public Reflect set(String name, Object value) {
        try {
            find(name).set(object, value);
            return this;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field find(String name) {
        // The search starts at the runtime class and climbs superclasses, so a subclass field
        // shadows a same-named field above it.
        Class<?> c = object.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new IllegalStateException("no field " + name + " in " + object.getClass());
    }
}
