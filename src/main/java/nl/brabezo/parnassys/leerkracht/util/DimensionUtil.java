/*
 * Converts density-independent pixels to pixels for the screen described by the given resources or
 * display metrics.
 */
package nl.brabezo.parnassys.leerkracht.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionUtil
{
	public static float dpToPx(Resources resources, float value)
	{
		return dpToPx(resources.getDisplayMetrics(), value);
	}

	public static float dpToPx(DisplayMetrics displayMetrics, float value)
	{
		// Scales by display density, e.g. 16 at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
	}
}
