/*
 * Group selection screen. It exposes the group table and a progress view to its controller and
 * forwards the finish button to the controller's onVerderClicked. When destroyed, it drops the
 * controller from the shared GroepFetcher observers. Like the loading screen, it turns off the
 * action bar's up arrow and home button after the base setup.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.v7.app.ActionBar;
import android.view.View;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.GroepFetcher;
import nl.brabezo.parnassys.leerkracht.view.controller.GroepSelectieController;

@AttachLayout(R.layout.fragment_groep_selectie)
public class GroepSelectieFragment extends BaseFragment<GroepSelectieController> {

    @AttachView(R.id.tableview_groepen)
    private TableView tableView;
    @AttachView(R.id.progress)
    private View progressView;

    public TableView getTableView() {
        return tableView;
    }

    public View getProgressView() {
        return progressView;
    }

    @Override
    protected void setup() {
        super.setup();

        // Null on a navigation-root screen, where BaseFragment never installs the action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    protected String getNaam() {
        return "Groepen";
    }

    @Override
    public void onDestroy() {
        // The closed selection stops following the group fetcher that its controller joined.
        GroepFetcher.shared().removeObserver(getController());
        super.onDestroy();
    }

    /**
     * Bound by annotation to afronden_button; the clicked view is passed on unchanged.
     */
    @OnClick(R.id.afronden_button)
    private void onVerderClicked(View view) {
        getController().onVerderClicked(view);
    }

}
