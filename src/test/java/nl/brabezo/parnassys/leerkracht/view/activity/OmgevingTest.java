/*
 * Covers how the server environment is chosen at login. A special user name with an empty password
 * opens a choice dialog. A code and "?" before the user name picks the environment directly and is
 * stripped from the field. The second test also signs out through AUTHENTICATION_LOGOUT and checks
 * that the environment and its label remain on the next login screen.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class OmgevingTest extends AppTest {
  @Test
  public void secretUserNameWithoutPasswordOpensTheEnvironmentDialog() {
    LoginActivity login = next(splash());
    typeAndSignIn(login, "psys!", "");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(login.getString(R.string.selecteer_omgeving), shadowOf(dialog).getTitle().toString());
    // The dialog's items follow the enum's order, so an environment's ordinal is its item index.
    assertEquals("Lokaal", shadowOf(dialog).getItems()[Environment.LOKAAL.ordinal()].toString());
    shadowOf(dialog).clickOnItem(Environment.LOKAAL.ordinal());
    assertEquals(Environment.LOKAAL, AppContext.shared().getEnvironment());
    // After the choice the special user name is cleared from the field.
    assertEquals("", ((TextView) login.findViewById(R.id.gebruikersnaam)).getText().toString());
    assertTrue(shows(login, "Lokaal"));
  }

  @Test
  public void codeBeforeTheUserNamePicksTheEnvironmentWhichSurvivesSignOut() {
    LoginActivity login = next(splash());
    assertTrue(!shows(login, "Lokaal"));
    typeAndSignIn(login, "lok?jdevries", "welkom01");
    // Only the plain user name remains in the field, and the chosen environment's label shows.
    assertEquals("jdevries", ((TextView) login.findViewById(R.id.gebruikersnaam)).getText().toString());
    assertTrue(shows(login, "Lokaal"));
    // Waits until the web sign-in finishes and the login screen starts the next activity.
    browse(login, null, null, () -> shadowOf(login).peekNextStartedActivity() != null);
    SplashActivity splash = next(login);
    GroepenActivity groepen = next(splash);
    assertEquals(100L, (long) AppContext.shared().getAccount().getIdentifier());
    // Sending the logout result finishes the group choice at once.
    AppContext.shared().notify(PerformerResults.AUTHENTICATION_LOGOUT);
    assertTrue(groepen.isFinishing());
    // Going back to splash makes it start the login screen again.
    back(splash);
    LoginActivity again = next(splash);
    assertEquals(Environment.LOKAAL, AppContext.shared().getEnvironment());
    assertTrue(shows(again, "Lokaal"));
  }
}
