/*
 * Screen for a single community post. It binds the reply table, vote count, vote button and title
 * views from fragment_bericht and exposes them through getters for the controller to fill in. The
 * screen title comes from a string resource, and the screen slides in from and out to the right.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.CommunityBerichtController;

@AttachLayout(R.layout.fragment_bericht)
public class CommunityBerichtFragment extends BaseFragment<CommunityBerichtController> {

    /**
     * Reply list; the controller reaches it through getTableView.
     */
    @AttachView(R.id.tableview_bericht_reacties)
    private TableView tableView;
    @AttachView(R.id.bericht_stemmen)
    private AppCompatTextView aantalStemmenTextView;
    @AttachView(R.id.stem_button)
    private TextView stemView;
    @AttachView(R.id.titel)
    private TextView titelTextView;

    public TableView getTableView() {
        return tableView;
    }

    public TextView getTitelTextView() {
        return titelTextView;
    }

    public AppCompatTextView getAantalStemmenTextView() {
        return aantalStemmenTextView;
    }

    public TextView getStemView() {
        return stemView;
    }

    @Override
    protected String getNaam() {
        return StringUtil.get(R.string.bericht);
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
