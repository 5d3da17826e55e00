/*
 * Marks a class as a database table, giving its table name and whether ordering applies, all
 * readable at runtime.
 */
package com.renrerix.marriagescoring.lib.database.iterface;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();

	boolean isOrderBy() default false;
}
