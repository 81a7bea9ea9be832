/*
 * Serves as the base for list screens that have a floating action button. A touch listener, built
 * in onCreate, hides the button when the finger moves up and shows it when the finger moves down.
 * The listener is added to the subclass's table in onResume and removed in onStop. A click
 * disables the button, runs performAction, and enables it again on the next main-loop turn.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;

public abstract class ActionButtonFragment<C extends Controller<?>> extends BaseFragment<C>{

    @AttachView(R.id.fab)
    private FloatingActionButton fab;

    /**
     * One listener per fragment instance, so the same object that was added can later be removed.
     */
    private RecyclerView.SimpleOnItemTouchListener touchListener;

    public abstract TableView getTableView();

    public FloatingActionButton getFab() {
        return fab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before onResume first registers it.
        touchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
            {
                // Only move events that carry history are compared. For example, a finger going
                // from an oldest y of 400 to 380 is moving up, which hides the button; going back
                // to 420 shows it again.
                if (e.getAction() == MotionEvent.ACTION_MOVE && e.getHistorySize() > 0) {
                    boolean hideFab = e.getY() < e.getHistoricalY(0);
                    if (hideFab) {
                        fab.hide();
                    } else {
                        fab.show();
                    }
                }
                // Returning false never takes the gesture, so the table still receives it and
                // scrolls normally.
                return false;
            }
        };
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getTableView().addOnItemTouchListener(touchListener);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Removing the listener on stop means the button no longer reacts to scrolling while the
        // screen is not visible.
        getTableView().removeOnItemTouchListener(touchListener);
    }

    @OnClick(R.id.fab)
    private void onFabClicked() {
        // The button stays disabled until the posted runnable runs after the current click
        // handling, which blocks a second tap from reaching performAction in between.
        fab.setEnabled(false);
        performAction();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fab.setEnabled(true);
            }
        });
    }

    protected abstract void performAction();
}
