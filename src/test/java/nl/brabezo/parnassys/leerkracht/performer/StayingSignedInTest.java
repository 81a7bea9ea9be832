/*
 * Follows a signed-in session through an expiring access token and then a refused refresh. With a
 * lifetime of three, a real sleep lets the token expire before the server data changes. Switching
 * tabs then forces a fetch that can only succeed after a refresh. A refresh token used up through
 * refresh makes perform end in an authentication error, which must lead from the main screen via
 * splash to login and keep the environment. The second half repeats this on a new main screen
 * after destroying the first, to check the closed screen no longer reacts.
 */
package nl.brabezo.parnassys.leerkracht.performer;

import static nl.brabezo.parnassys.leerkracht.performer.AuthorizationPerformerTest.perform;
import static nl.brabezo.parnassys.leerkracht.performer.AuthorizationPerformerTest.refresh;
import static nl.brabezo.parnassys.leerkracht.performer.AuthorizationPerformerTest.response;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;

import org.junit.Test;

import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.activity.LoginActivity;
import nl.brabezo.parnassys.leerkracht.view.activity.SplashActivity;

public class StayingSignedInTest extends AppTest {
  @Test
  public void anExpiredTokenIsRefreshedForTheNextFetchAndARefusedRefreshLogsOutToTheStart() throws InterruptedException {
    data.getAsJsonObject("settings").addProperty("tokenLifetime", 3);
    LeerkrachtActivity main = mainScreen("Groep 4a");
    String token = response().getAccessToken();
    // The 3.5 second sleep outlasts the lifetime of 3 set above, so the next fetch finds the token
    // expired.
    Thread.sleep(3500);
    // The change to pupil 200 is made under the lock on data, as the other accesses to the shared
    // server data in these tests are.
    synchronized (data) {
      for (JsonElement l : data.getAsJsonArray("leerlingen"))
        if (l.getAsJsonObject().get("id").getAsLong() == 200) l.getAsJsonObject().addProperty("roepnaam", "Fleur");
    }
    tapText(main, "Leerlingen");
    // The new roepnaam only reaches the table through a fetch that succeeded, and that needs the
    // refreshed token.
    waitUntil("the pupils are fetched again", () -> "Fleur".equals(new LeerlingQuery().select(200L).getRoepnaam()));
    assertNotEquals(token, response().getAccessToken());

    // Using up the app's refresh token from outside makes the app's next refresh fail.
    assertEquals(200, refresh(response().getRefreshToken()));
    assertEquals(PerformerResult.AUTHENTICATION_ERROR, perform());
    SplashActivity start = next(main);
    assertTrue(main.isFinishing());
    assertTrue(next(start) instanceof LoginActivity);
    assertFalse(AppContext.shared().isAuthorized());
    // Signing out also forgets the chosen groups, while the environment stays.
    assertTrue(AppContext.shared().getHuidigeGroepIdentifiers().isEmpty());
    assertEquals(Environment.LOKAAL, AppContext.shared().getEnvironment());

    // The first main screen is destroyed before signing in again, so the last assertion can check
    // that a closed screen no longer starts anything on logout.
    destroy(main);
    LeerkrachtActivity again = mainScreen("Groep 4a");
    assertEquals(200, refresh(response().getRefreshToken()));
    assertEquals(PerformerResult.AUTHENTICATION_ERROR, perform());
    assertTrue(next(again) instanceof SplashActivity);
    // Runs pending main-looper work, so any late reaction by the old screen would already have
    // started an activity.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull("the closed main screen no longer reacts", shadowOf(main).getNextStartedActivity());
  }
}
