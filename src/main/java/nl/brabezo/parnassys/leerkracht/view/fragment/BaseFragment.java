/*
 * Gives each screen fragment a shared toolbar and a cover overlay. setup titles the toolbar from
 * getNaam. For screens whose controller is not the navigation root, it also makes the toolbar the
 * activity's support action bar with a back arrow that calls the activity's onBackPressed, and
 * keeps the resulting ActionBar for subclasses. The two showCover overloads turn performer state
 * or explicit flags into one of three cover states: spinner, message or hidden. The cover and
 * progress updates do nothing when their views are absent from the layout.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.ControllerFragment;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.parnassys.leerkracht.R;

public abstract class BaseFragment<C extends Controller<?>> extends ControllerFragment<C> {

    @AttachView(R.id.notice_cover)
    private View noticeCover;
    @AttachView(R.id.progress_bar)
    private ProgressBar progressBar;
    @AttachView(R.id.message_view)
    private TextView messageView;

    @AttachView(R.id.toolbar)
    private Toolbar toolbar;
    @AttachView(R.id.progress)
    private View progressView;

    /**
     * Set in setup only for non-root screens, so getActionBar returns null on the navigation root.
     */
    private ActionBar actionBar;

    public void showCover(String message, boolean visible, Performer... performer) {
        // Flags are only collected when visible, so a hidden cover ignores the performers. Null
        // entries are skipped, and one matching performer is enough to set a flag.
        boolean queued = false;
        boolean isDue = false;
        if (visible) {
            for (Performer p : performer) {
                if (p != null) {
                    if (p.isQueued()) {
                        queued = true;
                    }
                    if (p.needsPerforming()) {
                        isDue = true;
                    }
                }
            }
        }

        // The any-queued flag goes in as the spinner flag and the any-due flag as the flag that
        // suppresses the message.
        showCover(message, visible, queued, isDue);
    }

    public void showCover(String message, boolean visible, boolean isPerforming, boolean isQueued) {
        // All three cover views must be attached, otherwise the call does nothing.
        if (noticeCover != null && progressBar != null && messageView != null) {
            if (visible) {
                // The spinner wins over the message: with isPerforming true the text is hidden
                // even when a message is given.
                if (isPerforming) {
                    noticeCover.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.GONE);
                } else {
                    // Example: visible true, isPerforming false, message "x" and isQueued false
                    // shows the cover with "x". A null message or isQueued true hides all three
                    // views instead.
                    if (message != null && !isQueued) {
                        noticeCover.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(message);
                    } else {
                        noticeCover.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        messageView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Only the cover is hidden; the spinner and text keep their visibility for the
                // next time the cover shows.
                noticeCover.setVisibility(View.GONE);
            }
        }
    }

    public void updateProgress(boolean visible) {
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateGroepWissel(boolean visible) {
        // A plain support Toolbar is not the app's own subclass, so the call is ignored.
        if (toolbar instanceof nl.brabezo.parnassys.leerkracht.view.Toolbar) {
            if (visible) {
                ((nl.brabezo.parnassys.leerkracht.view.Toolbar) toolbar).enableContextWissel();
            } else {
                ((nl.brabezo.parnassys.leerkracht.view.Toolbar) toolbar).disableContextWissel();
            }
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getNoticeCover() {
        return noticeCover;
    }

    public nl.brabezo.parnassys.leerkracht.view.Toolbar getIndicatieToolbar() {
        if (toolbar instanceof nl.brabezo.parnassys.leerkracht.view.Toolbar) {
            return (nl.brabezo.parnassys.leerkracht.view.Toolbar) toolbar;
        }
        return null;
    }

    @Override
    protected void setup() {
        super.setup();

        // Gives the app toolbar a reference back to this fragment before the title is set.
        if (toolbar instanceof nl.brabezo.parnassys.leerkracht.view.Toolbar) {
            ((nl.brabezo.parnassys.leerkracht.view.Toolbar) toolbar).setFragment(this);
        }

        //title
        toolbar.setTitle(getNaam());
        //back button
        if (!getController().isNavigationRoot()) {
            // Back navigation is added only for screens below the navigation root, and the cast
            // requires the host to be an AppCompatActivity.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.back_button));
            final AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // Set only when an ActionBar was obtained. The arrow goes to the activity's
                // onBackPressed, not to this fragment's onBackPressed.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
            }
        }

    }

    protected ActionBar getActionBar() {
        return actionBar;
    }

    protected abstract String getNaam();

    public boolean onBackPressed() {
        return false;
    }

}
