/*
 * Shows the account screen. It binds a table, a portrait, a name text and a progress bar from
 * fragment_account, and has getters for the first three. Its title comes from the account string,
 * and it slides in from the right and out to the right.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.AccountController;

@AttachLayout(R.layout.fragment_account)
public class AccountFragment extends BaseFragment<AccountController> {

    /**
     * Each field is filled from the view id in its annotation, so fragment_account must contain
     * all four ids.
     */
    @AttachView(R.id.tableview)
    private TableView tableView;

    @AttachView(R.id.portret)
    private IdentiteitPortretView portretView;

    @AttachView(R.id.naam)
    private TextView naamTextView;

    @AttachView(R.id.progress_bar)
    private ProgressBar progressBar;

    public IdentiteitPortretView getPortretView() {
        return portretView;
    }

    public TextView getNaamTextView() { return naamTextView; }

    public TableView getTableView() {
        return tableView;
    }

    @Override
    protected String getNaam()
    {
        // The title is read through the fragment's context, so it is only available while the
        // fragment is attached.
        return getContext().getString(R.string.account);
    }

    @Override
    protected int getEnterAnimation()
    {
        return R.anim.slide_in_from_right;
    }

    @Override
    protected int getExitAnimation()
    {
        return R.anim.slide_out_to_right;
    }
}
