package nl.brabezo.parnassys.leerkracht.view;

import nl.brabezo.parnassys.leerkracht.view.controller.GleanController;

/**
 * Told when a glean (popup selector) closes; cancelled is true when nothing was confirmed.
 */
public interface GleanDelegate {
    boolean gleanShouldDismiss(GleanController controller, boolean cancelled);

    /**
     * Unlike gleanShouldDismiss, this call receives no cancelled flag.
     */
    boolean gleanDidDismiss(GleanController controller);
}
