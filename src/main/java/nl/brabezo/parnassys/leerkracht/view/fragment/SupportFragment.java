/*
 * Support screen with a table view for SupportController. On every resume it asks the shared
 * AppContext environment whether the support service is available. If it is not, a snackbar notice
 * is shown in the container.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.controller.SupportController;

@AttachLayout(R.layout.fragment_support)
public class SupportFragment extends BaseFragment<SupportController> {

    @AttachView(R.id.tableview_support)
    private TableView tableView;

    public TableView getTableView() {
        return tableView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Melding tonen als Zendesk niet beschikbaar is
        if (!AppContext.shared().getEnvironment().isZendeskAvailable()) {
            // Because this runs on every resume, the notice reappears each time the screen returns
            // while the service stays unavailable.
            SnackbarUtil.show(getContainer(), StringUtil.get(R.string.support_niet_ondersteund));
        }
    }

    @Override
    protected String getNaam() {
        return getContext().getString(R.string.support);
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
