/*
 * Classifies the error code of a token response into the standard OAuth 2 categories.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.Nullable;

public enum OAuth2ErrorType {
    INVALID_REQUEST, INVALID_CLIENT, INVALID_GRANT, UNAUTHORIZED_CLIENT, UNSUPPORTED_GRANT_TYPE, INVALID_SCOPE, OTHER;

    @Nullable
    public static OAuth2ErrorType ofMessage(@Nullable String message) {
        if (message == null) {
            return OTHER;
        }

        switch (message) {
            case "invalid_request":
                return INVALID_REQUEST;
            case "invalid_client":
                return INVALID_CLIENT;
            case "invalid_grant":
                return INVALID_GRANT;
            case "unauthorized_client":
                return UNAUTHORIZED_CLIENT;
            case "unsupported_grant_type":
                return UNSUPPORTED_GRANT_TYPE;
            case "invalid_scope":
                return INVALID_SCOPE;
        }

        return OTHER;
    }
}
