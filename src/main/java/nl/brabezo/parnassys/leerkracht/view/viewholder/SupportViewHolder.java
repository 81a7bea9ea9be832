/*
 * Shows a support row with a title, a description and an icon. Each value is stored by its own
 * setter and reaches the views only when update runs. The description and icon are resource ids,
 * where 0 means none.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;

public class SupportViewHolder extends SectionedViewHolder {

    @AttachView(R.id.titel)
    private TextView titelTextView;

    @AttachView(R.id.omschrijving)
    private TextView omschrijvingTextView;

    @AttachView(R.id.icon)
    private ImageView iconImageView;

    @AttachView(R.id.separator)
    private View separator;

    private String titel = "";
    private int    omschrijving = 0, icon = 0;

    public SupportViewHolder(View itemView) {
        super(itemView);
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setOmschrijving(int omschrijving) {
        this.omschrijving = omschrijving;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public void update() {
        titelTextView.setText(titel);

        // An id of zero or less leaves the current text untouched; the icon check below works the
        // same way.
        if(omschrijving > 0) {
            omschrijvingTextView.setText(getContext().getString(omschrijving));
        }

        if(icon > 0) {
            iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
        }

        // Separator visibility follows the inherited suggestion, as in the other row holders.
        separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.GONE);
    }
}
