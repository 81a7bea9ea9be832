/*
 * A fragment tied to VerjaardagenController through BaseFragment's type parameter. Its layout and
 * views are bound by the @AttachLayout and @AttachView annotations. It exposes only the table
 * view, and gives the base class its title and its slide-in and slide-out animations.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.VerjaardagenController;

@AttachLayout(R.layout.fragment_verjaardagen)
public class VerjaardagenFragment extends BaseFragment<VerjaardagenController> {

    @AttachView(R.id.tableview)
    private TableView tableView;

    @AttachView(R.id.notice_cover)
    private View noticeCover;

    @AttachView(R.id.progress_bar)
    private View progressBar;

    @AttachView(R.id.message_view)
    private TextView messageView;

    public TableView getTableView() {
        return tableView;
    }

    @Override
    protected String getNaam() {
        // Reads the title from string resources, so getContext() must be non-null at the time of
        // the call.
        return getContext().getString(R.string.verjaardagen);
    }

    @Override
    protected int getEnterAnimation() {
        return (R.anim.slide_in_from_right);
    }


    @Override
    protected int getExitAnimation() {
        return (R.anim.slide_out_to_right);
    }
}
