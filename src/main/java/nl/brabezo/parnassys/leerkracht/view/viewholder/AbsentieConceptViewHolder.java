/*
 * Shows one absence entry as a row: the pupil's portrait and full name, the reason's description,
 * and the time span in parentheses. setConcept stores the entry and redraws at once. When no entry
 * is set, update clears every field, so nothing from an earlier entry stays visible.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInvoer;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;

public class AbsentieConceptViewHolder extends PortretViewHolder{

    private VAbsentieInvoer concept;

    @AttachView(R.id.naam)
    private TextView naamTextView;

    @AttachView(R.id.reden)
    private TextView redenTextView;

    @AttachView(R.id.tijd)
    private TextView tijdTextView;

    @AttachView(R.id.portret)
    private IdentiteitPortretView portretView;

    public AbsentieConceptViewHolder(View itemView) {
        super(itemView);
    }

    public void setConcept(VAbsentieInvoer concept) {
        this.concept = concept;
        update();
    }

    @Override
    public void setup() {
        super.setup();
        // Set once in setup rather than in update, because it does not depend on the entry shown.
        naamTextView.getPaint().setStrokeCap(Paint.Cap.BUTT);
    }

    @Override
    public void update() {
        super.update();
        if (concept == null) {
            portretView.setIdentiteit(null);
            naamTextView.setText("");
            redenTextView.setText("");
            tijdTextView.setText("");
        } else {
            VLeerling leerling = concept.getLeerling();
            portretView.setIdentiteit(leerling);
            naamTextView.setText(leerling.getVolledigeNaam());
            redenTextView.setText(concept.getReden().getOmschrijving());
            // Wraps the span in parentheses with no leading space, so a span "X" shows as "(X)".
            tijdTextView.setText(StringUtil.concatenate("(", concept.getTijd().getTijdspanne(), ")"));
        }
    }

    @Override
    public IdentiteitPortretView getPortretView() {
        return portretView;
    }
}
