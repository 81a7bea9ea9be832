package nl.brabezo.lemon.requester;

/**
 * Description: SubmitterAction represents an action to be applied to an existing or not yet
 * existing resource
 */
public final class SubmitterAction<S> {

    private Action action;
    private S input;

    /**
     * Instances come only from the factories, which keeps the action and input consistent.
     */
    private SubmitterAction(Action action, S input) {
        this.action = action;
        this.input = input;
    }

    public static <S> SubmitterAction<S> create(S input) {
        return new SubmitterAction<S>(Action.CREATE, input);
    }

    public static <S> SubmitterAction<S> update(S input) {
        return new SubmitterAction<S>(Action.UPDATE, input);
    }

    /**
     * Delete has no input, so getInput returns null for it.
     */
    public static <S> SubmitterAction<S> delete() {
        return new SubmitterAction<S>(Action.DELETE, null);
    }

    public Action getAction() {
        return action;
    }

    public S getInput() {
        return input;
    }

    /**
     * Description: Action represents the action to perform
     */
    public enum Action {

        CREATE,
        UPDATE,
        DELETE

    }

}
