/*
 * Shows the modal screen for entering absences, with an entry table and a date row. The right
 * option, labelled opslaan, asks the controller to save. The left option, labelled annuleer,
 * leaves through a back press. The screen slides up in and down out.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentiesInvoerenController;

@AttachLayout(R.layout.fragment_absenties_invoeren)
public class AbsentiesInvoerenFragment extends OptiesBarFragment<AbsentiesInvoerenController> {

    @AttachView(value = R.id.tableview_invoeren)
    private TableView tableView;

    /**
     * The date container and its text view are exposed so the date row can be filled and handled
     * outside this class.
     */
    @AttachView(value = R.id.datum_container)
    private LinearLayout datumContainer;

    @AttachView(value = R.id.datum)
    private TextView datumTextView;

    public TableView getTableView()
    {
        return tableView;
    }

    public LinearLayout getDatumContainer()
    {
        return datumContainer;
    }

    public TextView getDatumTextView()
    {
        return datumTextView;
    }

    @Override
    protected void onRightButtonClicked()
    {
        // Saving is left entirely to the controller's performOpslaan.
        getController().performOpslaan();
    }

    @Override
    protected void onLeftButtonClicked()
    {
        // Cancel goes through the activity's back handling, so it leaves exactly as the back key
        // would.
        this.getActivity().onBackPressed();
    }

    @Override
    protected String getTekstRechts()
    {
        return StringUtil.get(R.string.opslaan);
    }

    @Override
    protected String getTekstLinks()
    {
        return StringUtil.get(R.string.annuleer);
    }

    @Override
    protected int getEnterAnimation()
    {
        return R.anim.slide_in_to_top;
    }

    @Override
    protected int getExitAnimation()
    {
        return R.anim.slide_out_to_bottom;
    }

    @Override
    protected String getNaam()
    {
        // Unlike the button labels, the title is a literal string, so it is the same whatever the
        // locale.
        return "Absenties invoeren";
    }
}
