package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.View;

import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;

/**
 * Viewholder containing a IdentiteitPortretView
 */
public abstract class PortretViewHolder extends SectionedViewHolder {

    public PortretViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @return The IdentiteitPortretView of this ViewHolder
     */
    public abstract IdentiteitPortretView getPortretView();
}
