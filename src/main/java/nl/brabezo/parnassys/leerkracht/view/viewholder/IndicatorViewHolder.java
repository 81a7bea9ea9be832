/*
 * Inflates the item_indicator layout into the parent without attaching it and binds its progress
 * bar through the view annotation. The holder takes no data, so nothing has to be set before it is
 * displayed.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;

//Viewholder containing only a progress indicator
public class IndicatorViewHolder extends SectionedViewHolder {

    @AttachView(R.id.progress_bar)
    private ProgressBar progressBar;

    public IndicatorViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator, parent, false));
    }
}
