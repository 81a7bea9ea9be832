/*
 * Shows the date-picking popover. setup makes the toolbar ignore taps, hides the right button and
 * sets the title. onStart sizes the table and places the arrow and selector at fixed dp distances
 * below the toolbar. onStop tells the controller's input delegate that the dialog has closed.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.util.DimensionUtil;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieDatumGleanController;

@AttachLayout(R.layout.fragment_datum_selecteren)
public class AbsentieDatumGleanFragment extends GleanFragment<AbsentieDatumGleanController> {

    @AttachView(R.id.arrow)
    private View arrow;

    @Override
    protected void setup()
    {
        getContainer().findViewById(R.id.toolbar).setOnClickListener(null);
        getRightButtonContainer().setVisibility(View.INVISIBLE);
        setTitel(App.get().getString(R.string.datum));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Converting 64dp to pixels for the current density keeps the gap the same physical size
        // on every screen. At density 2, for example, 64dp is 128 pixels.
        int height = getHeight() - (int) DimensionUtil.dpToPx(getContext().getResources(), 64);

        TableView tableView = getTableView();
        ViewGroup.LayoutParams lp = tableView.getLayoutParams();
        lp.width = getWidth();
        lp.height = height;
        tableView.setLayoutParams(lp);


        // The arrow sits 12dp below the toolbar. The selector goes a further 20dp below the
        // arrow's top.
        float arrowOffset = getToolbarHeight() + DimensionUtil.dpToPx(getContext().getResources(), 12);
        arrow.setY(arrowOffset);
        getSelector().setY(arrowOffset + DimensionUtil.dpToPx(getContext().getResources(), 20));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The delegate is notified after the base onStop, each time the fragment stops.
        getController().getInvoerDelegate().dialogClosed();
    }
}
