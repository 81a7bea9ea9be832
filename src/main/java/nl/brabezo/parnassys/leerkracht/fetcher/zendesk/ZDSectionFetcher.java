/*
 * Fetches the sections of the environment's configured category at low priority and maps them with
 * ZDSectionMapper. A single shared instance is used, and ZDArticleFetcher lists it as a
 * dependency.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDSection;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDSection;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDSectionWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDSectionMapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class ZDSectionFetcher extends ZendeskFetcher<RZDSection, PZDSection>
{

    private ZDSectionFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }
    public static ZDSectionFetcher shared()
    {
        // The shared scope is the only scope this class offers.
        return (ZDSectionFetcher) get(ScopedPerformerScope.shared());
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.LOW;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDSection>> getWrapperClass()
    {
        return RZDSectionWrapper.class;
    }

    @Override
    protected Mapper<RZDSection, PZDSection> getMapper()
    {
        return new ZDSectionMapper();
    }

    @Override
    protected String getSuffix()
    {
        // With category 5 the path is help_center/nl/categories/5/sections.json, the same category
        // used for articles.
        return StringUtil.concatenate("help_center/nl/categories/",
            AppContext.shared().getEnvironment().getKennisportaalCategory(), "/sections.json");
    }

}
