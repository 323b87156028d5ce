package com.jk.inventory.utils;

import java.lang.reflect.Field;

public class BeanUtils {

    /**
     * Sets the named field, declared in target's class or a superclass, through reflection. Returns false
     * when there is no such field or it cannot be set.
     */
    public static boolean setFieldValue(Object target, String fieldName, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
