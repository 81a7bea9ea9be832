/*
 * A group row with an indicator badge, the group's name with its first letter capitalized, and a
 * separator. setGroep and setHuidig store values and redraw at once. The badge is tinted
 * accent_one_dark for the current group and background_light otherwise.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VGroep;

public class GroepSelectieViewHolder extends SectionedViewHolder {

    @AttachView(R.id.groep)
    private TextView groepTextView;

    @AttachView(R.id.indicator)
    private TextView indicator;

    @AttachView(R.id.separator)
    private View separator;

    /**
     * Starts as a new VGroep, so update has an object to read even before setGroep is called.
     */
    private VGroep groep = new VGroep();
    private boolean isHuidig;

    public GroepSelectieViewHolder(View itemView) {
        super(itemView);
    }

    public void setGroep(VGroep groep, boolean isHuidig) {
        this.groep = groep;
        this.isHuidig = isHuidig;
        update();
    }

    public void setHuidig(boolean huidig) {
        this.isHuidig = huidig;
        update();
    }

    @Override
    public void setup() {
        super.setup();
        // The separator colour does not depend on the group, so it is set once here.
        separator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.base_lighter));
    }

    @Override
    public void update() {
        super.update();

        int backgroundColor = ContextCompat.getColor(indicator.getContext(), isHuidig ? R.color.accent_one_dark :  R.color.background_light);

        indicator.setText(groep.getIndicator());
        indicator.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
        groepTextView.setText(StringUtil.capitalizeFirstLetter(groep.getNaam()));
        // INVISIBLE rather than GONE keeps the separator's space, so the row layout does not shift
        // when it is hidden.
        separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.INVISIBLE);
    }

}
