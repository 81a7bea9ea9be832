/*
 * Joda-Time date patterns, in which the quoted om is literal text, plus LocalDate bounds built
 * from the smallest and largest millisecond instants.
 */
package nl.brabezo.parnassys.leerkracht.util;

import org.joda.time.LocalDate;

public class LocalDateUtil
{
	public static final String REACTIE_FORMAT = "d MMMM 'om' H:mm";
	public static final String GEBOORTEDATUM_FORMAT = "d MMMM yyyy";
	public static final String TIJD_FORMAT = "HH:mm";
	public static final String DAY_FORMAT = "EEEE d MMMM";
	public static final String VERJAARDAG_FORMAT = "d MMMM";

	public static LocalDate min()
	{
		return new LocalDate(Long.MIN_VALUE);
	}

	public static LocalDate max()
	{
		return new LocalDate(Long.MAX_VALUE);
	}
}
