/*
 * Writes one field by name through reflection, searching from the object's own class upward.
 */
package com.jk.inventory.utils;

import java.lang.reflect.Field;

public class BeanUtils {

    /**
     * Sets the named field, declared in target's class or a superclass, through reflection; a field it
     * cannot set is left as it is.
     */
    public static void setFieldValue(Object target, String fieldName, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // The nearest declaring class wins, so a subclass field hides a superclass field
                // of the same name.
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // A wrong-typed value ends the search silently.
                return;
            }
        }
    }
}
