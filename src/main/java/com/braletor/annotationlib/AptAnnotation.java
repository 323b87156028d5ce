/*
 * Annotation on types, read by an annotation processor to name a generated class.
 */
package com.braletor.annotationlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class an annotation processor generates (className in classPath, extending
 * superClassName in superClassPath when those are set).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AptAnnotation {
    /**
     * None of the four elements has a default, so every use must give all of them. With CLASS
     * retention they cannot be read by reflection at run time.
     */
    String className();

    String classPath();

    String superClassName();

    String superClassPath();
}
