package nl.brabezo.parnassys.leerkracht.submitter;

import nl.brabezo.lemon.model.Entity;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.query.Database;
import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.lemon.requester.Fetcher;
import nl.brabezo.lemon.requester.JSONSubmitter;
import nl.brabezo.lemon.requester.SubmitterAction.Action;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.remote.Linkable;

/**
 * Subklasse van JSONSubmitter, waarbij een actie (CREATE, UPDATE, DELETE)
 * wordt uitgevoerd op een list of enkel object van een bepaald {@link Linkable} type.
 * 
 * @param <S>
 *            Het type waarop de subclass wordt uitgevoerd
 * @param <F>
 *            Het resultaat type van de {@link Fetcher}. Dit bepaalt ook het resultaat
 *            type van {@link JSONSubmitter}
 * @param <T>
 *            Het {@link Entity} type dat lokaal wordt opgeslagen en bij DELETE wordt verwijderd
 */
public class LinkableSubmitter<S extends Linkable, F extends Linkable, T extends Entity> extends
        JSONSubmitter<F, T> {

    private Class<T> toClass;

    public LinkableSubmitter(Class<T> toClass, LinkableSubmitterAction<S> action,
            Fetcher<F, T> fetcher) {
        super(action.getAction(), action.getSuffix(), fetcher);
        this.toClass = toClass;
    }

    @Override
    protected void finish(PerformerResult result) {
        // After a DELETE that the server accepted the local entity is removed too, using the
        // identifier that was sent as URL suffix.
        if(getAction().getAction() == Action.DELETE && result.isSuccess()) {
            try {
                // The suffix is the identifier in decimal; for an identifier that could not be
                // read it is Long.MIN_VALUE, which probably matches no row.
                EntityQuery<T> query = new EntityQuery<>(toClass, StringUtil.toLong(getSuffix()));
                query.deleteAll();
                // The result is only passed on after the commit; a failure in the query or commit
                // turns even a successful delete into ERROR with the exception as info.
                Database.shared().commit();
                super.finish(result);
            } catch(Exception e) {
                super.finish(PerformerResult.ERROR.withInfo(e));
            }
        } else {
            super.finish(result);
        }
    }

}
