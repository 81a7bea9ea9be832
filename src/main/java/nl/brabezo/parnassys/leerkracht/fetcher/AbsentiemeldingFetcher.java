/*
 * Fetches absence reports (absentiemelding) for one group and maps them into persistent
 * PAbsentiemelding records. Each instance is keyed by an ensemble scope that holds the group
 * identifier, and huidig resolves that group from AppContext. The request is narrowed to the group
 * and to the begin and end dates of a freshly built VAbsentieInterval. The pupil fetcher for the
 * same group and the shared absence-reason fetcher are added to the dependencies inherited from
 * EntiteitFetcher.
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
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInterval;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.operator.AbsentiemeldingMapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class AbsentiemeldingFetcher extends EntiteitFetcher<RAbsentiemelding, PAbsentiemelding> {
    public AbsentiemeldingFetcher(ScopedPerformerScope scope) {
        super(scope, RAbsentiemelding.class);
    }

    public static AbsentiemeldingFetcher huidig() {
        VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();
        if (huidigeGroep != null) {
            return groep(EntityIdentifier.of(huidigeGroep.getGroep().getIdentifier()));
        } else {
            // Without a current group there is nothing to scope to, so callers must handle a null
            // fetcher.
            return null;
        }
    }

    public static AbsentiemeldingFetcher groep(EntityIdentifier groep) {
        //noinspection unchecked
        return get(ScopedPerformerScope.ensemble(groep));
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return Priorities.HIGH;
    }

    @Override
    protected List<URLParameter> getParameters() {
        // A new interval is created on every call, so the date window is recomputed each time the
        // parameters are built.
        VAbsentieInterval period = new VAbsentieInterval();
        List<URLParameter> params = super.getParameters();
        // The scope identifier is the group id; getMapper reads the same identifier as a long.
        params.add(new URLParameter("groep.id", getScope().getIdentifier().getString()));
        // Both bounds are formatted as year-month-day strings with the same pattern.
        params.add(new URLParameter("relevantVanaf", period.getBeginDatum().toString("yyyy-MM-dd")));
        params.add(new URLParameter("relevantTot", period.getEindDatum().toString("yyyy-MM-dd")));
        return params;
    }

    @Override
    protected Set<Performer> getDependencies() {
        Set<Performer> deps = super.getDependencies();
        deps.add(LeerlingFetcher.groep(getScope().getIdentifier()));
        deps.add(AbsentieredenFetcher.shared());
        return deps;
    }

    @Override
    protected Mapper<RAbsentiemelding, PAbsentiemelding> getMapper() {
        // The mapper is given the group id of this fetcher's scope.
        return new AbsentiemeldingMapper(getScope().getIdentifier().getLong());
    }

    @Override
    protected String getSuffix() {
        return "/absentiemelding";
    }
}
