/*
 * Builds a round portrait from two children of equal size: initials on an oval coloured
 * background, with a remote image view clipped to a circle on top. setIdentiteit feeds both
 * children from the same identity, and onSizeChanged scales the initials to the view. The photo
 * view is added last, so it draws over the initials; they show only while the photo is empty or
 * still loading.
 */
package nl.brabezo.parnassys.leerkracht;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brabezo.lemon.resource.RemoteImage;
import nl.brabezo.lemon.resource.RemoteImageView;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteit;

/**
 * Round portrait of a person: a placeholder circle with the initials, covered by the photo once
 * it has loaded. A null identity shows an empty placeholder.
 */
public class IdentiteitPortretView extends FrameLayout {

    private final TextView indicatieView;
    private final RemoteImageView fotoView;
    private VIdentiteit identiteit;

    public IdentiteitPortretView(Context context) {
        this(context, null);
    }

    public IdentiteitPortretView(Context context, AttributeSet attrs) {
        super(context, attrs);

        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(ContextCompat.getColor(context, R.color.base_light));

        indicatieView = new TextView(context);
        indicatieView.setBackground(placeholder);
        indicatieView.setGravity(Gravity.CENTER);
        indicatieView.setTextColor(Color.WHITE);

        fotoView = new RemoteImageView(context);
        fotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The outline is taken from the current width and height, so the clip follows every
        // resize. A view that is not square is clipped to an ellipse.
        fotoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        fotoView.setClipToOutline(true);

        addView(indicatieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(fotoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VIdentiteit getIdentiteit() {
        return identiteit;
    }

    /**
     * getIndicatie and getFoto are read once per call. Later changes to the identity do not reach
     * the view until it is set again.
     */
    public void setIdentiteit(VIdentiteit identiteit) {
        this.identiteit = identiteit;
        indicatieView.setText(identiteit != null ? identiteit.getIndicatie() : "");
        RemoteImage foto = identiteit != null ? identiteit.getFoto() : null;
        // A recycled view drops the previous person's photo at once; the same photo is kept.
        if (foto == null || !foto.equals(fotoView.getRemoteImage())) {
            // A null foto always enters this branch, so the image is cleared even when none was
            // shown.
            fotoView.setImageDrawable(null);
            fotoView.setRemoteImage(foto);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The initials are 40% of the shorter side, in pixels. For example, a 100×120 view gets 40
        // px text.
        indicatieView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(w, h) * 0.4f);
    }
}
