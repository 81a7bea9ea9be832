package nl.brabezo.parnassys.leerkracht.view.controller;

/**
 * Delegate die meldt of een bericht is geüpdatet.
 */
public interface SubmitBerichtDelegate {

    /**
     * @param top of het bericht is geüpdatet
     */
    void setGeupdate(boolean top);
}
