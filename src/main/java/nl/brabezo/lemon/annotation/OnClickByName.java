/*
 * Name-based form of OnClick; ViewAttacher converts each name to an id through the resources.
 */
package nl.brabezo.lemon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClickByName
{
	String value();
	String[] subviews() default {};
}
