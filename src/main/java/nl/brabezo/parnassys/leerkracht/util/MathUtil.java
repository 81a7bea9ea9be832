package nl.brabezo.parnassys.leerkracht.util;

public class MathUtil
{
	/**
	 * Limits the value to [min, max]; the lower bound wins when min exceeds max.
	 */
	public static float clamp(float value, float min, float max)
	{
		// Example: clamp(5, 0, 3) = 3, and clamp(1, 4, 2) = 4, because the outer max applies last.
		return Math.max(min, Math.min(max, value));
	}
}
