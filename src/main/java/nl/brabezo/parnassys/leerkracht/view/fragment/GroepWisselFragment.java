/*
 * Group-switch panel that springs in from the right over a dimmed background and slides back out
 * on a background tap. Entry and exit both drive three things from one progress value: the panel's
 * horizontal position, the background alpha between 0 and ALPHA, and the status bar colour blended
 * between base_dark and base_darkest. onCreate prepares the colours both animations use. onStart
 * runs the entrance only on the first start, and onStop puts the status bar back to base_dark.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.controller.ControllerFragment;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.controller.GroepWisselController;

@AttachLayout(R.layout.fragment_groep_wissel)
public class GroepWisselFragment extends ControllerFragment<GroepWisselController> {

    /**
     * Background alpha when fully shown; the entrance fades up to it and dismiss fades back to 0.
     */
    private static final float ALPHA = 0.7f;
    private static final float WIDTH_PERCENTAGE = 0.75f;
    private static final float HEIGHT_PERCENTAGE = 0.55f;
    /**
     * Share of the panel width added as overshoot room for the spring.
     */
    private static final float BOUNCE_PERCENTAGE = 0.1f;

    @AttachView(R.id.tableview_groepen)
    private TableView tableView;
    @AttachView(R.id.background)
    private View background;
    @AttachView(R.id.container)
    private View container;
    @AttachView(R.id.icon_container)
    private View iconContainer;

    private ArgbEvaluator evaluator;
    private int statusBarColor;
    private int statusBarColorDark;

    /**
     * True until the first onStart, which is the only start that lays out and animates the panel
     * in.
     */
    private boolean inital = true;

    public TableView getTableView() {
        return tableView;
    }

    @OnClick(R.id.background)
    public void dismiss() {
        // The current X is captured once, so the slide is relative to where the panel stands when
        // dismissal starts.
        final int startX = (int) container.getX();
        // Only the animated fraction from 0 to 1 is read in the listener.
        ValueAnimator animator = ValueAnimator.ofFloat(statusBarColor, statusBarColorDark);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = animation.getAnimatedFraction();
                background.setAlpha(ALPHA - alpha * ALPHA);
                // At fraction 1 the panel has moved right by its full width and the background
                // alpha has reached 0.
                container.setX(startX + container.getWidth() * alpha);

                updateStatusBar((Integer) evaluator.evaluate(alpha, statusBarColorDark, statusBarColor));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the 200 ms slide, so the controller and the modal are removed only
                // once the slide has finished; user interaction is re-enabled last.
                getController().dismiss();
                FragmentActivity activity = getActivity();
                if (activity instanceof LeerkrachtActivity) {
                    ((LeerkrachtActivity) activity).removeModalController();
                }

                enableUserInteraction();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
        });
        animator.setDuration(200).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because dismiss and the entrance animation both read these values.
        evaluator = new ArgbEvaluator();
        statusBarColor = ContextCompat.getColor(getContext(), R.color.base_dark);
        statusBarColorDark = ContextCompat.getColor(getContext(), R.color.base_darkest);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (inital) {
            inital = false;
            layout();
        } else {
            // Later starts only restore the dark status bar that onStop reset.
            updateStatusBar(statusBarColorDark);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        updateStatusBar(statusBarColor);
    }

    @Override
    protected void setup() {
        super.setup();

        // The table reports its events to the controller.
        tableView.setDelegate(getController());
    }

    private void updateStatusBar(int color) {
        // Window.setStatusBarColor exists from Lollipop on; on older versions, or when detached,
        // this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.getWindow().setStatusBarColor(color);
            }
        }
    }

    private void layout() {
        //sizing of table
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Example: a 1080 by 1920 display gives desiredWidth 810, desiredHeight 1056 and bounce
        // 81.
        int desiredWidth = (int) (size.x * WIDTH_PERCENTAGE);
        int desiredHeight = (int) (size.y * HEIGHT_PERCENTAGE);
        int bounce = (int) (desiredWidth * BOUNCE_PERCENTAGE);

        ViewGroup.LayoutParams tableLp = tableView.getLayoutParams();
        // The table keeps its layout height when that is smaller than 55 percent of the display.
        int viewHeight = Math.min(desiredHeight, tableLp.height);
        // The table is bounce pixels wider than desiredWidth and gets the same amount of extra
        // right padding, so its content keeps desiredWidth. The icon column is widened and padded
        // the same way.
        tableLp.width = desiredWidth + bounce;
        tableLp.height = viewHeight;
        tableView.setLayoutParams(tableLp);
        // extra padding
        tableView.setPadding(tableView.getPaddingLeft(), tableView.getPaddingTop(),
                tableView.getPaddingRight() + bounce, tableView.getPaddingBottom());

        // With a display width of 1080 and desiredWidth 810, startX is 1890, endX is 270 and delta
        // is -1620.
        final int startX = size.x + desiredWidth;
        final int endX = size.x - desiredWidth;
        final int delta = endX - startX;
        iconContainer.getLayoutParams().width += bounce;
        //extra padding
        iconContainer.setPadding(iconContainer.getPaddingLeft(), iconContainer.getPaddingTop(),
                iconContainer.getPaddingRight() + bounce, iconContainer.getPaddingBottom());

        //animations
        new SpringAnimation(container, DynamicAnimation.TRANSLATION_X)
                .setStartValue(startX)
                .setSpring(new SpringForce(endX)
                        .setStiffness(700.0f)
                        .setDampingRatio(0.7f))
                .addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
                    @Override
                    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                        // Maps the spring value to progress: 1080 gives (1080 - 1890) / -1620 =
                        // 0.5. A damping ratio below 1 lets the spring overshoot endX, for example
                        // to 200, which gives about 1.04. That is capped at 1, so alpha and colour
                        // never pass their end values.
                        float position = Math.min(1, (value - startX) / delta);
                        background.setAlpha(ALPHA * position);
                        updateStatusBar((Integer) evaluator.evaluate(position, statusBarColor, statusBarColorDark));
                    }
                })
                .start();
    }

}
