/*
 * Runtime-retained marker for a class, holding a layout resource id that reflection can read.
 */
package nl.brabezo.lemon.annotation;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AttachLayout
{
	/**
	 * Must be a layout resource id.
	 */
	@LayoutRes int value();
}
