/*
 * Base for requests to the token endpoint. The constructor prepares a POST with a JSON accept
 * header, URL-encoded form content and HTTP Basic client credentials. It also starts a form with
 * grant_type and scope, which subclasses extend in their constructors. request encodes the form
 * into the body, and receive turns the reply into a success, authentication-error or request-error
 * result.
 */
package nl.brabezo.lemon.oauth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.collection.Form;
import nl.brabezo.lemon.exception.ParseException;
import nl.brabezo.lemon.http.HTTPAuthorization;
import nl.brabezo.lemon.http.HTTPMethod;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.operator.JSONParser;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.requester.Requester;
import nl.brabezo.lemon.util.ListUtil;

public abstract class OAuth2Requester extends Requester {

    private Form form;

    protected OAuth2Requester(@NonNull URLComponents url, @NonNull String clientId, String clientSecret, @NonNull String grantType, String scope) {
        super(
                new HTTPRequest(url)
                        .setMethod(HTTPMethod.POST)
                        .setAccept("application/json")
                        .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                        .setAuthorization(HTTPAuthorization.basic(clientId, clientSecret))
        );

        form = new Form();
        form.put("grant_type", grantType);
        form.put("scope", scope);
    }

    protected Form getForm() {
        return form;
    }

    @Override
    protected final void request(@NonNull HTTPRequest request) throws Exception {
        // The form is encoded at send time, so fields added by subclass constructors after super
        // returns are included.
        request.setBody(form.urlEncoded());

        super.request(request);
    }

    @Override
    protected void receive(@NonNull HTTPResponse response) throws Exception {
        Data data = response.getBody();

        // Checks in this order. A valid token response gives SUCCESS. Otherwise a parsable error
        // body gives AUTHENTICATION_ERROR carrying the status and the error, and any other body
        // gives AUTHENTICATION_ERROR carrying the raw response. No body at all gives
        // REQUEST_ERROR.
        if (data != null) {
            OAuth2Response auth = getResponse(data);

            if (auth != null) {
                finish(PerformerResult.SUCCESS.withInfo(auth));
            } else {
                OAuth2Error error = getError(data);

                if (error != null) {
                    finish(PerformerResult.AUTHENTICATION_ERROR.withInfo(new OAuth2Error(response.getStatus(), error)));
                } else {
                    finish(PerformerResult.AUTHENTICATION_ERROR.withInfo(response));
                }
            }
        } else {
            finish(PerformerResult.REQUEST_ERROR.withInfo(response));
        }
    }

    @Nullable
    private OAuth2Response getResponse(@NonNull Data data) {
        try {
            // Parse failures are swallowed so that receive can try the error shape next.
            OAuth2Response auth = ListUtil.getFirst(new JSONParser<>(OAuth2Response.class).parse(data));

            // A body without a refresh token is not treated as success, even when it has an access
            // token; it falls through to error parsing.
            if (auth != null && auth.getAccessToken() != null && auth.getRefreshToken() != null) {
                return auth;
            }
        } catch (ParseException e) {

        }

        return null;
    }

    @Nullable
    private OAuth2Error getError(@NonNull Data data) {
        try {
            OAuth2Error error = ListUtil.getFirst(new JSONParser<>(OAuth2Error.class).parse(data));

            if (error != null) {
                return error;
            }
        } catch (ParseException e) {

        }

        return null;
    }
}
