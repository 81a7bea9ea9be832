/*
 * A row for the current group, showing its indicator badge, group name, an optional organisation
 * name and a separator, in one of three states. BEZIG swaps the badge for a progress bar while
 * keeping the badge's space. ACTIEF tints the badge accent_one_dark, and the other states tint it
 * background_light. Each setter stores its value and redraws at once; set changes group,
 * organisation flag and state with a single redraw.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;

public class HuidigeGroepViewHolder extends SectionedViewHolder {

    public enum State{
        BEZIG, INACTIEF, ACTIEF;
    }

    @AttachView(R.id.progress)
    private ProgressBar progressBar;

    @AttachView(R.id.indicator)
    private TextView indicatorTextView;

    @AttachView(R.id.groep)
    private TextView groepTextView;

    @AttachView(R.id.organisatie)
    private TextView organisatieTextView;

    @AttachView(R.id.separator)
    private View separator;

    /**
     * Starts as a new VHuidigeGroep rather than null; update reads getGroep() from it, and
     * getOrganisatie() when that is shown.
     */
    private VHuidigeGroep groep = new VHuidigeGroep();
    private boolean isOrganisatieToonbaar;
    /**
     * Stays null until set or setState is called, and update calls equals on it, so a state must
     * be given before the first update.
     */
    private State state;

    public HuidigeGroepViewHolder(View view) {
        super(view);
    }

    public void set(VHuidigeGroep groep, boolean isOrganisatieToonbaar, State state) {
        this.groep = groep;
        this.isOrganisatieToonbaar = isOrganisatieToonbaar;
        this.state = state;
        update();
    }

    public void setHuidigeGroep(VHuidigeGroep groep) {
        this.groep = groep;
        update();
    }

    public void setOrganisatieToonbaar(boolean organisatieToonbaar) {
        isOrganisatieToonbaar = organisatieToonbaar;
        update();
    }

    public void setState(State state) {
        this.state = state;
        update();
    }

    public View getSeparator() {
        return separator;
    }

    @Override
    public void setup() {
        super.setup();
        // update applies its own tint from the state, so this initial tint is only seen before the
        // first update.
        int backgroundColor = ContextCompat.getColor(getContext(),R.color.accent_one_dark);
        indicatorTextView.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
    }

    @Override
    public void update() {
        super.update();
        indicatorTextView.setText(groep.getGroep().getIndicator());

        int backgroundColor = ContextCompat.getColor(getContext(), state.equals(State.ACTIEF) ? R.color.accent_one_dark : R.color.background_light);
        indicatorTextView.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC);

        groepTextView.setText(groep.getGroep().getNaam());
        progressBar.setVisibility(state.equals(State.BEZIG) ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE, so the badge keeps its place while the progress bar is
        // visible.
        indicatorTextView.setVisibility(state.equals(State.BEZIG) ? View.INVISIBLE : View.VISIBLE);

        // The organisation is read only when it is to be shown; otherwise the view is GONE and its
        // old text is left as it was.
        if (isOrganisatieToonbaar) {
            organisatieTextView.setVisibility(View.VISIBLE);
            organisatieTextView.setText(groep.getOrganisatie().getNaam());
        } else {
            organisatieTextView.setVisibility(View.GONE);
        }

        separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.GONE);
    }
}
