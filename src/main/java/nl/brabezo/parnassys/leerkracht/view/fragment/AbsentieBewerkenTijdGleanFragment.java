/*
 * Shows the popover for editing an absence's start or end time. onStart lays out the detail row,
 * arrow and selector the same way the reason popover does. The row mode comes from which side of
 * the time the controller holds. Heights go through the public updateGleanHeight, so it can be
 * called again later with another height. finish closes the popover through the controller.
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
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijdComponent;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieBewerkenTijdGleanController;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieController;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieDetailViewHolder;

@AttachLayout(R.layout.fragment_glean)
public class AbsentieBewerkenTijdGleanFragment extends GleanFragment<AbsentieBewerkenTijdGleanController> {

    @AttachView(R.id.row_container)
    private RelativeLayout row;

    /**
     * Closing is left entirely to the controller's dismiss.
     */
    public void finish()
    {
        getController().dismiss();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        float offset = getController().getOffset();
        float y = getToolbarHeight() + offset;
        float radY = ARROW_OFFSET + y;

        int h = getHeight() - MARGIN;
        // The row bottom meets radY, the selector top; for example, radY 300 and ROW_HEIGHT 80
        // give a top of 220.
        int top = (int) radY - ROW_HEIGHT;

        AbsentieBewerkenTijdGleanController controller = getController();

        AbsentieDetailViewHolder holder = new AbsentieDetailViewHolder(row);
        holder.setAbsentiemelding(controller.getAbsentiemelding());
        // VANAF is chosen only when the controller has a time component whose side is VANAF. A
        // null time, or any other side, falls back to TOT.
        holder.setModus(controller.getTijd() != null && controller.getTijd().getKant() == VAbsentieTijdComponent.Kant.VANAF ? AbsentieController.Row.VANAF : AbsentieController.Row.TOT);
        holder.update();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) row.getLayoutParams();
        layoutParams.height = ROW_HEIGHT;
        row.setLayoutParams(layoutParams);
        row.setY(top);
        row.addView(holder.getContainer());

        getArrow().setY(y);
        // The selector starts at radY, ARROW_OFFSET below the arrow.
        getSelector().setY(radY);

        // The first height is the fragment height minus MARGIN. Table width is not touched here,
        // unlike in the reason popover.
        updateGleanHeight(h);
    }

    /**
     * Sets the selector to the full height and the table to that height minus the toolbar. For
     * example, 600 with a 56-pixel toolbar gives a 544-pixel table.
     */
    public void updateGleanHeight(int height)
    {
        View selector = getSelector();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selector.getLayoutParams();
        lp.height = height;
        selector.setLayoutParams(lp);

        TableView tableView = getTableView();
        ViewGroup.LayoutParams tlp = tableView.getLayoutParams();
        // The float toolbar height is truncated to an int before subtracting.
        tlp.height = height - (int) getToolbarHeight();
        tableView.setLayoutParams(tlp);
    }

    @Override
    protected void setup()
    {
        super.setup();
        // Clearing the toolbar's click listener makes taps on it do nothing. The right button is
        // hidden, so this popover has no confirm action of its own.
        getContainer().findViewById(R.id.toolbar).setOnClickListener(null);
        getRightButtonContainer().setVisibility(View.INVISIBLE);

        setTitel(App.get().getString(R.string.datum));
    }
}
