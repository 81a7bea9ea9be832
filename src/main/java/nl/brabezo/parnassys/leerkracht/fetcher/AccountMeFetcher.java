/*
 * Fetches the signed-in employee's own record from "/account/me". It builds on MedewerkerFetcher's
 * parameters, adds a request for the aanstellingen field, and replaces both the mapper and the
 * parser. EntiteitFetcher adds this fetcher as a dependency of every other entity fetcher.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import java.util.List;

import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.JSONParser;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.operator.Parser;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.remote.RMedewerker;
import nl.brabezo.parnassys.leerkracht.operator.AccountMeMapper;

public class AccountMeFetcher extends MedewerkerFetcher {
    protected AccountMeFetcher(ScopedPerformerScope scope) {
        super(scope);
    }

    public static AccountMeFetcher shared() {
        return get(ScopedPerformerScope.shared());
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return Priorities.LOW;
    }

    @Override
    protected List<URLParameter> getParameters() {
        // The superclass list already contains additional=organisaties, so the query carries two
        // additional parameters.
        List<URLParameter> params = super.getParameters();
        params.add(new URLParameter("additional", "aanstellingen"));
        return params;
    }

    @Override
    protected Mapper<RMedewerker, PMedewerker> getMapper() {
        return new AccountMeMapper();
    }

    @Override
    protected Parser<RMedewerker> getParser() {
        // A plain JSON parser replaces the LinkableParser set up in EntiteitFetcher, so the
        // response is read directly as one RMedewerker.
        return new JSONParser<>(RMedewerker.class);
    }

    @Override
    protected String getSuffix() {
        return "/account/me";
    }
}
