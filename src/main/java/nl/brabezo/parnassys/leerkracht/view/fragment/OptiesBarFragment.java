/*
 * Base for screens with a bar holding a left and a right text button. Setup labels both buttons
 * from the subclass texts. Clicks land in hooks that do nothing by default and that subclasses
 * override.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.parnassys.leerkracht.R;

// Fragment met een balk met een linker- en rechterknop
public abstract class OptiesBarFragment<C extends Controller<?>> extends BaseFragment<C> {
    @AttachView(R.id.optie_links)
    private TextView optieLinks;
    @AttachView(R.id.optie_rechts)
    private TextView optieRechts;

    public TextView getOptieLinks() {
        return optieLinks;
    }

    public TextView getOptieRechts() {
        return optieRechts;
    }

    /**
     * Empty by default; SupportReactieFragment overrides both hooks with send and cancel.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.optie_rechts)
    protected void onRightButtonClicked() {
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.optie_links)
    protected void onLeftButtonClicked() {
    }

    protected abstract String getTekstRechts();

    protected abstract String getTekstLinks();

    /**
     * The labels are set after the base setup, and the abstract getters are read each time setup
     * runs.
     */
    @Override
    protected void setup() {
        super.setup();
        optieLinks.setText(getTekstLinks());
        optieRechts.setText(getTekstRechts());
    }
}
