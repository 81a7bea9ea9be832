/*
 * Covers sign-in through the login screen and its web page. The cases are a good sign-in, empty
 * fields, a wrong password, a refused code, an account without the app right, an unavailable
 * server and an unsupported API version. message signs in from the splash screen and maps the
 * snackbar text back to one of five string resources, so tests compare resource ids. A text
 * outside those five fails with the text in the error. Server behaviour is switched through
 * settings in the shared data before the sign-in starts.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.google.gson.JsonArray;

import org.junit.Test;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class LoginTest extends AppTest {
  @Test
  public void signsInWithUserNameAndPasswordAndGoesToGroupChoice() {
    assertTrue(signIn("jdevries", "welkom01") instanceof GroepenActivity);
    // Account 100 is the account of this user name in the test data.
    assertEquals(100L, (long) AppContext.shared().getAccount().getIdentifier());
    assertTrue(AppContext.shared().isAuthorized());
  }

  @Test
  public void emptyFieldsAreRefused() {
    assertEquals(R.string.vul_geldige_gebruikersnaam_in, message("", "welkom01"));
    // The lok? prefix picks the local environment, as OmgevingTest checks; what is refused here is
    // only the empty password.
    assertEquals(R.string.vul_geldig_wachtwoord_in, message("lok?jdevries", ""));
  }

  @Test
  public void wrongPasswordStaysOnTheLoginPageAndARefusedCodeIsReported() {
    LoginActivity login = next(splash());
    typeAndSignIn(login, "lok?jdevries", "fout");
    // Waits until the loaded page shows the server's wrong-credentials text, meaning the sign-in
    // stayed on the server's login page.
    browse(login, null, null, () -> page != null && page.contains("Onjuiste gebruikersnaam of wachtwoord."));
    // A callback with a code the server does not know makes the token exchange fail, which the app
    // reports as wrong credentials.
    navigate(find(login.getWindow().getDecorView(), WebView.class), "psyslk://oauth/callback?code=onbekend", null);
    browse(login, null, null, () -> snackbar(login) != null);
    assertEquals(login.getString(R.string.onjuiste_gebruikersnaam_wachtwoord), snackbar(login));
  }

  @Test
  public void accountWithoutTheAppRightIsRefused() {
    assertEquals(R.string.geen_rechten_inloggen, message("lok?pbakker", "welkom02"));
    assertFalse(AppContext.shared().isAuthorized());
  }

  @Test
  public void unavailableSignInServerIsReported() {
    // The unavailable setting makes the test server refuse the sign-in as temporarily unavailable.
    data.getAsJsonObject("settings").addProperty("unavailable", true);
    assertEquals(R.string.momenteel_niet_beschikbaar, message("lok?jdevries", "welkom01"));
  }

  @Test
  public void refusedApiVersionIsReported() {
    JsonArray types = new JsonArray();
    // The server is set to accept only this v2 media type, so the app's API version is refused.
    types.add("application/vnd.leerkracht.v2+json");
    data.getAsJsonObject("settings").add("mediaTypes", types);
    assertEquals(R.string.versie_niet_ondersteund, message("lok?jdevries", "welkom01"));
  }

  /** Signs in from the start and returns the message the login screen shows, as its string resource. */
  private int message(String user, String password) {
    LoginActivity login = next(splash());
    typeAndSignIn(login, user, password);
    browse(login, null, null, () -> snackbar(login) != null);
    // Returns the first of these resources whose text equals the snackbar; the order only matters
    // if two texts are equal.
    for (int id : new int[] {R.string.vul_geldige_gebruikersnaam_in, R.string.vul_geldig_wachtwoord_in, R.string.geen_rechten_inloggen,
        R.string.momenteel_niet_beschikbaar, R.string.versie_niet_ondersteund})
      if (login.getString(id).equals(snackbar(login))) return id;
    throw new AssertionError("Unexpected message: " + snackbar(login));
  }
}
