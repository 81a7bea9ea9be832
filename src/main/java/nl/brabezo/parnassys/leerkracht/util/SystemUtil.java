package nl.brabezo.parnassys.leerkracht.util;

import android.os.Build;

import nl.brabezo.lemon.util.StringUtil;

public class SystemUtil
{
	/**
	 * Manufacturer and model, e.g. "Samsung SM-G960F"; the manufacturer is left out when the model
	 * already starts with it.
	 */
	public static String getDeviceName()
	{
		String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
		String model = Build.MODEL != null ? Build.MODEL : "";
		// This is a case-insensitive prefix test. An empty manufacturer always matches, giving
		// just the capitalised model.
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
			return StringUtil.capitalizeFirstLetter(model);
		return StringUtil.capitalizeFirstLetter(manufacturer) + " " + model;
	}
}
