/*
 * Fetches pupils in two modes. An instance scope fetches one pupil from "/leerling/" plus its
 * identifier. An ensemble scope fetches every pupil placed in a group on today's date. For an
 * instance, the priority depends on whether the pupil is already stored locally. The mapper
 * receives the scope, and every instance depends on the current-groups GroepFetcher.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import java.util.List;
import java.util.Set;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.remote.RLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.operator.LeerlingMapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;

import org.joda.time.LocalDate;

public class LeerlingFetcher extends EntiteitFetcher<RLeerling, PLeerling> {
    protected LeerlingFetcher(ScopedPerformerScope scope) {
        super(scope, RLeerling.class);
    }

    public static LeerlingFetcher instance(EntityIdentifier leerling) {
        return get(ScopedPerformerScope.instance(leerling));
    }

    public static LeerlingFetcher groep(EntityIdentifier groep) {
        return get(ScopedPerformerScope.ensemble(groep));
    }

    public static LeerlingFetcher huidig() {
        // As in AbsentiemeldingFetcher.huidig, null is returned when no current group is set.
        VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();
        if (huidigeGroep != null) {
            return groep(EntityIdentifier.of(huidigeGroep.getGroep().getIdentifier()));
        } else {
            return null;
        }
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        // Verhogen de prioriteit als het leerling nog niet in de database zit
        ScopedPerformerScope scope = getScope();
        // Each priority check for an instance runs a database query.
        if (scope.isInstance()) {
            PLeerling leerling = new LeerlingQuery(scope.getIdentifier().getLong(), false).selectFirst();
            // A missing pupil gives ALWAYS and a stored one gives NEVER, so the priority of an
            // instance fetcher changes once the pupil has been saved.
            if (leerling == null)
                return ScheduledPerformerPriority.ALWAYS;
            else
                return ScheduledPerformerPriority.NEVER;
        } else {
            // Ensemble scopes keep EntiteitFetcher's MEDIUM priority.
            return super.getPriority();
        }
    }

    @Override
    protected String getSuffix() {
        ScopedPerformerScope scope = getScope();
        // The identifier is added to the path through its string form.
        if (scope.isInstance())
            return "/leerling/" + scope.getIdentifier();
        else
            return "/leerling";
    }

    @Override
    protected List<URLParameter> getParameters() {
        List<URLParameter> params = super.getParameters();

        if (getScope().isEnsemble()) {
            // Pupils are selected by their group placement on today's date, which is recomputed on
            // every call.
            params.add(new URLParameter("groepsindeling.peildatum", new LocalDate().toString("yyyy-MM-dd")));
            params.add(new URLParameter("groepsindeling.groep.id", String.valueOf(getScope().getIdentifier())));
            // Asks the service to include the groepIdentifier field in each returned pupil.
            params.add(new URLParameter("additional", "groepIdentifier"));
        }

        return params;
    }

    @Override
    protected Set<Performer> getDependencies() {
        Set<Performer> deps = super.getDependencies();
        // Both instance and ensemble scopes depend on the current-groups fetcher.
        deps.add(GroepFetcher.huidig());
        return deps;
    }

    @Override
    protected Mapper<RLeerling, PLeerling> getMapper() {
        return new LeerlingMapper(getScope());
    }
}
