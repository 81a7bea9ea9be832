/*
 * Shows a section header with a name and a relation label. The setters only store their values,
 * replacing null with an empty string. update copies the stored values into the two text views, so
 * it must be called after the setters for new values to appear.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;

public class IdentiteitSectieViewHolder extends SectionedViewHolder {

    @AttachView(R.id.relatie_naam)
    private TextView naamView;

    @AttachView(R.id.relatie)
    private TextView relatieView;

    private String naam;

    private String relatie;

    public IdentiteitSectieViewHolder(ViewGroup container) {
        super(LayoutInflater.from(App.get()).inflate(R.layout.item_identiteit_sectie, container, false));
    }

    public void setNaam(String naam) {
        this.naam = naam == null ? "" : naam;
    }

    public void setRelatie(String relatie) {
        this.relatie = relatie == null ? "" : relatie;
    }

    @Override
    public void update() {
        super.update();

        naamView.setText(naam);
        relatieView.setText(relatie);
    }
}
