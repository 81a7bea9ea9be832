/*
 * Shows a single absence report with a popup menu of options. Delete builds a submitter for the
 * controller's report. It shows progress and locks input, runs the submitter, then restores the
 * screen and dismisses it 500 ms after the result arrives. Edit opens an
 * AbsentieHandelingController modally through the hosting LeerkrachtActivity. The enter animation
 * is dropped when the controller says not to animate.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.submitter.AbsentiemeldingSubmitter;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieDetailController;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieHandelingController;

@AttachLayout(R.layout.fragment_absentie)
public class AbsentieDetailFragment extends AbsentieFragment {

    @AttachView(R.id.optie_menu)
    private View optieView;

    @Override
    protected int getEnterAnimation()
    {
        // The cast requires the controller to be an AbsentieDetailController, otherwise a
        // ClassCastException is thrown. When shouldAnimate is false, 0 is returned instead of the
        // inherited slide animation.
        return ((AbsentieDetailController) getController()).shouldAnimate() ? super.getEnterAnimation() : 0;
    }

    @OnClick(R.id.optie_menu)
    private void onOptieMenuClicked() {
        // The context is wrapped in popup_menu_style so the menu takes that theme. The menu is
        // anchored to the options view.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.popup_menu_style);
        PopupMenu menu = new PopupMenu(ctw, optieView);
        menu.inflate(R.menu.absentie_menu);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.verwijder:
                        // delete can return null. In that case nothing happens, but the click
                        // still counts as handled.
                        AbsentiemeldingSubmitter submitter = AbsentiemeldingSubmitter.delete(getController().getAbsentiemelding());
                        if (submitter != null)
                        {
                            // Posting to the main looper delays showing progress and locking input
                            // until the current click handling has returned.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run()
                                {
                                    updateProgress(true);
                                    disableUserInteraction();
                                }
                            });
                            // The result is not inspected, so success and failure end the same
                            // way. After 500 ms on the main thread, progress is hidden, input is
                            // re-enabled and the controller dismisses the screen.
                            submitter.suggest(new Consumer<PerformerResult>() {
                                @Override
                                public void accept(PerformerResult performerResult)
                                {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            updateProgress(false);
                                            enableUserInteraction();
                                            getController().dismiss();
                                        }
                                    }, 500);
                                }
                            });
                        }
                        break;
                    case R.id.bewerk:
                        // The edit modal opens only when the host is a LeerkrachtActivity;
                        // otherwise the choice is ignored.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof LeerkrachtActivity)
                        {
                            ((LeerkrachtActivity) activity).performModalController(
                                    AbsentieHandelingController.bewerken(getController().getAbsentiemelding()));
                        }
                        break;
                }
                // Returning true marks every menu click as handled, including ids not matched
                // above.
                return true;
            }
        });
        menu.show();
    }

}
