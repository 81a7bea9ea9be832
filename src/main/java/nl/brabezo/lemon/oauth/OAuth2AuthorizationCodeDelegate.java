/*
 * Callbacks for the authorization-code flow: override a URL before it opens, and receive the final
 * result.
 */
package nl.brabezo.lemon.oauth;

import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.performer.PerformerResult;

public interface OAuth2AuthorizationCodeDelegate {

    URLComponents controllerShouldOverride(URLComponents url);

    void controllerDidFinish(PerformerResult result);
}
