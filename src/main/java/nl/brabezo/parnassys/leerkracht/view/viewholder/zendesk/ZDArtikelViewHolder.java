/*
 * Shows one help-centre article in a list row as its title and an optional separator line below
 * it. setArtikel stores the article and redraws straight away through update().
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk;

import android.view.View;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikel;

public class ZDArtikelViewHolder extends SectionedViewHolder {

  @AttachView(R.id.artikel_titel)
  private TextView artikelTitelTextView;
  @AttachView(R.id.separator)
  private View     separator;

  /**
   * Starts as an empty article, so update() has an object to read before setArtikel is first
   * called.
   */
  private VZDArtikel artikel = new VZDArtikel();

  public ZDArtikelViewHolder(View view) {
    super(view);
  }

  public void setArtikel(VZDArtikel artikel) {
    this.artikel = artikel;
    update();
  }

  @Override
  public void update() {
    artikelTitelTextView.setText(artikel.getTitel());

    // GONE rather than INVISIBLE, so a hidden separator takes no space in the row.
    separator.setVisibility(isSeparatorSuggested() ? View.VISIBLE : View.GONE);
  }
}
