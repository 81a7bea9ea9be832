/*
 * Token request for the refresh_token grant, sending the refresh token in the form.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.NonNull;

import nl.brabezo.lemon.net.URLComponents;

public class OAuth2RefreshTokenRequester extends OAuth2Requester {

    /**
     * Takes the refresh token from an earlier token response.
     */
    public OAuth2RefreshTokenRequester(@NonNull URLComponents url, @NonNull String clientId, String clientSecret, @NonNull OAuth2Response response, String scope) {
        this(url, clientId, clientSecret, response.getRefreshToken(), scope);
    }

    public OAuth2RefreshTokenRequester(@NonNull URLComponents url, @NonNull String clientId, String clientSecret, @NonNull String refreshToken, String scope) {
        super(url, clientId, clientSecret, "refresh_token", scope);

        getForm().put("refresh_token", refreshToken);
    }
}
