// Stand-in for android.support.animation.DynamicAnimation (support library, not served here): start value, update listeners and the view properties an animation drives.
package android.support.animation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {
    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getTranslationX();
        }

        @Override
        void setValue(View view, float value) {
            view.setTranslationX(value);
        }
    };

    final List<OnAnimationUpdateListener> updateListeners = new ArrayList<>();
    Float startValue;

    @SuppressWarnings("unchecked")
    public T setStartValue(float startValue) {
        this.startValue = startValue;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addUpdateListener(OnAnimationUpdateListener listener) {
        // Adds every listener, even a repeat or during a run, where the support library skips
        // duplicates and throws while the animation runs.
        updateListeners.add(listener);
        return (T) this;
    }

    public abstract void start();

    public abstract static class ViewProperty {
        abstract float getValue(View view);

        abstract void setValue(View view, float value);
    }

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }
}
