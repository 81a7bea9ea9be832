/*
 * Token request for the password grant, sending the username and password along with the client
 * credentials.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.NonNull;

import nl.brabezo.lemon.net.URLComponents;

public final class OAuth2ResourceOwnerRequester extends OAuth2Requester {

    public OAuth2ResourceOwnerRequester(@NonNull URLComponents url, @NonNull String clientId, String clientSecret, String scope, @NonNull String username, @NonNull String password) {
        super(url, clientId, clientSecret, "password", scope);

        getForm()
                .put("username", username)
                .put("password", password);
    }
}
