/*
 * A section header row that shows one string. setHeader only stores the string, and update copies
 * it into the header text view, so update must follow for new text to appear.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;

public class AbsentieHeaderViewHolder extends SectionedViewHolder {

    @AttachView(R.id.header)
    private TextView headerTextView;

    private String header;

    public AbsentieHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absentie_header, parent, false));
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public void update() {
        super.update();
        headerTextView.setText(header);
    }
}
