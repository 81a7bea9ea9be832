/*
 * Shows the list of absences with a floating action button. Tapping the button opens an
 * AbsentiesInvoerenController modally through the hosting LeerkrachtActivity. The table is handed
 * to ActionButtonFragment, which hides and shows the button while the list scrolls.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.v4.app.FragmentActivity;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentiesController;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentiesInvoerenController;

@AttachLayout(R.layout.fragment_absenties)
public class AbsentiesFragment extends ActionButtonFragment<AbsentiesController> {

    @AttachView(R.id.tableview_absenties)
    private TableView tableView;

    /**
     * ActionButtonFragment attaches its touch listener to this table in onResume, so it must
     * already be bound by then.
     */
    @Override
    public TableView getTableView()
    {
        return tableView;
    }

    @Override
    protected void performAction()
    {
        FragmentActivity activity = getActivity();
        // If the host is not a LeerkrachtActivity, the tap does nothing.
        if (activity instanceof LeerkrachtActivity) {
            ((LeerkrachtActivity) activity).performModalController(new AbsentiesInvoerenController());
        }
    }

    @Override
    protected String getNaam()
    {
        return getContext().getString(R.string.absenties);
    }
}
