/*
 * Adds a round badge at the toolbar's end that shows the current group's indicator and opens the
 * group-switch controller on click. The constructor registers the toolbar as an observer of the
 * shared AppContext, and each finished performer triggers update on the UI thread, so the badge
 * follows group changes. Every setter also calls update, which recomputes text and visibility from
 * the two flags and AppContext's current group.
 */
package nl.brabezo.parnassys.leerkracht.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.activity.ModalActivity;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.controller.GroepWisselController;
import nl.brabezo.parnassys.leerkracht.view.fragment.BaseFragment;

/**
 * Toolbar with the group switch: a round badge showing the current group's indicator that opens
 * the group switch list. The badge shows only while enabled, shown and a current group exists.
 */
public class Toolbar extends android.support.v7.widget.Toolbar implements PerformerObserver {

    /**
     * Badge width and height, both passed through App.px before use.
     */
    private static final int SIZE = 36;
    /**
     * Fade duration in milliseconds for animated updates.
     */
    private static final int DURATION = 200;

    private final TextView contextWissel;
    /**
     * Supplies the activity for openGroepWissel; while it is null, clicking the badge does
     * nothing.
     */
    private BaseFragment<?> fragment;
    private boolean contextWisselEnabled = true;
    private boolean shown = true;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        GradientDrawable achtergrond = new GradientDrawable();
        achtergrond.setShape(GradientDrawable.OVAL);
        achtergrond.setColor(ContextCompat.getColor(context, R.color.accent_one_dark));

        contextWissel = new TextView(context);
        contextWissel.setBackground(achtergrond);
        contextWissel.setGravity(Gravity.CENTER);
        contextWissel.setTextColor(Color.WHITE);
        contextWissel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroepWissel();
            }
        });
        LayoutParams params = new LayoutParams(App.px(SIZE), App.px(SIZE), Gravity.END | Gravity.CENTER_VERTICAL);
        params.setMarginEnd(App.px(12));
        addView(contextWissel, params);

        AppContext.shared().addObserver(this);
        update(false);
    }

    public void setFragment(BaseFragment<?> fragment) {
        this.fragment = fragment;
        update(false);
    }

    public void enableContextWissel() {
        contextWisselEnabled = true;
        update(false);
    }

    public void disableContextWissel() {
        contextWisselEnabled = false;
        update(false);
    }

    public void showContextWissel(boolean show, boolean animated) {
        shown = show;
        update(animated);
    }

    @Override
    public void performerStarted(Performer performer) {
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // post queues update on the view's message queue, so it runs on the UI thread whichever
        // thread reports the finish.
        post(new Runnable() {
            @Override
            public void run() {
                update(false);
            }
        });
    }

    private void openGroepWissel() {
        FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
        // Opens the switch only in a ModalActivity with no modal controller present, so repeated
        // taps don't stack controllers.
        if (activity instanceof ModalActivity && ((ModalActivity) activity).getModalController() == null) {
            ((ModalActivity) activity).performModalController(new GroepWisselController());
        }
    }

    private void update(boolean animated) {
        VHuidigeGroep groep = AppContext.shared().getHuidigeGroep();
        // Without a current group the old text stays, but visible below is then false.
        if (groep != null) {
            contextWissel.setText(groep.getGroep().getIndicator());
        }
        final boolean visible = contextWisselEnabled && shown && groep != null;
        // Cancelling first keeps an earlier fade's end action from applying an outdated visibility
        // after this call.
        contextWissel.animate().cancel();
        if (animated) {
            // The badge stays visible during a fade in either direction, including a fade-in from
            // GONE; GONE is set only once a fade-out ends.
            contextWissel.setVisibility(VISIBLE);
            contextWissel.animate().alpha(visible ? 1 : 0).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    contextWissel.setVisibility(visible ? VISIBLE : GONE);
                }
            });
        } else {
            // Setting alpha too means a later animated fade starts from 0 or 1, not from a
            // half-finished value.
            contextWissel.setAlpha(visible ? 1 : 0);
            contextWissel.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
