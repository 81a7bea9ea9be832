/*
 * Last step of loading groups: the group table with an instruction panel. performFinish ends the
 * flow: it clears the group-selection flag in AppContext, sets the title, animates the panel and
 * closes the activity two seconds after the animation ends. setup turns the action bar's up arrow
 * and home button off after BaseFragment's setup.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.Animation;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.animation.ResizeAnimation;
import nl.brabezo.parnassys.leerkracht.view.controller.GroepInladenController;

@AttachLayout(R.layout.fragment_groep_inladen)
public class GroepInladenFragment extends BaseFragment<GroepInladenController> {

    @AttachView(R.id.tableview_groepen)
    private TableView tableView;
    @AttachView(R.id.instructie_container)
    private View info;

    public TableView getTableView() {
        return tableView;
    }

    public void performFinish() {

        AppContext.shared().setGroepenSelectie(false);
        getToolbar().setTitle("Klaar");

        // Runs on the instruction container for 400 ms; the activity is closed only after it ends.
        ResizeAnimation animation = new ResizeAnimation(info, null, 0);
        animation.setDuration(400);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The 2000 ms delay starts when the animation ends. The activity is checked again
                // because the fragment may be detached by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                            // Called right after finish with 0 for the enter side, so only the
                            // closing screen animates, sliding down.
                            activity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
                        }
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        info.startAnimation(animation);

    }

    @Override
    protected int getEnterAnimation() {
        // No enter animation while AppContext reports that groups are being loaded; otherwise the
        // screen slides in from the right.
        return AppContext.shared().isGroepenInladen() ? 0 : R.anim.slide_in_from_right;
    }

    @Override
    protected void setup() {
        super.setup();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    protected String getNaam() {
        return "Inladen";
    }

}
