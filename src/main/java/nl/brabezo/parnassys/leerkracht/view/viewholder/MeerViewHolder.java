/*
 * Shows one menu feature as a row with a title, an icon and a separator. setFeature resolves the
 * feature's string and drawable resource ids against the view's context and sets the separator
 * colour on every bind. After that single call the row is complete.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.lemon.menu.Feature;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.parnassys.leerkracht.R;

public class MeerViewHolder extends SectionedViewHolder {

    @AttachView(R.id.titel)
    private TextView titelView;

    @AttachView(R.id.image)
    private ImageView imageView;

    @AttachView(R.id.separator)
    private View separatorView;

    public MeerViewHolder(View itemView) {
        super(itemView);
    }

    public void setFeature(Feature feature) {
        Context context = getContext();

        String titel = context.getString(feature.getTitle());
        titelView.setText(titel);
        imageView.setImageDrawable(ContextCompat.getDrawable(context, feature.getIcon()));
        separatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_lighter));
    }
}
