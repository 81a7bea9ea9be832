/*
 * Tests the three ways a sign-in can come back to the login screen against the local environment.
 * A school-portal sign-in is driven through browse. A Google sign-in has the test follow the
 * custom tab's URL over HTTP itself and hand the redirect back to the app's callback activity. A
 * code from an authorize request the app never made must not sign in. The two successful cases
 * expect two more activities, ending in GroepenActivity, and account identifier 100.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import org.junit.Test;

import java.net.HttpURLConnection;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class LoginPortaalTest extends AppTest {
  @Test
  public void signsInThroughTheSchoolPortal() {
    LoginActivity login = next(splash());
    chooseEnvironment(login, Environment.LOKAAL);
    login.findViewById(R.id.login_schoolportaal).performClick();
    // The wait ends once the login activity has started another activity, which is the hand-over
    // the next line follows.
    browse(login, "jdevries", "welkom01", () -> shadowOf(login).peekNextStartedActivity() != null);
    // Two steps lead from the login screen through an intermediate activity to the groups screen.
    assertTrue(next(next(login)) instanceof GroepenActivity);
    assertEquals(100L, (long) AppContext.shared().getAccount().getIdentifier());
  }

  @Test
  public void signsInThroughGoogle() {
    LoginActivity login = next(splash());
    chooseEnvironment(login, Environment.LOKAAL);
    login.findViewById(R.id.login_google).performClick();
    // peek leaves the started intent in place, so the next line can still take it.
    waitUntil("the custom tab opens", () -> shadowOf(login).peekNextStartedActivity() != null);
    Intent tab = shadowOf(login).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, tab.getAction());
    assertEquals("/login/idp/google", tab.getData().getPath());
    // The credentials are posted to the tab's URL plus "&aanmelden=x", the same action SignIn.idp
    // puts in its form. On success the response's Location header holds the redirect URI with the
    // code appended.
    HttpURLConnection c = http(tab.getDataString() + "&aanmelden=x", "gebruikersnaam=jdevries&wachtwoord=welkom01");
    Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location")));
    // The callback is resolved through the package manager, so the app's own intent filter for the
    // redirect URI decides which activity receives it.
    ActivityInfo app = login.getPackageManager().resolveActivity(callback, 0).activityInfo;
    LoginActivity back = start(callback.setClassName(app.packageName, app.name));
    assertTrue(next(next(back)) instanceof GroepenActivity);
    assertEquals(100L, (long) AppContext.shared().getAccount().getIdentifier());
  }

  @Test
  public void aCodeFromASignInTheAppDidNotStartDoesNotSignIn() {
    LoginActivity login = next(splash());
    chooseEnvironment(login, Environment.LOKAAL);
    login.findViewById(R.id.login_google).performClick();
    // getNextStartedActivity consumes the tab intent, so the check at the end sees only activities
    // started after the callback arrives.
    waitUntil("the custom tab opens", () -> shadowOf(login).getNextStartedActivity() != null);
    // The test makes its own authorize request without a code_challenge, so the code that comes
    // back belongs to no sign-in the app started.
    String idp = http(Environment.LOKAAL.getLoginURL() + "/oauth2/authorize?client_id=" + Environment.LOKAAL.getClientId()
        + "&response_type=code&redirect_uri=psyslk://oauth/callback", null).getHeaderField("Location");
    Uri code = Uri.parse(http(idp + "&aanmelden=x", "gebruikersnaam=jdevries&wachtwoord=welkom01").getHeaderField("Location"));
    LoginActivity back = start(new Intent(Intent.ACTION_VIEW, code, login, LoginActivity.class));
    // Either the error text or a started activity ends the wait; the assertion below tells the two
    // outcomes apart.
    waitUntil("the sign-in ends", () -> shows(back, back.getString(R.string.kon_account_niet_opvragen)) || shadowOf(back).peekNextStartedActivity() != null);
    assertNull(shadowOf(back).peekNextStartedActivity());
  }
}
