/*
 * Shows one support question as a row with its subject, last-updated date and status title.
 * setVraag stores the question and redraws right away.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk;

import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDVraag;

public class ZDVraagViewHolder extends SectionedViewHolder {

  @AttachView(R.id.titel)
  private TextView onderwerpTextView;
  @AttachView(R.id.datum)
  private TextView datumTextView;
  @AttachView(R.id.status)
  private TextView statusTextView;

  /**
   * Null until setVraag is called, and update() reads it without a check.
   */
  private VZDVraag vraag;

  public ZDVraagViewHolder(View view) {
    super(view);
  }

  public void setVraag(VZDVraag vraag) {
    this.vraag = vraag;
    update();
  }

  @Override
  public void update() {
    onderwerpTextView.setText(vraag.getOnderwerp());
    datumTextView.setText(vraag.getUpdatedAt().toString("d MMMM yyyy", Locales.NL));
    // Shows the title held by the status object, not the raw status value.
    statusTextView.setText(vraag.getStatus().getTitel());
  }
}
