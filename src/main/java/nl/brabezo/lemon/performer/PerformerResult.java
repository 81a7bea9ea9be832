/*
 * Immutable outcome of a performer run: success and reload flags, a name, a message and an
 * optional info object such as an exception or HTTP responses. The with methods return altered
 * copies, the typed getters check info by type and answer null or empty on a mismatch, and
 * equality depends on the name alone.
 */
package nl.brabezo.lemon.performer;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.oauth.OAuth2Error;
import nl.brabezo.lemon.oauth.OAuth2Response;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.StringUtil;

public final class PerformerResult {

    // Success
    public static final PerformerResult SUCCESS = new PerformerResult(true, true, "success");
    /**
     * PERFORMED, like SUCCESS above, sets reload, so a dependency that reports it forces the
     * waiting performer to run even when that one would not need to.
     */
    public static final PerformerResult PERFORMED = new PerformerResult(true, true, "performed");
    /**
     * Counts as success without reload, so dependents go on but are not forced.
     */
    public static final PerformerResult NOT_PERFORMED = new PerformerResult(true, "notPerformed");

    // Warning
    public static final PerformerResult CANCELLED = new PerformerResult(true, "cancelled");

    // Error
    public static final PerformerResult ERROR = new PerformerResult("error");
    /**
     * Error results are failures without reload; a dependency reporting one ends its dependent
     * with that same result.
     */
    public static final PerformerResult REQUEST_ERROR = new PerformerResult("requestError");
    public static final PerformerResult PARSE_ERROR = new PerformerResult("parseError");
    public static final PerformerResult MAP_ERROR = new PerformerResult("mapError");
    public static final PerformerResult AUTHENTICATION_ERROR = new PerformerResult("authenticationError");

    private final boolean success;
    private final boolean reload;
    private final String name;
    private final String message;
    private final Object info;

    public PerformerResult(String name) {
        this(false, name);
    }

    public PerformerResult(boolean success, String name) {
        this(success, false, name, "");
    }

    public PerformerResult(boolean success, boolean reload, String name) {
        this(success, reload, name, "");
    }

    public PerformerResult(boolean success, boolean reload, String name, String message) {
        this(success, reload, name, message, null);
    }

    /**
     * The shorter constructors default reload to false, the message to the empty string and info
     * to null.
     */
    public PerformerResult(boolean success, boolean reload, String name, String message, Object info) {
        super();
        this.success = success;
        this.reload = reload;
        this.name = name;
        this.message = message;
        this.info = info;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isReload() {
        return reload;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public Object getInfo() {
        return info;
    }

    public HTTPResponse getHTTPResponse() {
        // Uses info when it is a single HTTPResponse, else the first HTTPResponse inside a list
        // info.
        return info instanceof HTTPResponse ? (HTTPResponse) info : ListUtil.getFirst(getHTTPResponses());
    }

    /**
     * Non-list info gives an empty list, and list elements of other types are skipped.
     */
    public List<HTTPResponse> getHTTPResponses() {
        List<HTTPResponse> responses = new ArrayList<>();
        if (info instanceof List<?>) {
            for (Object info : (List<?>) info) {
                if (info instanceof HTTPResponse) {
                    responses.add((HTTPResponse) info);
                }
            }
        }
        return responses;
    }

    public OAuth2Response getOAuth2Response() {
        return info instanceof OAuth2Response ? (OAuth2Response) info : null;
    }

    public OAuth2Error getOAuth2Error() {
        return info instanceof OAuth2Error ? (OAuth2Error) info : null;
    }

    public Exception getException() {
        return info instanceof Exception ? (Exception) info : null;
    }

    public PerformerResult withMessage(Object message) {
        // The message must be non-null, since toString is called on it.
        return new PerformerResult(isSuccess(), isReload(), getName(), message.toString(), getInfo());
    }

    public PerformerResult withInfo(Object info) {
        return new PerformerResult(isSuccess(), isReload(), getName(), getMessage(), info);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A check mark precedes successful names and another marker precedes failed ones.
        stringBuilder.append(isSuccess() ? "✓" : "\ud800\udd02");
        stringBuilder.append(getName());
        if (!StringUtil.isNullOrBlank(getMessage())) {
            stringBuilder.append(" ");
            stringBuilder.append(getMessage());
        }
        Exception exception = getException();
        if (exception != null) {
            stringBuilder.append(" Exception: ");
            // Passes the exception message and its class's simple name to StringUtil.first to pick
            // the text shown.
            stringBuilder.append(StringUtil.first(exception.getMessage(), exception.getClass().getSimpleName()));
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Only the name is compared, so ERROR.withInfo(e) equals ERROR, and hashCode follows the
        // same rule.
        return obj instanceof PerformerResult && ((PerformerResult) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

}
