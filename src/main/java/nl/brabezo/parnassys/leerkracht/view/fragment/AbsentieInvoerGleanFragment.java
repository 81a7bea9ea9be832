/*
 * Shows the popover that points at a pupil's portrait in a list. onStart takes the portrait's
 * position and view from the controller and places the selector, the arrow and this fragment's own
 * portrait copy from them. onStop tells the controller's input delegate that the dialog has
 * closed.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.util.DimensionUtil;
import nl.brabezo.parnassys.leerkracht.util.MathUtil;
import nl.brabezo.parnassys.leerkracht.view.controller.AbsentieInvoerGleanController;

@AttachLayout(R.layout.fragment_absentie_invoer)
public class AbsentieInvoerGleanFragment extends GleanFragment<AbsentieInvoerGleanController> {

    @AttachView(R.id.portret)
    private IdentiteitPortretView portretView;

    public IdentiteitPortretView getPortretView() {
        return portretView;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Point size = getWindowSize();
        float toolbarHeight = getToolbarHeight();
        int height = getHeight();

        View arrow = this.getArrow();
        IdentiteitPortretView portretView = this.getController().getPortretView();

        Rect portretPosition = getController().getPortretPosition();
        float yPortret = portretPosition.top;
        // perc gives how far down the portrait sits, as a share of the window height left after
        // the toolbar and the controller's portrait height.
        float perc = portretPosition.top / ((float) size.y - toolbarHeight - portretView.getHeight());
        float marginPixels = DimensionUtil.dpToPx(getResources(), 60);
        float paddingPixels = DimensionUtil.dpToPx(getResources(), 40);
        // bp maps perc onto this fragment's height, clamped between 60dp and height minus 40dp. At
        // density 1 with height 1000, perc 0.5 gives 500, and perc 0.02 gives 20, which is raised
        // to 60.
        float bp = MathUtil.clamp(height * perc, marginPixels, height - paddingPixels);
        // bodyMiddle is the selector's top, bp above the portrait and shifted by half the arrow's
        // height and by the toolbar.
        float bodyMiddle = yPortret - bp - arrow.getHeight() / 2 + toolbarHeight;
        // Working out the sum, bp cancels: arrowY equals yPortret plus toolbarHeight plus half the
        // portrait height minus half the arrow height. Only the selector moves with perc; the
        // arrow always lines up with the portrait's middle.
        float arrowY = bodyMiddle + bp + portretPosition.height() / 2;

        ((RelativeLayout.LayoutParams)getSelector().getLayoutParams()).removeRule(RelativeLayout.CENTER_HORIZONTAL);

        getSelector().setY(bodyMiddle);
        arrow.setY(arrowY);
        // The fragment's own portrait copy is given the arrow's top.
        this.portretView.setY(arrowY);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        getController().getInvoerDelegate().dialogClosed();
    }
}
