package nl.brabezo.parnassys.leerkracht.submitter;

import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.requester.SubmitterAction;
import nl.brabezo.lemon.requester.SubmitterAction.Action;
import nl.brabezo.parnassys.leerkracht.model.remote.Linkable;
import nl.brabezo.parnassys.leerkracht.model.remote.LinkableWrapper;
import nl.brabezo.parnassys.leerkracht.util.LinkableUtil;

/**
 * Class dat informatie over de {@link Action} en de input van de {@link LinkableSubmitter}
 * bevat.
 */
public final class LinkableSubmitterAction<T extends Linkable> {

    /**
     * Only UPDATE and DELETE carry an identifier; CREATE leaves it null, which gives an empty URL
     * suffix.
     */
    private Action action;
    private Object input;
    private Long identifier;

    private LinkableSubmitterAction(Action action, Object input, Long identifier) {
        super();
        this.action = action;
        this.input = input;
        this.identifier = identifier;
    }

    /**
     * Create een submitter action voor het aanmaken van de items in de gegeven wrapper.
     */
    public static <T extends Linkable> LinkableSubmitterAction<T> create(LinkableWrapper<T> wrapper) {
        return new LinkableSubmitterAction<>(Action.CREATE, wrapper, null);
    }

    /**
     * Create een submitter action voor het aanmaken van een wrapper die alle items in
     * de lijst bevat.
     */
    public static <T extends Linkable> LinkableSubmitterAction<T> create(List<T> linkable) {
        return create(LinkableUtil.wrap(linkable));
    }

    /**
     * Create een submitter action voor het aanmaken van een wrapper die precies 1
     * item bevat.
     */
    public static <T extends Linkable> LinkableSubmitterAction<T> create(T linkable) {
        // A single item is still sent wrapped as a one-item list.
        return create(Collections.singletonList(linkable));
    }

    /**
     * Create een submitter action voor het bijwerken van een item.
     */
    public static <T extends Linkable> LinkableSubmitterAction<T> update(T linkable) {
        return new LinkableSubmitterAction<>(
            Action.UPDATE,
            linkable,
            getIdentifier(linkable));
    }

    /**
     * Create een submitter action voor het verwijderen van een item met een bepaalde
     * identifier
     */
    public static <T extends Linkable> LinkableSubmitterAction<T> delete(long identifier) {
        return new LinkableSubmitterAction<>(Action.DELETE, null, identifier);
    }

    /**
     * Create een submitter action voor het verwijderen van een linkable
     */
    public static <T extends Linkable> LinkableSubmitterAction<T> delete(T linkable) {
        return delete(getIdentifier(linkable));
    }

    /**
     * Haalt de {@link SubmitterAction} op behorende bij deze instantie.
     * 
     * @return De action
     */
    SubmitterAction<Object> getAction() {
        // Maps the local action onto the library action; DELETE sends no body and unknown values
        // fall back to DELETE.
        switch(action) {
            case CREATE:
                return SubmitterAction.create(input);
            case UPDATE:
                return SubmitterAction.update(input);
            case DELETE:
            default:
                return SubmitterAction.delete();
        }
    }

    /**
     * Geeft de suffix voor de URL
     */
    String getSuffix() {
        // e.g. identifier 42 gives "42"; no identifier gives "", so the request goes to the bare
        // collection URL.
        return identifier != null ? Long.toString(identifier) : "";
    }

    /**
     * Get the identifier of a linkable, or Long.MIN_VALUE if it cannot be determined
     */
    private static long getIdentifier(Linkable linkable) {
        try {
            return LinkableUtil.getIdentifier(linkable);
        } catch(Exception e) {
            // Long.MIN_VALUE marks an unreadable identifier; it is still used as suffix, so the
            // request goes to a URL ending in that number.
            return Long.MIN_VALUE;
        }
    }

}
