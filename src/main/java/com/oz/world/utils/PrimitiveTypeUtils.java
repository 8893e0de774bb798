package com.oz.world.utils;

public final class PrimitiveTypeUtils {
    private PrimitiveTypeUtils() {
    }

    /**
     * True for a string that is neither null nor blank.
     */
    public static boolean isStringOk(String value) {
        // Whitespace-only input such as "  " gives false, the same as null and "".
        return value != null && !value.trim().isEmpty();
    }
}
