/*
 * Drives the app's token refresh against the local test server. Tests sign in and wait until the
 * groups show, and a short tokenLifetime in settings makes the new token due. perform passes a
 * callback to suggest and waits for its result. refresh posts a refresh-token grant as a second
 * client would, so its status shows whether the server still accepts a token. A test can also use
 * up the app's token that way before the app refreshes. perform, refresh and response are
 * package-visible statics that StayingSignedInTest also imports.
 */
package nl.brabezo.parnassys.leerkracht.performer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import nl.brabezo.lemon.oauth.OAuth2Response;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.Environment;

public class AuthorizationPerformerTest extends AppTest {
  @Test
  public void aTokenNotYetDueIsKept() {
    settled(signIn("jdevries", "welkom01"));
    OAuth2Response before = response();
    // With the default lifetime the token is not due, so nothing is performed and the old refresh
    // token still works afterwards.
    assertEquals(PerformerResult.NOT_PERFORMED, perform());
    assertEquals(before.getAccessToken(), response().getAccessToken());
    assertEquals(200, refresh(before.getRefreshToken()));
  }

  @Test
  public void aDueTokenIsReplacedAndItsRefreshTokenIsUsedUp() {
    // A lifetime of 30 makes the freshly issued token count as due, so perform is expected to
    // refresh it.
    data.getAsJsonObject("settings").addProperty("tokenLifetime", 30);
    settled(signIn("jdevries", "welkom01"));
    OAuth2Response before = response();
    assertEquals(PerformerResult.SUCCESS, perform());
    assertNotEquals(before.getAccessToken(), response().getAccessToken());
    // A refresh token works only once: the server answers 400 to the one just replaced and 200 to
    // the new one.
    assertEquals(400, refresh(before.getRefreshToken()));
    assertEquals(200, refresh(response().getRefreshToken()));
  }

  @Test
  public void aRefusedRefreshDuringTheGroupChoiceLogsOut() {
    data.getAsJsonObject("settings").addProperty("tokenLifetime", 30);
    Activity groepen = settled(signIn("jdevries", "welkom01"));
    // Using up the app's refresh token here makes the app's own refresh fail next.
    assertEquals(200, refresh(response().getRefreshToken()));
    assertEquals(PerformerResult.AUTHENTICATION_ERROR, perform());
    waitUntil("the group choice closes", groepen::isFinishing);
    // The refused refresh clears both authorization and account but keeps the chosen environment.
    assertNull(AppContext.shared().getAuthorization());
    assertNull(AppContext.shared().getAccount());
    assertEquals(Environment.LOKAAL, AppContext.shared().getEnvironment());
  }

  @Test
  public void withoutNetworkTheTeacherStaysSignedIn() {
    data.getAsJsonObject("settings").addProperty("tokenLifetime", 30);
    Activity groepen = settled(signIn("jdevries", "welkom01"));
    String token = response().getAccessToken();
    // With the server stopped, the refresh cannot connect. The result is not performed and carries
    // the connect exception, and the session and screen stay as they were.
    server().stop();
    PerformerResult result = perform();
    assertEquals(PerformerResult.NOT_PERFORMED, result);
    assertTrue(result.getException() instanceof ConnectException);
    assertEquals(token, response().getAccessToken());
    assertTrue(AppContext.shared().isAuthorized());
    assertFalse(groepen.isFinishing());
  }

  /** The group choice once its groups show (their fetch done). */
  private static Activity settled(Activity groepen) {
    waitUntil("the groups show", () -> shows(groepen, "Groep 4a"));
    return groepen;
  }

  static OAuth2Response response() {
    return AppContext.shared().getAuthorization().getResponse();
  }

  static PerformerResult perform() {
    // The one-element array lets the callback store its result, and waitUntil polls until it has.
    PerformerResult[] result = {null};
    AuthorizationPerformer.shared().suggest(r -> result[0] = r);
    waitUntil("the refresh ends", () -> result[0] != null);
    return result[0];
  }

  /** Refreshes with the token as another client would (using it up); returns the status. */
  static int refresh(String refreshToken) {
    try {
      // URL is the local server's base address.
      HttpURLConnection c = (HttpURLConnection) new URL(URL + "/login/oauth2/token").openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      // Identifies as the app's client with HTTP Basic, the way the token endpoint is called.
      c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("leerkracht-app:lokaal-geheim".getBytes(StandardCharsets.UTF_8)));
      try (OutputStream out = c.getOutputStream()) {
        // The refresh token is passed through enc before it goes into the form-encoded body.
        out.write(("grant_type=refresh_token&refresh_token=" + enc(refreshToken)).getBytes(StandardCharsets.UTF_8));
      }
      // For an error status such as 400, getResponseCode returns the code instead of throwing,
      // which the refusal checks rely on.
      return c.getResponseCode();
    } catch (IOException e) {
      // Wrapping the IOException lets callers use refresh inside assertions without a throws
      // clause.
      throw new UncheckedIOException(e);
    }
  }
}
