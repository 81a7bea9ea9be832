/*
 * Field marker that ViewAttacher reads; it looks up a view by this id and assigns it to the field.
 */
package nl.brabezo.lemon.annotation;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AttachView
{
	@IdRes int value();
	/**
	 * Container ids searched in order before value; empty means search from the root.
	 */
	@IdRes int[] subviews() default {};
}
