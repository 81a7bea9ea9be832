/*
 * Token request for the authorization-code grant: adds the received code to the base form, and the
 * code_verifier as well when PKCE was used.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import nl.brabezo.lemon.net.URLComponents;

public final class OAuth2AuthorizationCodeRequester extends OAuth2Requester {

    /**
     * Five-argument form for flows without PKCE; it delegates with a null verifier, so no
     * code_verifier field is sent.
     */
    public OAuth2AuthorizationCodeRequester(@NonNull URLComponents tokenURL, @NonNull String clientId, String clientSecret, String scope, @NonNull String code) {
        this(tokenURL, clientId, clientSecret, scope, code, null);
    }

    public OAuth2AuthorizationCodeRequester(@NonNull URLComponents tokenURL, @NonNull String clientId, String clientSecret, String scope, @NonNull String code, @Nullable String codeVerifier) {
        super(tokenURL, clientId, clientSecret, "authorization_code", scope);

        getForm().put("code", code);

        if (codeVerifier != null) {
            getForm().put("code_verifier", codeVerifier);
        }
    }

}
