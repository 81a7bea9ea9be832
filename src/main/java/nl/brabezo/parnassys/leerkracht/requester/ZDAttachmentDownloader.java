/*
 * Downloads a remote resource within the given performer scope, adding a bearer token from the
 * shared app authorization to each request before the base downloader sends it.
 */
package nl.brabezo.parnassys.leerkracht.requester;

import nl.brabezo.lemon.http.HTTPAuthorization;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.resource.RemoteResourceDownloader;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class ZDAttachmentDownloader extends RemoteResourceDownloader {

    public ZDAttachmentDownloader(ScopedPerformerScope scope) {
        super(scope);
    }

    @Override
    protected void request(HTTPRequest request) throws Exception {
        SAuthorization authorization = AppContext.shared().getAuthorization();
        // With no authorization or no token the request still goes out, just without an
        // Authorization header.
        if(authorization != null) {
            String token = authorization.getZendeskAccessToken();
            if(token != null) {
                request.setAuthorization(HTTPAuthorization.bearer(token));
            }
        }

        super.request(request);
    }
}
