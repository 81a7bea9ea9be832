/*
 * Plain subtype of SectionedViewHolder that the detail and comment row holders extend as a common
 * type.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.View;

import nl.brabezo.lemon.view.SectionedViewHolder;

public class AbsentieViewHolder extends SectionedViewHolder {
    public AbsentieViewHolder(View itemView) {
        super(itemView);
    }
}
