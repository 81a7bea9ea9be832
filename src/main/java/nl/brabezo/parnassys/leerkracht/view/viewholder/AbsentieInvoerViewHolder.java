/*
 * Abstract base shared by the Keuze and Tijd row holders, adding only a common type over
 * SectionedViewHolder.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.View;

import nl.brabezo.lemon.view.SectionedViewHolder;

public abstract class AbsentieInvoerViewHolder extends SectionedViewHolder{

    public AbsentieInvoerViewHolder(View itemView) {
        super(itemView);
    }
}
