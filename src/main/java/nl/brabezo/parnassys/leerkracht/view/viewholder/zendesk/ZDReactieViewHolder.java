/*
 * Shows one reaction in a thread with the author's portrait, name, date and HTML body. A badge
 * appears for agents or official reactions, and official reactions also get a lighter row
 * background. setReactie stores the reaction and redraws at once, and a null reaction blanks the
 * text fields, portrait and badge.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDGebruiker;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDReactie;
import nl.brabezo.parnassys.leerkracht.model.zendesk.request.RZDPostRequest;

public class ZDReactieViewHolder extends SectionedViewHolder {

  @AttachView(R.id.portret_view)
  private IdentiteitPortretView portretView;
  @AttachView(R.id.alias)
  private TextView              aliasTextView;
  @AttachView(R.id.reactie)
  private TextView              reactieTextView;
  @AttachView(R.id.datum)
  private TextView              datumTextView;
  @AttachView(R.id.agent_badge)
  private View                  badgeView;

  private VZDReactie reactie;

  public ZDReactieViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reactie, parent, false));
  }

  public void setReactie(VZDReactie reactie) {
    this.reactie = reactie;

    update();
  }

  @Override
  public void update() {
    // Lets links in the HTML body respond to taps instead of being shown as plain styled text.
    reactieTextView.setMovementMethod(LinkMovementMethod.getInstance());

    // split treats SEPARATOR as a regular expression. When the body has no separator, index 0 is
    // the whole text, and when the body starts with it, the result is empty.
    if (null != reactie) {
      VZDGebruiker gebruiker = reactie.getGebruiker();
      // Only show the part before the separator line
      String inhoud = reactie.getInhoud()
          .split(RZDPostRequest.SEPARATOR)[0]
          .trim();

      portretView.setIdentiteit(gebruiker);
      reactieTextView.setText(Html.fromHtml(inhoud));
      // The quoted 'om' is a literal word between date and time, and H is the hour on a 24-hour
      // clock without a leading zero.
      datumTextView.setText(reactie.getGemaaktOp().toString("d MMMM 'om' H:mm", Locales.NL));
      aliasTextView.setText(gebruiker.getRoepOfVoornaam());
      // Either condition shows the badge, so a non-agent's reaction still gets it when it is
      // marked official.
      badgeView.setVisibility(gebruiker.isAgent() || reactie.isOfficieel() ? View.VISIBLE : View.GONE);
      getContainer().setBackgroundColor(ContextCompat.getColor(getContext(), reactie.isOfficieel() ? R.color.background_lighter : R.color.background_clear));
    } else {
      portretView.setIdentiteit(null);
      reactieTextView.setText("");
      datumTextView.setText("");
      aliasTextView.setText("");
      badgeView.setVisibility(View.GONE);
    }
  }
}
