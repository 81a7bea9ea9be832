/*
 * Fetches the inline attachment list of one article, then rewrites that article's stored HTML so
 * it can be shown from the local cache. finish parses the response into a set of VZDArtikelBijlage
 * objects and reloads the PZDArticle row for the scoped identifier. It applies the Patterns
 * regexes to the body text and points each matching img src at the attachment's cache key. It then
 * wraps the text in a full HTML page with inline CSS and writes it into the cache container.
 * Success is reported only after the cache has handed back every attachment. The static pool is
 * shared by all instances.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikel;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikelBijlage;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDArticleAttachment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDArticleAttachmentWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDArticleAttachmentMapper;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDArticleQuery;

public class ZDArticleAttachmentFetcher extends ZendeskFetcher<RZDArticleAttachment, PZDArticleAttachment>
{

    /**
     * Regexes applied to the article body in finish, in the order they are declared.
     */
    enum Patterns
    {
        /**
         * Groups 1 and 3 keep the opening and closing quote and group 2 keeps the numeric id, so
         * replaceAll("$1article/$2$3") turns href="/hc/nl/articles/123-some-title" into
         * href="article/123"; the lazy .*? drops the rest of the link up to the first quote.
         */
        LINK(Pattern.compile("(href=\")/hc/nl/articles/(\\d+).*?(\")")),
        /**
         * Removes the whole size="n" attribute, leaving its surrounding spaces.
         */
        SIZE(Pattern.compile("size=\"(\\d+)\"")),
        /**
         * Width and height patterns demand a trailing space, so an attribute is removed together
         * with that space only when something follows it inside the tag.
         */
        WIDTH(Pattern.compile("width=\"(\\d+)\" ")),
        HEIGHT(Pattern.compile("height=\"(\\d+)\" "));

        private Pattern pattern;

        Patterns(Pattern pattern)
        {
            this.pattern = pattern;
        }

        public Pattern getPattern()
        {
            return pattern;
        }

    }

    /**
     * Shared by every instance; a cached pool starts threads on demand and reuses idle ones, so
     * all attachment downloads of one finish run can proceed in parallel.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    private ZDArticleAttachmentFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    /**
     * Builds a new instance directly instead of going through get, so each call yields a separate
     * fetcher scoped as an ensemble on the article identifier.
     */
    public static ZDArticleAttachmentFetcher article(VZDArtikel artikel)
    {
        return new ZDArticleAttachmentFetcher(
            ScopedPerformerScope.ensemble(EntityIdentifier.of(
                artikel.getIdentifier())));
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.LOW;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDArticleAttachment>> getWrapperClass()
    {
        return RZDArticleAttachmentWrapper.class;
    }

    @Override
    protected Mapper<RZDArticleAttachment, PZDArticleAttachment> getMapper()
    {
        return new ZDArticleAttachmentMapper();
    }

    @Override
    protected String getSuffix()
    {
        // For article identifier 42 this gives help_center/nl/articles/42/attachments/inline.json.
        return StringUtil.concatenate("help_center/nl/articles/",
            getScope().getIdentifier(), "/attachments/inline.json");
    }

    @Override
    public boolean needsPerforming()
    {
        // Also runs while the article from getArtikel reports it is not available, even if the
        // base class would skip it.
        return super.needsPerforming() || !getArtikel().isAvailable();
    }

    @Override
    protected void finish(final PerformerResult result)
    {
        if (result.isSuccess())
        {
            // A set, so attachments that are equal by VZDArtikelBijlage.equals are rewritten and
            // downloaded once.
            final Set<VZDArtikelBijlage> bijlages = new HashSet<>();

            try
            {
                HTTPResponse httpResponse = result.getHTTPResponse();

                if (httpResponse != null)
                {
                    Data body = httpResponse.getBody();

                    if (body != null)
                    {
                        for (RZDArticleAttachment rBijlage : super.parse(body))
                        {
                            bijlages.add(new VZDArtikelBijlage(rBijlage));
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                // A parse failure is only logged; attachments added before the failure are kept
                // and the page is still built from them.
                Log.w(getClass().getSimpleName(), "Error while parsing");
            }

            // The HTML to rewrite comes from the stored article row, not from this response.
            ZDArticleQuery query = new ZDArticleQuery();
            query.setIdentifier(getScope().getIdentifier().getLong());
            PZDArticle persistentArtikel = query.selectFirst();

            // If the article row is missing, the fetch result is reported as it is.
            if (persistentArtikel != null)
            {
                VZDArtikel artikel = new VZDArtikel(persistentArtikel);
                String text = artikel.getInhoud();

                text = Patterns.LINK.getPattern().matcher(text).replaceAll("$1article/$2$3");
                text = Patterns.SIZE.getPattern().matcher(text).replaceAll("");
                text = Patterns.WIDTH.getPattern().matcher(text).replaceAll("");
                text = Patterns.HEIGHT.getPattern().matcher(text).replaceAll("");

                for (VZDArtikelBijlage bijlage : bijlages)
                {
                    // An attachment without a last path component gets no src rewrite but is still
                    // downloaded by the loop below.
                    String bijlageName = bijlage.getLastPathComponent();

                    if (bijlageName != null)
                    {
                        // The ([^"]*) stays within one src value up to "<identifier>/<name>"; the
                        // name is quoted so its dots are literal. The src becomes "<key>/<name>",
                        // which points into the cache.
                        String regex = StringUtil.concatenate("(src=\")([^\"]*)",
                            "(", bijlage.getIdentifier(), "/)",
                            "(", Pattern.quote(bijlageName), ")");

                        // Example: identifier 7, name a.png and key k turn src="/x/7/a.png" into
                        // src="k/a.png"; $1 keeps src=" and $4 keeps the name, while group 2 is
                        // dropped.
                        text = Pattern.compile(regex).matcher(text)
                            .replaceAll(StringUtil.concatenate("$1", bijlage.getKey(), "/$4"));
                    }
                }

                // Masking with 0xFFFFFF drops the alpha byte so toHexString yields only the RGB
                // digits, e.g. 0xFF336699 becomes 336699.
                int color = ContextCompat.getColor(App.get(), R.color.background_dark) & 0xFFFFFF;
                String cssText = "body{ -webkit-text-size-adjust: 100%; -webkit-user-select:none; -webkit-touch-callout: none; margin: 15pt; margin-top: 10pt; }" +
                    "body, table{ font-family:sans-serif-light; font-size:11pt; font-weight:300; color: #" + Integer.toHexString(color) + "; }" +
                    "img{ display: block; min-width: 50%; max-width: 75%; margin: 20pt auto 20pt auto; box-shadow: 0pt 0pt 10pt 0pt rgba(0, 0, 0, 0.75); }" +
                    "strong{ font-weight: 500; }" +
                    "a{ color: #" + Integer.toHexString(ContextCompat.getColor(App.get(), R.color.accent_two_medium) & 0xFFFFFF) + "; } ";

                String htmlText = "<html><head><meta charset=\"UTF-8\"><meta content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=0\" name=\"viewport\"><style>" + cssText + "</style></head><body>" + text + "</body></html>";
                String fileName = artikel.getFileName();
                // The page is written to the same container the attachment cache uses, and the
                // rewritten src values are relative paths.
                File indexFile = new File(VZDArtikelBijlage.CACHE.getContainer(), fileName);

                try
                {
                    new Data(htmlText).write(indexFile);
                    // One count per attachment; with no attachments the count is zero and await
                    // returns at once.
                    final CountDownLatch latch = new CountDownLatch(bijlages.size());

                    for (final VZDArtikelBijlage bijlage : bijlages)
                    {
                        pool.submit(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Each getResource callback counts down once, whatever file it
                                // delivers, so the latch reaches zero after every attachment has
                                // called back.
                                VZDArtikelBijlage.CACHE.getResource(bijlage.getKey(), new Consumer<File>()
                                {
                                    @Override
                                    public void accept(File item)
                                    {
                                        latch.countDown();
                                    }
                                });
                            }
                        });
                    }

                    // Blocks the thread running finish; an InterruptedException, like a write
                    // failure, falls into the catch below and is reported as ERROR with the
                    // exception.
                    latch.await();

                    super.finish(PerformerResult.SUCCESS);
                }
                catch (Exception exception)
                {
                    super.finish(PerformerResult.ERROR.withInfo(exception));
                }
            }
            else
            {
                super.finish(result);
            }
        }
        else
        {
            // Failed fetches skip all rewriting and pass the result on unchanged.
            super.finish(result);
        }
    }

    /**
     * Selects the row by id; used by needsPerforming to test availability.
     */
    private VZDArtikel getArtikel()
    {
        ZDArticleQuery query = new ZDArticleQuery();
        return new VZDArtikel(query.select(getScope().getIdentifier().getLong()));
    }

}
