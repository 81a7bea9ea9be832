/*
 * Holds a table view for MeerController and takes its title from a string resource. It keeps
 * whatever animations BaseFragment provides.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.MeerController;

@AttachLayout(R.layout.fragment_meer)
public class MeerFragment extends BaseFragment<MeerController> {

    @AttachView(R.id.tableview_meer)
    private TableView tableView;

    public TableView getTableView() {
        return tableView;
    }

    @Override
    protected String getNaam() {
        return getContext().getString(R.string.meer);
    }
}
