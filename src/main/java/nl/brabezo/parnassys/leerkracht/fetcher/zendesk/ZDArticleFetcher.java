/*
 * Fetches every article of the category configured in the environment, maps them through
 * ZDArticleMapper and lists the shared ZDSectionFetcher as a dependency. On success, finish parses
 * the body again and writes each article's raw body text to a file named article_<identifier> in
 * the attachment cache container. Any exception during that step is only logged and does not
 * change the reported result. The base finish is then called with the original result in every
 * case.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import android.util.Log;

import java.io.File;
import java.util.Set;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikelBijlage;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDArticle;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDArticleWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDArticleMapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class ZDArticleFetcher extends ZendeskFetcher<RZDArticle, PZDArticle>
{

    private ZDArticleFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    public static ZDArticleFetcher shared()
    {
        // One shared-scope instance, obtained through get.
        return (ZDArticleFetcher) get(ScopedPerformerScope.shared());
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.LOW;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDArticle>> getWrapperClass()
    {
        return RZDArticleWrapper.class;
    }

    @Override
    protected Mapper<RZDArticle, PZDArticle> getMapper()
    {
        return new ZDArticleMapper();
    }

    @Override
    protected String getSuffix()
    {
        // With category 5 the path is help_center/nl/categories/5/articles.json.
        return StringUtil.concatenate("help_center/nl/categories/",
            AppContext.shared().getEnvironment().getKennisportaalCategory(), "/articles.json");
    }

    @Override
    protected Set<Performer> getDependencies()
    {
        // Keeps the base dependencies and adds the shared section fetcher to them.
        Set<Performer> dependencies = super.getDependencies();
        dependencies.add(ZDSectionFetcher.shared());
        return dependencies;
    }

    @Override
    protected void finish(PerformerResult result)
    {
        if (result.isSuccess())
        {
            try
            {
                HTTPResponse httpResponse = result.getHTTPResponse();

                if (httpResponse != null)
                {
                    Data body = httpResponse.getBody();

                    for (RZDArticle article : super.parse(body))
                    {
                        // Example: identifier 99 gives the file name article_99.
                        String articleName = StringUtil.concatenate("article_", article.getIdentifier());
                        File cacheFile = new File(VZDArtikelBijlage.CACHE.getContainer(), articleName);

                        String text = article.getBody();

                        // An article without a body writes nothing, so any earlier file under that
                        // name stays.
                        if (text != null)
                        {
                            new Data(text).write(cacheFile);
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                Log.w(getClass().getSimpleName(), exception);
            }
        }

        // Called after the files are written on success, and directly on failure.
        super.finish(result);
    }

}
