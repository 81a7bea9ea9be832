package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.resource.CacheSize;
import nl.brabezo.lemon.resource.FileSize;
import nl.brabezo.lemon.resource.RemoteImage;
import nl.brabezo.lemon.resource.RemoteResourceCache;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDUser;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteit;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDUserQuery;
import nl.brabezo.parnassys.leerkracht.requester.ZDAttachmentDownloader;

import org.joda.time.Duration;

/**
 * Een gebruiker van Zendesk.
 */
public class VZDGebruiker extends VIdentiteit {
    /**
     * Cache van meegeleverde foto's
     */
    public static final RemoteResourceCache CACHE = new RemoteResourceCache(VIdentiteit.class.getSimpleName(), CacheSize.size(FileSize.megabytes(50)), Duration.standardDays(30), ZDAttachmentDownloader.class);

    /**
     * `true` als deze gebruiker een agent is
     */
    private boolean isAgent = false;

    public VZDGebruiker() {}

    /**
     * The alias takes precedence over the name for the display name; the photo is loaded through
     * the shared cache.
     */
    private VZDGebruiker(PZDUser user) {
        super(user.getIdentifier(), StringUtil.first(user.getAlias(), user.getName()), null, null, RemoteImage.of(URLComponents.of(user.getPhotoUrl()), CACHE));
        // A missing agent flag counts as not an agent.
        this.isAgent = user.getIsAgent() != null ? user.getIsAgent() : false;
    }

    /**
     * @return Of deze gebruiker een agent is
     */
    public boolean isAgent() { return isAgent; }

    /**
     * @return De gebruiker met de gegeven ID
     */
    public static VZDGebruiker of(Long identifier) {
        // A null identifier skips the query and gives an empty user.
        return VZDGebruiker.of(identifier != null ? new ZDUserQuery().select(identifier) : null);
    }

    /**
     * @return Het model voor de gegeven gebruiker, of een leeg model
     */
    public static VZDGebruiker of(PZDUser user) {
        // A user that is not found gives an empty model instead of null.
        return user != null ? new VZDGebruiker(user) : new VZDGebruiker();
    }
}
