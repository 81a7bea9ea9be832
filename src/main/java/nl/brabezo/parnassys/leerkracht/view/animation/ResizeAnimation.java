/*
 * Animates a view's layout width and height linearly from their current layout-param values to
 * given targets, writing the interpolated sizes into the layout params each frame and requesting a
 * new layout.
 */
package nl.brabezo.parnassys.leerkracht.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation
{
    private View view;
    private int startWidth;
    private int targetWidth;
    private int startHeight;
    private int targetHeight;

    public ResizeAnimation(View view, Integer targetWidth, Integer targetHeight)
    {
        this.view = view;
        this.startWidth = view.getLayoutParams().width;
        // A null target keeps that dimension at its start value, so the animation can resize width
        // only, height only, or both.
        this.targetWidth = (targetWidth != null ? targetWidth : startWidth);
        this.startHeight = view.getLayoutParams().height;
        this.targetHeight = (targetHeight != null ? targetHeight : startHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Linear interpolation cast to int: start 100, target 300 and interpolatedTime 0.5 give
        // 100 + 200 * 0.5 = 200.
        int newWidth = (int)(startWidth + (targetWidth - startWidth) * interpolatedTime);
        int newHeight = (int)(startHeight + (targetHeight - startHeight) * interpolatedTime);

        view.getLayoutParams().width = newWidth;
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }
}
