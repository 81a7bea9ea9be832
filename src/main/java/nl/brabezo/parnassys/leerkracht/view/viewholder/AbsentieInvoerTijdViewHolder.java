/*
 * A list row holding a label, a TimePicker and a separator; the TimePicker is handed out through
 * getTimePicker. update sets the label text, the picker's absentie_tijd image, and the visibility
 * of the separator and the label. setLabel and showLabel only store values, so update must follow.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.TimePicker;

public class AbsentieInvoerTijdViewHolder extends AbsentieInvoerViewHolder {

    @AttachView(R.id.separator)
    private View separator;

    @AttachView(R.id.label)
    private TextView labelTextView;

    @AttachView(R.id.time_picker)
    private TimePicker timePicker;

    private String label;
    /**
     * The label shows unless showLabel(false) is called. When hidden it is GONE, so it takes no
     * space.
     */
    private boolean showLabel = true;

    public AbsentieInvoerTijdViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absentie_invoer_aangepast, parent, false));
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void showLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    @Override
    public void update() {
        super.update();
        labelTextView.setText(label);
        timePicker.setImageDrawable(R.drawable.absentie_tijd);
        separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.GONE);
        labelTextView.setVisibility(!showLabel ? View.GONE : View.VISIBLE);
    }
}
