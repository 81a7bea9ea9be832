/*
 * Shows one absence report in a list: portrait, full name, reason, and a time span worked out
 * against a given date. setMelding and setDatum only store values. update fills every view from
 * the report, or clears them all when the report is null. It then shows the separator when the
 * base class suggests one.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;

import org.joda.time.LocalDate;

public class AbsentiemeldingViewHolder extends SectionedViewHolder {

    private VAbsentiemelding melding;
    /**
     * Passed to getTijdspanne, so the span text is worked out against this date rather than fixed
     * per report.
     */
    private LocalDate datum;

    @AttachView(R.id.naam)
    private TextView naamView;

    @AttachView(R.id.reden)
    private TextView redenView;

    @AttachView(R.id.separator)
    private View separator;

    @AttachView(R.id.tijd)
    private TextView tijdView;

    @AttachView(R.id.image)
    private IdentiteitPortretView portretView;

    /**
     * @param itemView The view of this holder's item.
     */
    public AbsentiemeldingViewHolder(View itemView) {
        super(itemView);
    }

    public void setDatum(LocalDate datum) {
        this.datum = datum;
    }

    public void setMelding(VAbsentiemelding melding) {
        this.melding = melding;
    }

    @Override
    public void update() {
        super.update();

        if (melding != null) {
            VLeerling leerling = melding.getLeerling();
            portretView.setIdentiteit(leerling);
            naamView.setText(leerling.getVolledigeNaam());
            redenView.setText(melding.getReden().getOmschrijving());
            // Unlike the concept row, the span follows a leading space, so "X" shows as " (X)".
            tijdView.setText(StringUtil.concatenate(" (", melding.getTijd().getTijdspanne(datum), ")"));
        } else {
            portretView.setIdentiteit(null);
            naamView.setText("");
            redenView.setText("");
            tijdView.setText("");
        }
        separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.GONE);
    }
}
