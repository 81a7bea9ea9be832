/*
 * Error body of a failed token request, read from the JSON fields error and error_description,
 * with the HTTP status attached by the copy constructor.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import nl.brabezo.lemon.http.HTTPStatus;

public class OAuth2Error {

    private HTTPStatus status;

    @SerializedName("error") private String message;
    @SerializedName("error_description") private String description;

    /**
     * OAuth2Requester builds this from a parsed error plus the response status, because the parsed
     * body carries no status.
     */
    OAuth2Error(@NonNull HTTPStatus status, @NonNull OAuth2Error error) {
        this.status = status;

        message = error.message;
        description = error.description;
    }

    @Nullable public HTTPStatus getStatus() {
        return status;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public OAuth2ErrorType getType() {
        return OAuth2ErrorType.ofMessage(message);
    }
}
