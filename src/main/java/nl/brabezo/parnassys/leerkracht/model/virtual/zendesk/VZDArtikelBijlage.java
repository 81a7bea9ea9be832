package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.resource.CacheSize;
import nl.brabezo.lemon.resource.RemoteResourceCache;
import nl.brabezo.lemon.resource.RemoteResourceCacheKey;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDArticleAttachment;
import nl.brabezo.parnassys.leerkracht.requester.ZDAttachmentDownloader;

import org.joda.time.Duration;

/**
 * Virtuele representatie van een bijlage bij een artikel.
 */
public class VZDArtikelBijlage {
    /**
     * Gedeelde cache voor gecachede bestanden
     */
    public static final RemoteResourceCache CACHE = new RemoteResourceCache(VZDArtikelBijlage.class.getSimpleName(),
            CacheSize.count(20), Duration.standardDays(30), ZDAttachmentDownloader.class);

    /**
     * Unieke Zendesk-identifier
     */
    private long identifier;

    /**
     * URL-componenten voor de bijlage
     */
    private URLComponents components;

    /**
     * Key voor het remote resource system
     */
    private RemoteResourceCacheKey key;

    /**
     * Both the identifier and a parseable URL are required; without either the cache key cannot be
     * built, so construction fails at once.
     */
    public VZDArtikelBijlage(Long identifier, String contentUrl) {
        // The URL is parsed first so the null check can cover both inputs in one place.
        components = URLComponents.of(contentUrl);
        if(identifier == null || components == null) {
            throw new IllegalArgumentException("Ongeldige content_url");
        }

        this.identifier = identifier;
        // The key comes from the URL components, so two attachments with the same URL share one
        // cache entry.
        key = new RemoteResourceCacheKey(components);
    }

    public VZDArtikelBijlage(PZDArticleAttachment attachment) {
        // Both persistent and remote attachments go through the same validation in the main
        // constructor.
        this(attachment.getIdentifier(), attachment.getContentUrl());
    }

    public VZDArtikelBijlage(RZDArticleAttachment attachment) {
        this(attachment.getIdentifier(), attachment.getContentUrl());
    }

    /**
     * @return Identifier van deze bijlage
     */
    public long getIdentifier() {
        return identifier;
    }

    /**
     * @return Laatste pad-component van de URL
     */
    public String getLastPathComponent() {
        // Useful as a file name for the attachment, taken from the end of the URL path.
        return components.getLastPathComponent();
    }

    /**
     * @return Key bij de RemoteResourceCache
     */
    public RemoteResourceCacheKey getKey() {
        return key;
    }
}
