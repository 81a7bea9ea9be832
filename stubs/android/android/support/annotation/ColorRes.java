// Stand-in for android.support.annotation.ColorRes (support library, not served here): a marker annotation.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ColorRes {
}
