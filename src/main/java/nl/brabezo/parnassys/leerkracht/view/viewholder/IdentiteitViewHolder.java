/*
 * Shows a person's portrait and full name with an optional separator line, and exposes the
 * portrait through getPortretView as the abstract parent requires. setIdentiteit stores the
 * identity and refreshes at once. update fills or clears the views and then applies the separator
 * suggestion.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteit;
import nl.brabezo.parnassys.leerkracht.util.DimensionUtil;

public class IdentiteitViewHolder extends PortretViewHolder {

    @AttachView(R.id.portret)
    private IdentiteitPortretView portretView;

    @AttachView(R.id.naam)
    private TextView naamTextView;

    @AttachView(R.id.separator)
    private View separator;

    private VIdentiteit identiteit;

    public IdentiteitViewHolder(View itemView) {
        super(itemView);
    }

    public void setIdentiteit(VIdentiteit identiteit) {
        this.identiteit = identiteit;

        update();
    }

    @Override
    public void update() {
        super.update();

        // A null identity clears both the portrait and the name, so a reused row shows no earlier
        // person.
        if(identiteit != null) {
            portretView.setIdentiteit(identiteit);
            naamTextView.setText(identiteit.getVolledigeNaam());
        } else {
            portretView.setIdentiteit(null);
            naamTextView.setText("");
        }

        //Only show the separator if it's advised to show
        separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.GONE);
    }

    @Override
    public IdentiteitPortretView getPortretView() {
        return portretView;
    }

    public void enableSeparatorMargin() {
        // Insets the separator 20 dp from the left, converted to pixels for the screen density.
        // The cast assumes the separator sits in a RelativeLayout, and update still decides
        // whether the separator is visible.
        int dimension = (int) DimensionUtil.dpToPx(getContext().getResources(), 20);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) separator.getLayoutParams();
        params.setMargins(dimension, 0, 0, 0);
        separator.setLayoutParams(params);
    }

}
