/*
 * A list row that shows a label at a row height fixed at construction. update rebuilds the label's
 * layout parameters with that height and fixed start and end margins. It then switches between a
 * highlighted look (flat light background, bold accent text) and a normal one (the
 * selector_background_lighter drawable, dark plain text). setLabel and shouldHighlight only store
 * values for the next update.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.parnassys.leerkracht.R;

public class AbsentieInvoerKeuzeViewHolder extends AbsentieInvoerViewHolder {

    /**
     * Margins in pixels, computed once through App.px when the class loads.
     */
    private static final int MARGIN_START = App.px(20);
    private static final int MARGIN_END = App.px(10);

    @AttachView(R.id.label)
    private TextView labelTextView;

    private String label;
    private boolean shouldHighlight;
    private int cellHeightPx;

    public AbsentieInvoerKeuzeViewHolder(ViewGroup parent, int cellHeightPx) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absentie_invoer, parent, false));
        this.cellHeightPx = cellHeightPx;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void shouldHighlight(boolean shouldHighlight) {
        this.shouldHighlight = shouldHighlight;
    }

    @Override
    public void update() {
        super.update();

        // New parameters are built on each update and replace whatever the layout file set. The
        // label therefore always fills the width and is exactly cellHeightPx tall.
        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellHeightPx);
        labelLayoutParams.setMarginStart(MARGIN_START);
        labelLayoutParams.setMarginEnd(MARGIN_END);
        labelTextView.setLayoutParams(labelLayoutParams);
        labelTextView.setText(label);

        if (shouldHighlight) {
            getContainer().setBackground(null);
            getContainer().setBackgroundColor(App.color(R.color.background_lighter));
            labelTextView.setTextColor(App.color(R.color.accent_two_medium));
            labelTextView.setTypeface(labelTextView.getTypeface(), Typeface.BOLD);
        } else {
            // Puts the selector drawable back, so each update fully sets the background for the
            // current highlight state.
            getContainer().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_background_lighter));
            labelTextView.setTextColor(App.color(R.color.background_dark));
            labelTextView.setTypeface(labelTextView.getTypeface(), Typeface.NORMAL);
        }
    }
}
