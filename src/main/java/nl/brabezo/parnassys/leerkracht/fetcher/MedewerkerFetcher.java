/*
 * Fetches employee records from "/medewerker" at high priority and asks for the extra organisaties
 * field. Its shared instance is keyed by a newly built scope named "huidig". AccountMeFetcher
 * extends this class and builds on its parameter list.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.remote.RMedewerker;
import nl.brabezo.parnassys.leerkracht.operator.MedewerkerMapper;

public class MedewerkerFetcher extends EntiteitFetcher<RMedewerker, PMedewerker> {
    protected MedewerkerFetcher(ScopedPerformerScope scope) {
        super(scope, RMedewerker.class);
    }

    public static MedewerkerFetcher shared() {
        // A new scope named "huidig" is built on each call instead of using
        // EntiteitFetcher.HUIDIG.
        return get(new ScopedPerformerScope("huidig"));
    }

    @Override
    protected List<URLParameter> getParameters() {
        // A fresh list is used instead of super.getParameters(), so no parameters from the base
        // Fetcher are included.
        List<URLParameter> params = new ArrayList<>();
        params.add(new URLParameter("additional", "organisaties"));
        return params;
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return Priorities.HIGH;
    }

    @Override
    protected Mapper<RMedewerker, PMedewerker> getMapper() {
        return new MedewerkerMapper();
    }

    @Override
    protected String getSuffix() {
        return "/medewerker";
    }
}
