/*
 * Refreshes the stored OAuth2 tokens. needsPerforming reports that a refresh is due when no
 * authorization is stored or the token expires within a minute. perform sends the stored response
 * to the environment's oauth2/token endpoint and refreshes the stored authorization on success.
 * The outcome is SUCCESS, NOT_PERFORMED carrying the exception, or AUTHENTICATION_ERROR.
 */
package nl.brabezo.parnassys.leerkracht.performer;

import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.oauth.OAuth2RefreshTokenRequester;
import nl.brabezo.lemon.oauth.OAuth2Response;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;

import org.joda.time.LocalDateTime;

public class AuthorizationPerformer extends Performer {
  private static final AuthorizationPerformer shared = new AuthorizationPerformer();

  public static AuthorizationPerformer shared() {
    return shared;
  }

  @Override
  public boolean needsPerforming() {
    SAuthorization authorization = AppContext.shared().getAuthorization();
    // One minute of margin: a token expiring at 10:00 counts as due from 09:59. With nothing
    // stored this returns true, so perform runs and reports AUTHENTICATION_ERROR.
    return authorization != null ? authorization.getResponse().getExpiresAt().minusMinutes(1).isBefore(LocalDateTime.now()) : true;
  }

  @Override
  protected void perform() {
    final SAuthorization authorization = AppContext.shared().getAuthorization();
    if (authorization != null) {
      Environment environment = AppContext.shared().getEnvironment();
      // Uses the environment's client id and secret, the stored OAuth2 response and the openid
      // scope.
      OAuth2RefreshTokenRequester requester = new OAuth2RefreshTokenRequester(environment.getLoginURL().appendPathComponents("oauth2", "token"), environment.getClientId(), environment.getClientSecret(), authorization.getResponse(), "openid");
      requester.suggest(new Consumer<PerformerResult>() {
        @Override
        public void accept(PerformerResult result) {
          OAuth2Response response = result.getOAuth2Response();
          Exception exception = result.getException();
          if (response != null) {
            authorization.refresh(response);
            finish(PerformerResult.SUCCESS);
          } else if (exception != null) {
            finish(PerformerResult.NOT_PERFORMED.withInfo(exception));
          } else {
            finish(PerformerResult.AUTHENTICATION_ERROR);
          }
        }
      });
    } else {
      finish(PerformerResult.AUTHENTICATION_ERROR);
    }
  }
}
