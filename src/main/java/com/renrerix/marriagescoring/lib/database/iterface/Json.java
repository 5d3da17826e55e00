/*
 * Marks a field with a runtime-readable name and an optional class, with Json.class itself as the
 * default class when none is given.
 */
package com.renrerix.marriagescoring.lib.database.iterface;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Json {
	String name();
	
	Class className() default Json.class;
}
