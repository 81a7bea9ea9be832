/*
 * Shows the popover for choosing an absence reason. onStart puts a copy of the absence detail row,
 * in REDEN mode, just above the selector at the vertical offset the controller supplies, then
 * sizes the table below it. setup runs the base setup first, then makes the toolbar ignore taps,
 * hides the right button and sets the title. ARROW_OFFSET, ROW_HEIGHT and MARGIN are inherited
 * layout constants.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieBewerkenRedenGleanController;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieController;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieDetailViewHolder;

@AttachLayout(R.layout.fragment_glean)
public class AbsentieBewerkenRedenGleanFragment extends GleanFragment<AbsentieBewerkenRedenGleanController> {

    @AttachView(R.id.row_container)
    private RelativeLayout row;

    @Override
    public void onStart()
    {
        super.onStart();
        float offset = getController().getOffset();
        // y is the arrow's top: the toolbar height plus the controller's offset. radY, the
        // selector's top, lies ARROW_OFFSET below it.
        float y = getToolbarHeight() + offset;
        float radY = ARROW_OFFSET + y;

        int h = getHeight() - MARGIN;
        // The row's bottom edge meets radY, so the row sits directly above the selector. For
        // example, radY 300 and ROW_HEIGHT 80 give a row top of 220; the float is truncated before
        // subtracting.
        int top = (int) radY - ROW_HEIGHT;

        AbsentieBewerkenRedenGleanController controller = getController();

        // The holder draws into the row container. update is called after both setters so the row
        // is built from this report and mode.
        AbsentieDetailViewHolder holder = new AbsentieDetailViewHolder(row);
        holder.setAbsentiemelding(controller.getAbsentiemelding());
        holder.setModus(AbsentieController.Row.REDEN);
        holder.update();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) row.getLayoutParams();
        layoutParams.height = ROW_HEIGHT;
        row.setLayoutParams(layoutParams);
        row.setY(top);
        row.addView(holder.getContainer());

        TableView tableView = getTableView();
        ViewGroup.LayoutParams lp = tableView.getLayoutParams();
        // The table takes the fragment's full width and its height minus MARGIN.
        lp.width = getWidth();
        lp.height = h;
        tableView.setLayoutParams(lp);

        // The arrow and the selector use the same y and radY that placed the row, so all three
        // stay aligned.
        getArrow().setY(y);
        getSelector().setY(y + ARROW_OFFSET);
    }

    @Override
    protected void setup()
    {
        super.setup();
        // Setting the listener to null drops any click handler on the toolbar, so taps there do
        // nothing.
        getContainer().findViewById(R.id.toolbar).setOnClickListener(null);
        getRightButtonContainer().setVisibility(View.INVISIBLE);

        setTitel(App.get().getString(R.string.reden));
    }
}
