/*
 * A header row whose text can be underlined. Every setHeader overload ends in the two-argument
 * form, which stores the text and the flag and then redraws. The plain-string form never
 * underlines. The date form formats the date with the given pattern under Locales.NL and
 * underlines it only when it is today's date.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;

import org.joda.time.LocalDate;

public class HeaderTekstViewHolder extends SectionedViewHolder {

    private String header;
    private boolean isOnderstreept;

    @AttachView(R.id.header)
    private TextView headerView;

    public HeaderTekstViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_tekst, parent, false));
    }

    public void setHeader(String header) {
        setHeader(header, false);
    }

    public void setHeader(LocalDate datum, String pattern) {
        String header = datum.toString(pattern, Locales.NL);
        // LocalDate.now() uses the default time zone. A header for tomorrow is therefore
        // underlined only once the local date has rolled over and the header is set again.
        boolean isOnderstreept = LocalDate.now().equals(datum);
        setHeader(header, isOnderstreept);
    }

    public void setHeader(String header, boolean isOnderstreept) {
        this.header = header;
        this.isOnderstreept = isOnderstreept;
        update();
    }

    @Override
    public void update() {
        super.update();
        headerView.setText(header);
        // Only the underline flag is toggled; other paint flags are kept.
        int flags = headerView.getPaintFlags();
        headerView.setPaintFlags(isOnderstreept ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
