/*
 * Screen holding a single table view for KennisportaalController. It slides in from the right and
 * out to the right, and uses a fixed title string.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.KennisportaalController;

@AttachLayout(R.layout.fragment_kennisportaal)
public class KennisportaalFragment extends BaseFragment<KennisportaalController> {

    @AttachView(R.id.tableview_kennisportaal)
    private TableView tableView;

    public TableView getTableView() {
        return tableView;
    }

    @Override
    protected int getEnterAnimation() {
        return R.anim.slide_in_from_right;
    }

    @Override
    protected int getExitAnimation() {
        return R.anim.slide_out_to_right;
    }

    /**
     * Unlike the sibling screens, this title is a literal and not read from string resources.
     */
    @Override
    protected String getNaam() {
        return "Kennisportaal";
    }
}
