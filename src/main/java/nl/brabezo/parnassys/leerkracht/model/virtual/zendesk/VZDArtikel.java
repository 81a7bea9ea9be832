package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDArticleAttachmentQuery;

/**
 * Artikel van Zendesk
 */
public class VZDArtikel {
    /**
     * Artikels worden opgeslagen als <code>article_ID.html.</code>
     */
    public static final String FILE_PREFIX = "article_";

    /**
     * Titel van het artikel
     */
    private String titel;

    /**
     * HTML-inhoud van het artikel
     */
    private String inhoud;

    /**
     * Unieke identifier van het artikel
     */
    private long identifier;

    /**
     * Lijst van gekoppelde bijlages
     */
    private List<VZDArtikelBijlage> bijlages = new ArrayList<>();

    /**
     * A null article yields an empty model with identifier 0 and no attachments, so callers never
     * have to check for null themselves.
     */
    public VZDArtikel(PZDArticle artikel) {
        if (artikel == null) {
            titel = "";
            inhoud = "";
            identifier = 0L;
        } else {
            Long identifier = artikel.getIdentifier();
            // A missing identifier falls back to 0; the file name then becomes article_0.html.
            this.identifier = (identifier != null ? identifier : 0);
            titel = artikel.getTitle();
            inhoud = artikel.getBody();

            //Zoek alle attachments van het artikel
            List<PZDArticleAttachment> attachments = new ZDArticleAttachmentQuery(identifier).selectAll();
            for (PZDArticleAttachment attachment : attachments) {
                // The attachment constructor throws IllegalArgumentException on an unusable
                // content URL, which aborts building the whole article.
                bijlages.add(new VZDArtikelBijlage(attachment));
            }
        }
    }

    public VZDArtikel() {
        this(null);
    }

    /**
     * @return Titel van het artikel.
     */
    public String getTitel() {
        return titel;
    }

    /**
     * @return HTML-Inhoud van het artikel.
     */
    public String getInhoud() {
        return inhoud;
    }

    /**
     * @return Identifier van het artikel
     */
    public long getIdentifier() {
        return identifier;
    }

    /**
     * De bestandsnaam, bijvoorbeeld <code>article_123456.html</code>.
     *
     * @return Bestandsnaam van het artikel.
     */
    public String getFileName() {
        // For identifier 123456 this gives article_123456.html.
        return StringUtil.concatenate(FILE_PREFIX, identifier, ".html");
    }

    /**
     * @return Het artikel als bestand.
     */
    public File getFile() {
        // The article file lives in the same container as the attachment cache, so both are stored
        // side by side.
        return new File(VZDArtikelBijlage.CACHE.getContainer(), getFileName());
    }

    /**
     * @return Lijst van bijlages bij het artikel.
     */
    public List<VZDArtikelBijlage> getBijlages() {
        return bijlages;
    }

    /**
     * @return <code>true</code> als het artikel en alle bijlages beschikbaar zijn.
     */
    public boolean isAvailable() {
        // Available only when the HTML file exists and no attachment is missing from the cache; an
        // article without attachments needs just the file.
        return getFile().exists() && !ListUtil.contains(bijlages, new Predicate<VZDArtikelBijlage>() {
            @Override
            public boolean test(VZDArtikelBijlage attachment) {
                // The predicate marks missing attachments, so the negated contains means none are
                // missing.
                return !VZDArtikelBijlage.CACHE.isAvailable(attachment.getKey());
            }
        });
    }
}
