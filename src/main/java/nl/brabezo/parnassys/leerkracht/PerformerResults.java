package nl.brabezo.parnassys.leerkracht;

import nl.brabezo.lemon.performer.PerformerResult;

/**
 * App results sent through AppContext. The context results succeed with reload, so observing
 * controllers rebuild their data; a logout is a failure like an authentication error.
 */
public final class PerformerResults {
    /**
     * Built from a name only, unlike the two results below, which pass two true flags.
     */
    public static final PerformerResult AUTHENTICATION_LOGOUT = new PerformerResult("authenticationLogout");
    public static final PerformerResult CONTEXT_SWITCHED = new PerformerResult(true, true, "contextSwitched");
    public static final PerformerResult CONTEXT_CLEARED = new PerformerResult(true, true, "contextCleared");

    private PerformerResults() {
    }
}
