/*
 * Base for GET requests whose bodies are parsed into F items and mapped into T values. prepare
 * builds the URL from the endpoint and suffix and adds the parameters. receive adds each
 * successful body's items to the parsed list, and because fetchers are always batched, the base
 * class may request further ranges first. finish then maps the items, cleans the mapper, commits
 * the database and reports PERFORMED. Submitter reuses prepare, parse, getMapper and commit.
 */
package nl.brabezo.lemon.requester;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.http.HTTPStatus;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.operator.Parser;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformer;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformer;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.query.Database;
import nl.brabezo.lemon.util.StringUtil;

/**
 * Description: Fetcher performs a GET on an URL and passes the response to an operator.
 */
public abstract class Fetcher<F, T> extends Requester implements ScopedPerformer, ScheduledPerformer {

    private ScopedPerformerScope scope;

    /**
     * Collects items from every response of one run, since a batched run can span several ranged
     * responses; it is emptied at the end of finish.
     */
    private List<F> parsed;

    protected Fetcher(ScopedPerformerScope scope) {
        parsed = new ArrayList<F>();
        this.scope = scope;
    }

    /**
     * Runs again before every batched request, so the URL and parameters are rebuilt each time
     * while the range set by batch stays on the request.
     */
    public void prepare(HTTPRequest request) throws Exception {
        request.setURL(new URLComponents(StringUtil.concatenate(getEndpoint(), getSuffix())));
        request.setParameters(getParameters());
    }

    public final boolean commit() throws Exception {
        return commit(true);
    }

    public final boolean commit(boolean suggests) throws Exception {
        Database database = getDatabase();

        // Without a database nothing is committed and false is returned.
        boolean committed = database != null ? database.commit() : false;
        // Notification is optional, so finish and Submitter can pass false and report their own
        // result without a second SUCCESS.
        if (committed && suggests) {
            notify(PerformerResult.SUCCESS);
        }
        return committed;
    }

    @Override
    public ScopedPerformerScope getScope() {
        return scope;
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return ScheduledPerformerPriority.ALWAYS;
    }

    @Override
    public final boolean isBatched() {
        return true;
    }

    @Override
    public boolean isAutomaticallyScheduled() {
        return false;
    }

    protected abstract URLComponents getEndpoint();

    protected String getSuffix() {
        return "";
    }

    protected List<URLParameter> getParameters() {
        return new ArrayList<URLParameter>();
    }

    protected abstract Parser<F> getParser();

    protected abstract Mapper<F, T> getMapper();

    protected Database getDatabase() {
        return Database.shared();
    }

    protected List<F> getParsed() {
        return parsed;
    }

    protected List<F> parse(Data data) throws Exception {
        Parser<F> parser = getParser();

        return parser != null ? parser.parse(data) : new ArrayList<F>();
    }

    /**
     * Subclasses can override this to return info for the PERFORMED result; the default returns
     * null.
     */
    protected Object map(Mapper<F, T> mapper, List<F> parsed) throws Exception {
        mapper.map(parsed);
        return null;
    }

    @Override
    protected void finish(PerformerResult result) {
        // Only a result flagged as reload triggers mapping; any other result is passed through
        // unchanged.
        if (result.isReload()) {
            Mapper<F, T> mapper = getMapper();

            if (mapper != null) {
                try {
                    Object info = map(mapper, parsed);

                    mapper.clean();
                    commit(false);
                    super.finish(PerformerResult.PERFORMED.withInfo(info));
                } catch (Exception exception) {
                    // A failure in mapping, cleaning or committing becomes an ERROR result
                    // carrying the exception.
                    super.finish(PerformerResult.ERROR.withInfo(exception));
                }
            } else {
                // Without a mapper the parsed items cannot be stored.
                super.finish(PerformerResult.NOT_PERFORMED);
            }
        } else {
            super.finish(result);
        }

        parsed.clear();
    }

    @Override
    protected final void request(HTTPRequest request) throws Exception {
        prepare(request);
        super.request(request);
    }

    @Override
    protected void receive(HTTPResponse response) throws Exception {
        HTTPStatus status = response.getStatus();
        Data body = response.getBody();

        if (!status.isSuccess()) {
            // The status code, for example 404, becomes the result message, and the response
            // becomes the info.
            finish(PerformerResult.REQUEST_ERROR.withMessage(status.getCode())
                    .withInfo(response));
        } else if (body != null) {
            parsed.addAll(parse(body));
            // The base class then decides whether another range is requested or the run finishes.
            super.receive(response);
        } else {
            finish(PerformerResult.NOT_PERFORMED);
        }
    }

}
