/*
 * Shows one detail line of an absence report, chosen by the modus row type: the reason, the start
 * moment or the end moment. update picks the icon and hides the time block for the reason row. It
 * fills the date and getDagdeel text from the report's time span. Both setters only store their
 * value, so update must run afterwards for a change to show. Both values must be set before update
 * runs, because update dereferences them.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijdComponent;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiereden;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieController;

public class AbsentieDetailViewHolder extends AbsentieViewHolder{

    @AttachView(R.id.separator)
    private View separator;

    @AttachView(R.id.icon_detail_item)
    private ImageView detailIcon;

    @AttachView(R.id.tijd_container)
    private View tijdContainer;

    @AttachView(R.id.beschrijving_item)
    private TextView itemBeschrijvingTextView;

    @AttachView(R.id.absentie_tijd)
    private TextView absentieTijdTextView;

    @AttachView(R.id.item_indicatie)
    private TextView itemIndicatieTextView;

    private VAbsentiemelding absentiemelding;

    private AbsentieController.Row modus;

    public AbsentieDetailViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absentie_detail, parent, false));
    }

    public void setAbsentiemelding(VAbsentiemelding absentiemelding) {
        this.absentiemelding = absentiemelding;
    }

    public void setModus(AbsentieController.Row modus) {
        this.modus = modus;
    }

    @Override
    public void update() {
        super.update();
        separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.GONE);
        // Reset to visible before the switch. A holder that last showed a REDEN row, which hides
        // this block, then shows the time again for VANAF and TOT.
        tijdContainer.setVisibility(View.VISIBLE);
        // The label is the mode's toString in lower case, so an enum name TOT reads "tot".
        itemIndicatieTextView.setText(modus.toString().toLowerCase());

        // Only REDEN gets the reason icon; VANAF and TOT share the date icon.
        detailIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), modus == AbsentieController.Row.REDEN ? R.drawable.absentie_reden : R.drawable.absentie_datum));
        switch (modus) {
            case REDEN:
                tijdContainer.setVisibility(View.GONE);
                VAbsentiereden reden = absentiemelding.getReden();
                itemBeschrijvingTextView.setText(reden.getOmschrijving());
                // A reason with identifier 0 or below is drawn at 60% opacity; a positive
                // identifier is drawn fully opaque.
                itemBeschrijvingTextView.setAlpha(reden.getIdentifier() > 0 ? 1F : 0.6F);
                break;
            case VANAF:
                VAbsentieTijdComponent vanaf = absentiemelding.getTijd().getVanaf();
                absentieTijdTextView.setText(vanaf.getDagdeel().getString());
                // The pattern "d MMMM" gives the day without a leading zero, then the full month
                // name, formatted for Locales.NL.
                itemBeschrijvingTextView.setText(vanaf.getDatum().toString("d MMMM", Locales.NL));
                break;
            case TOT:
                VAbsentieTijdComponent tot = absentiemelding.getTijd().getTot();
                // A report may have no end moment. Both fields then show the item_onbekend string,
                // where calling getDagdeel on null would throw.
                if (tot != null) {
                    absentieTijdTextView.setText(tot.getDagdeel().getString());
                    itemBeschrijvingTextView.setText(tot.getDatum().toString("d MMMM", Locales.NL));
                } else {
                    absentieTijdTextView.setText(StringUtil.get(R.string.item_onbekend));
                    itemBeschrijvingTextView.setText(StringUtil.get(R.string.item_onbekend));
                }
                break;
        }
    }
}
