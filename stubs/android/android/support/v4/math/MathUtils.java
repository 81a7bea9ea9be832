// Stand-in for android.support.v4.math.MathUtils (support library, not served here): clamping.
package android.support.v4.math;

public class MathUtils {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
