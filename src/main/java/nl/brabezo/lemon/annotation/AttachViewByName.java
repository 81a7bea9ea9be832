/*
 * Name-based form of AttachView; ViewAttacher resolves the names to ids in the view's package.
 */
package nl.brabezo.lemon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AttachViewByName
{
	String value();
	String[] subviews() default {};
}
