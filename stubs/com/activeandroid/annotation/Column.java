/*
 * A working replacement of ActiveAndroid's @Column annotation, written for this project.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a public field of a {@link com.activeandroid.Model} subclass to the named column. Supported
 * field types: String (TEXT), int, long, boolean (INTEGER) and enums (TEXT, stored by name()).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
}
