/*
 * A single button row: update shows the stored text, and a click on the button is handed to the
 * delegate. Without a delegate the click does nothing. setTekst takes effect only on the next
 * update.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.annotation.OnClick;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.BottomButtonDelegate;
import nl.brabezo.parnassys.leerkracht.R;

public class BottomButtonViewHolder extends SectionedViewHolder {

    private BottomButtonDelegate delegate;
    private String tekst;

    @AttachView(R.id.button)
    private TextView textView;

    public BottomButtonViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_button, parent, false));
    }

    public void setTekst(String tekst) {
        this.tekst = tekst;
    }

    public void setDelegate(BottomButtonDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void update() {
        super.update();
        textView.setText(tekst);
    }

    @OnClick(R.id.button)
    private void onButtonClicked() {
        if (delegate != null) delegate.onButtonClicked();
    }
}
