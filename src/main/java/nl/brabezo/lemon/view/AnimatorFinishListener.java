package nl.brabezo.lemon.view;

import android.animation.Animator;

/**
 * A listener that is triggered when an animation ends or is canceled.
 */
public abstract class AnimatorFinishListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationEnd(Animator animation) {
        finish(animation, false);
    }

    /**
     * Newer platforms call this two-argument variant; forwarding it keeps finish from running
     * twice or not at all.
     */
    @Override
    public final void onAnimationEnd(Animator animation, boolean reverse) {
        onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        finish(animation, true);
    }

    /**
     * Method that is called when an animation either ends or get canceled
     *
     * @param animation The animation.
     * @param canceled {@code true} if the animation was canceled before it could finish, else {@code false}.
     */
    public abstract void finish(Animator animation, boolean canceled);

    /**
     * No-op defaults so subclasses only have to implement finish.
     */
    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
