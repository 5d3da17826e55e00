/*
 * Marks a field as a database column, giving its name, its SQL type (TEXT by default), a
 * primary-key flag and ascending or descending sort flags, all readable at runtime.
 */
package com.renrerix.marriagescoring.lib.database.iterface;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name();
	String type() default "TEXT";
	boolean isPrimaryKey() default false;
	boolean isOrderDesc() default false;
	boolean isOrderAsc()default false;
}
