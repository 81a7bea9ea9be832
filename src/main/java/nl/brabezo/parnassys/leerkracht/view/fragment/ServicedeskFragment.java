/*
 * Service desk list screen built on ActionButtonFragment, exposing its table view to the
 * controller. Performing the action opens a modal controller for a new question. That happens only
 * when the host activity is LeerkrachtActivity; otherwise the action does nothing.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.v4.app.FragmentActivity;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.controller.ServicedeskController;
import nl.brabezo.parnassys.leerkracht.view.controller.SupportReactieController;

@AttachLayout(R.layout.fragment_servicedesk)
public class ServicedeskFragment extends ActionButtonFragment<ServicedeskController> {

    @AttachView(R.id.tableview_servicedesk)
    private TableView tableView;

    @Override
    public TableView getTableView() {
        return tableView;
    }

    /**
     * The modal is started through the activity, so any other host silently skips it.
     */
    @Override
    protected void performAction() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LeerkrachtActivity) {
            ((LeerkrachtActivity) activity).performModalController(SupportReactieController.nieuweVraag());
        }
    }

    @Override
    protected String getNaam() {
        return getContext().getString(R.string.servicedesk);
    }

    @Override
    protected int getEnterAnimation() {
        return R.anim.slide_in_from_right;
    }

    @Override
    protected int getExitAnimation() {
        return R.anim.slide_out_to_right;
    }
}
