package com.melrorio.garbevio.common.util;

import timber.log.Timber;

import java.lang.reflect.Field;

/**
 * Helper utility class for the reflection usage.
 */
public class ReflectionUtils {

    /**
     * Read a declared field of the given class, also a private one. Returns null on failure.
     */
    public static <T> T getPrivateField(Object object, Class type, String fieldName) {
        T value = null;
        try {
            Field field = type.getDeclaredField(fieldName);
            // Access is turned off again after the read.
            field.setAccessible(true);
            // Unchecked cast: if T is wrong, the error surfaces only where the caller uses the
            // value.
            value = (T) field.get(object);
            field.setAccessible(false);
        } catch (Exception e) {
            Timber.e(e, "%s failed to access private field %s of %s", object, fieldName, type);
            // Any failure, such as a missing field or an object of another class, gives null. This
            // cannot be told apart from a field that holds null.
            return null;
        }
        return value;
    }

}
