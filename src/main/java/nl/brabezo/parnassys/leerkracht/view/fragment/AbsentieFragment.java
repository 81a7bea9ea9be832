/*
 * Serves as the base screen for one absence report. It binds the table, portrait and name views
 * and exposes them through getters. It titles itself with the absentie string and slides in from
 * the right and out to the right. It has no layout annotation; the subclasses here each add their
 * own.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieController;

public class AbsentieFragment extends BaseFragment<AbsentieController> {

    /**
     * Each field is filled from the view id in its annotation, so a subclass layout must contain
     * all three ids.
     */
    @AttachView(R.id.tableview_absentie)
    private TableView tableView;

    @AttachView(R.id.portret)
    private IdentiteitPortretView portretView;

    @AttachView(R.id.naam)
    private TextView naamTextView;

    public TableView getTableView()
    {
        return tableView;
    }

    public IdentiteitPortretView getPortretView()
    {
        return portretView;
    }

    public TextView getNaamTextView()
    {
        return naamTextView;
    }

    @Override
    protected String getNaam()
    {
        return StringUtil.get(R.string.absentie);
    }

    @Override
    protected int getEnterAnimation()
    {
        // The detail screen overrides this to return 0 when it should not animate.
        return R.anim.slide_in_from_right;
    }

    @Override
    protected int getExitAnimation()
    {
        return R.anim.slide_out_to_right;
    }
}
