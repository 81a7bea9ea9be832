/*
 * Fetches groups from "/groep" for the school year that contains today's date. The shared instance
 * sends no id filter. The HUIDIG instance adds one id parameter for each current group held in
 * AppContext, and LeerlingFetcher depends on that instance.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import java.util.List;

import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;
import nl.brabezo.parnassys.leerkracht.model.remote.RGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.operator.GroepMapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

import org.joda.time.LocalDate;

public class GroepFetcher extends EntiteitFetcher<RGroep, PGroep> {
    protected GroepFetcher(ScopedPerformerScope scope) {
        super(scope, RGroep.class);
    }

    public static GroepFetcher shared() {
        return get(ScopedPerformerScope.shared());
    }

    public static GroepFetcher huidig() {
        return get(HUIDIG);
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return Priorities.LOW;
    }

    @Override
    protected List<URLParameter> getParameters() {
        List<URLParameter> params = super.getParameters();

        // Only the HUIDIG-keyed instance restricts the request to specific groups.
        if (getScope().equals(HUIDIG)) {
            // Each current group adds its own id parameter, so two groups give id=…&id=…. An empty
            // list adds none, which leaves the request unfiltered.
            for (VHuidigeGroep groep : AppContext.shared().getHuidigeGroepen().getGroepen()) {
                params.add(new URLParameter("id", String.valueOf(groep.getGroep().getIdentifier())));
            }
        }

        // Today's date is formatted on each call and is used to select the school year.
        params.add(new URLParameter("schooljaar.opPeildatum", new LocalDate().toString("yyyy-MM-dd")));
        return params;
    }

    @Override
    protected Mapper<RGroep, PGroep> getMapper() {
        return new GroepMapper();
    }

    @Override
    protected String getSuffix() {
        return "/groep";
    }
}
