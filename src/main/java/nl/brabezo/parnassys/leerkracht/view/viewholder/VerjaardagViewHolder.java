/*
 * Shows a birthday row for a pupil with a portrait, full name, age and group name. setItem stores
 * the item and refreshes straight away. update falls back to placeholder texts when no item is
 * set.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VVerjaardagItem;

public class VerjaardagViewHolder extends SectionedViewHolder {

    @AttachView(R.id.portret)
    private IdentiteitPortretView portretView;

    @AttachView(R.id.naam)
    private TextView naamTextView;

    @AttachView(R.id.leeftijd)
    private TextView leeftijdTextView;

    @AttachView(R.id.groep)
    private TextView groepTextView;

    private VVerjaardagItem item;

    public VerjaardagViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verjaardag, parent, false));
    }

    public void setItem(VVerjaardagItem item) {
        this.item = item;

        update();
    }

    @Override
    public void update() {
        super.update();

        if(item != null) {
            // The item must carry a pupil and a group, since both are dereferenced. The age is
            // joined with " jaar", so an age of 7 shows as "7 jaar".
            VLeerling leerling = item.getLeerling();

            portretView.setIdentiteit(leerling);
            naamTextView.setText(leerling.getVolledigeNaam());
            leeftijdTextView.setText(StringUtil.concatenate(leerling.getVerjaardagLeeftijd(), " jaar"));
            groepTextView.setText(item.getGroep().getNaam());
        } else {
            // Without an item, the name and group show the localized unknown text and the age
            // shows "0 jaar". The portrait keeps whatever it showed before.
            String value = StringUtil.get(R.string.onbekend);

            naamTextView.setText(value);
            groepTextView.setText(value);
            leeftijdTextView.setText("0 jaar");
        }
    }

}
