/*
 * Fetches the absence reasons from "/absentiereden" through a single instance keyed by the shared
 * scope, maps them with AbsentieredenMapper and runs at low priority. It adds no dependencies of
 * its own.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiereden;
import nl.brabezo.parnassys.leerkracht.operator.AbsentieredenMapper;

public class AbsentieredenFetcher extends EntiteitFetcher<RAbsentiereden, PAbsentiereden> {
    public AbsentieredenFetcher(ScopedPerformerScope scope) {
        super(scope, RAbsentiereden.class);
    }

    public static AbsentieredenFetcher shared() {
        // AbsentiemeldingFetcher adds this shared instance to its dependencies.
        return (AbsentieredenFetcher) get(ScopedPerformerScope.shared());
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return Priorities.LOW;
    }

    @Override
    protected Mapper<RAbsentiereden, PAbsentiereden> getMapper() {
        return new AbsentieredenMapper();
    }

    @Override
    protected String getSuffix() {
        return "/absentiereden";
    }
}
