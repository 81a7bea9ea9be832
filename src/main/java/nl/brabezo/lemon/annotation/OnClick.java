/*
 * Method marker that ViewAttacher reads; it makes the method the click handler of the view with
 * this id.
 */
package nl.brabezo.lemon.annotation;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick
{
	@IdRes int value();
	/**
	 * Container ids descended through in order before value is looked up.
	 */
	@IdRes int[] subviews() default {};
}
