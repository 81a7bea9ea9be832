package nl.brabezo.parnassys.leerkracht.util;

import android.app.Activity;
import android.graphics.Point;

public class ActivityUtil
{
	/**
	 * The size in pixels of the activity's display.
	 */
	public static Point getWindowSize(Activity activity)
	{
		Point size = new Point();
		// getSize gives the area the app can use, which can be smaller than the physical screen.
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}
}
