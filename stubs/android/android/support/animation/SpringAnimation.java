// Stand-in for android.support.animation.SpringAnimation (support library, not served here): moves a view property along its spring to the final position, frame by frame with a ValueAnimator.
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private final View view;
    private final ViewProperty property;
    private SpringForce spring;

    public SpringAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring = force;
        return this;
    }

    @Override
    public void start() {
        final float start = startValue != null ? startValue : property.getValue(view);
        double decay = Math.min(1, spring.dampingRatio) * Math.sqrt(spring.stiffness);
        // The run has a fixed length, unlike the library, which stops below speed and distance
        // thresholds. With the default spring (stiffness 1500, damping 0.5) it lasts ln 1000 /
        // 19.36 s, about 356 ms.
        final long duration = (long) (1000 * Math.log(1000) / decay);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float[] state = a.getAnimatedFraction() < 1 ? spring.at(start, a.getAnimatedFraction() * duration / 1000.0) : new float[]{spring.finalPosition, 0};
            property.setValue(view, state[0]);
            for (OnAnimationUpdateListener listener : updateListeners) {
                listener.onAnimationUpdate(this, state[0], state[1]);
            }
        });
        animator.start();
    }
}
