package nl.brabezo.parnassys.leerkracht;

/**
 * Receives clicks on a BottomButtonViewHolder's button.
 */
public interface BottomButtonDelegate {
    /**
     * Called for each click. It gets no arguments telling which button was clicked.
     */
    void onButtonClicked();
}
