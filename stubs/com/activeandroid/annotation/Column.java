/*
 * Stand-in for ActiveAndroid's @Column (outside library com.activeandroid): marks a Model field
 * as a table column, with its name and the NOT NULL / UNIQUE constraints.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** Column name; empty means the field's name. */
    String name() default "";

    boolean notNull() default false;

    boolean unique() default false;
}
