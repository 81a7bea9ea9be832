/*
 * Shows one service desk question, with a title view and a table view exposed to the controller.
 * The screen title is a capitalized string resource. Whenever a cover is shown, the table is
 * hidden unless that cover carries a button.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.ServicedeskVraagController;

@AttachLayout(R.layout.fragment_vraag)
public class ServicedeskVraagFragment extends BaseFragment<ServicedeskVraagController> {

    @AttachView(R.id.tableview_vraag)
    private TableView tableView;
    @AttachView(R.id.titel)
    private TextView  titel;

    public TableView getTableView() {
        return tableView;
    }

    public TextView getTitel() {
        return titel;
    }

    @Override
    public void showCover(String text, boolean loading, boolean setNonVisible, boolean button) {
        // Example: showCover with button false hides the table behind the cover; with button true
        // the table stays visible. This is set before the base cover logic runs.
        tableView.setVisibility(button ? View.VISIBLE : View.GONE);
        super.showCover(text, loading, setNonVisible, button);
    }

    @Override
    protected String getNaam() {
        // Only the first letter of the resource string is upper-cased.
        return StringUtil.capitalizeFirstLetter(getContext().getString(R.string.vraag));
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
