/*
 * Shows one community post as a row with its title, last-updated date, reaction count and vote
 * count, plus an icon when the post is closed. The vote count is drawn in one of two colour
 * schemes depending on whether the user has voted. Unlike the other holders, setBericht only
 * stores the post, so the caller must call update() afterwards to redraw.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;

public class ZDBerichtViewHolder extends SectionedViewHolder {

  @AttachView(R.id.bericht_titel)
  private TextView       titelTextView;
  @AttachView(R.id.bericht_datum)
  private TextView       datumTextView;
  @AttachView(R.id.bericht_reacties)
  private TextView       reactiesTextView;
  @AttachView(R.id.bericht_stemmen)
  private AppCompatTextView       stemmenTextView;
  @AttachView(R.id.gesloten_icon)
  private ImageView      geslotenIcon;

  /**
   * Null until setBericht runs, and update() reads it without a check, so update() may only be
   * called after setBericht.
   */
  private VZDBericht bericht;

  public ZDBerichtViewHolder(ViewGroup parent) {
    // Inflates its own row layout with attachToRoot false, leaving it to the list to add the view
    // to parent.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_bericht, parent, false));
  }

  public void setBericht(VZDBericht bericht) {
    this.bericht = bericht;
  }

  @Override
  public void update() {
    geslotenIcon.setVisibility(bericht.isGesloten() ? View.VISIBLE : View.GONE);
    titelTextView.setText(bericht.getTitel());
    // Day without a leading zero, full Dutch month name and four-digit year.
    datumTextView.setText(bericht.getBijgewerktOp().toString("d MMMM yyyy", Locales.NL));
    reactiesTextView.setText(String.valueOf(bericht.getAantalReacties()));
    stemmenTextView.setText(String.valueOf(bericht.getAantalStemmen()));

    // Each branch sets both the background tint and the text colour, so every update() fully
    // replaces the colours of the post shown before. A voted post gets a dark accent background
    // with clear text, and an unvoted one gets a light background with dark text.
    if (bericht.isOpGestemd()) {
      stemmenTextView.setSupportBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.accent_one_dark));
      stemmenTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.background_clear));
    } else {
      stemmenTextView.setSupportBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.background_light));
      stemmenTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.background_dark));
    }
  }
}
