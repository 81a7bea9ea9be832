/*
 * Checks the forgot-password link. After the local environment is picked, it opens the server's
 * reset page in a web view inside the login screen with its title shown. Back closes only that
 * page and starts no other activity.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.R;

public class WachtwoordVergetenTest extends AppTest {
  @Test
  public void opensTheResetPageAndClosesAgain() {
    LoginActivity login = next(splash());
    chooseEnvironment(login, Environment.LOKAAL);
    login.findViewById(R.id.wachtwoord_vergeten).performClick();
    browse(login, null, null, () -> page != null && page.contains("Wachtwoord vergeten"));
    WebView view = find(login.getWindow().getDecorView(), WebView.class);
    // The reset page comes from the same server as the chosen environment.
    assertEquals(URL + "/login/wachtwoordreset", shadowOf(view).getLastLoadedUrl());
    assertTrue(shows(login, login.getString(R.string.wachtwoord_vergeten_titel)));
    login.onBackPressed();
    // Back removes the web view from the login screen instead of leaving the activity.
    waitUntil("the page closes", () -> find(login.getWindow().getDecorView(), WebView.class) == null);
    assertNull(shadowOf(login).getNextStartedActivity());
  }
}
