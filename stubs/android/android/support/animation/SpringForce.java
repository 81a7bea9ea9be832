// Stand-in for android.support.animation.SpringForce (support library, not served here): a damped spring towards a final position.
package android.support.animation;

public final class SpringForce {
    final float finalPosition;
    float stiffness = 1500f, dampingRatio = 0.5f;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        // No check here. The library throws IllegalArgumentException for stiffness at or below
        // zero.
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    // Position and velocity at time t (seconds) of a spring released at start with no speed.
    float[] at(float start, double t) {
        double w = Math.sqrt(stiffness), z = dampingRatio, a = start - finalPosition, x, v;
        if (z < 1) {
            double wd = w * Math.sqrt(1 - z * z), e = Math.exp(-z * w * t), b = z * w * a / wd;
            x = e * (a * Math.cos(wd * t) + b * Math.sin(wd * t));
            v = e * ((b * wd - z * w * a) * Math.cos(wd * t) - (a * wd + z * w * b) * Math.sin(wd * t));
        } else {
            double e = Math.exp(-w * t);
            x = e * (a + a * w * t);
            v = -e * a * w * w * t;
        }
        return new float[]{(float) (finalPosition + x), (float) v};
    }
}
