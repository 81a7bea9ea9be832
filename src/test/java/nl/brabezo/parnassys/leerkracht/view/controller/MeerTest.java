/*
 * Tests the Meer tab of the main screen. The first test checks the list of items and opens each
 * one in turn, ending on Account. Its Uitloggen goes back through the start screen to login and
 * clears the authorization, the current groups and the stored staff. The second test checks the
 * Info text and that the account's mail address, home address and mobile number start a mail, a
 * map view and a dial. The third signs in through the browser sign-in flow, with a code handed
 * back by redirect, and expects Support to be left out of Meer.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;

import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.Features;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.MedewerkerQuery;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.activity.LoginActivity;
import nl.brabezo.parnassys.leerkracht.view.activity.SplashActivity;

public class MeerTest extends AppTest {
  @Test
  public void meerOpensEachItemAndTheAccountSignsOutToTheStart() {
    LeerkrachtActivity main = mainScreen("Groep 4a");
    tapText(main, "Meer");
    NavigationController meer = (NavigationController) main.getMenuController().getController(Features.MEER);
    waitUntil("the more items show", () -> shows(main, "Info"));
    assertEquals(List.of("Meer", "Verjaardagen", "Account", "Support", "Info"), screen(meer));
    // Verjaardagen is opened straight from the Meer list, and each later item first goes back to
    // that list. The first text of the shown screen is its title, so it must equal the item.
    for (String item : new String[] {"Verjaardagen", "Support", "Info", "Account"}) {
      if (!item.equals("Verjaardagen")) main.onBackPressed();
      settle();
      tapText(main, item);
      settle();
      assertEquals(item, screen(meer).get(0));
    }
    assertEquals(List.of("Account", "JV", "Jan de Vries", "jdevries", "Lindelaan 12\n5611AB Eindhoven", "j.devries@delinde.example",
        "werk", "040-1234567", "mobiel", "06-12345678", "Uitloggen"), screen(meer));

    tapText(main, "Uitloggen");
    SplashActivity start = next(main);
    assertTrue(main.isFinishing());
    // The extra is read with true as its default, so false means the start screen was explicitly
    // told this is not the first start.
    assertFalse(start.getIntent().getBooleanExtra(SplashActivity.IS_INITIAL, true));
    LoginActivity login = next(start);
    assertTrue(shows(login, "Lokaal"));
    // The chosen environment stays, while the session data below is cleared.
    assertEquals(Environment.LOKAAL, AppContext.shared().getEnvironment());
    assertNull(AppContext.shared().getAuthorization());
    assertTrue(AppContext.shared().getHuidigeGroepIdentifiers().isEmpty());
    assertTrue(new MedewerkerQuery().selectAll().isEmpty());
  }

  @Test
  public void infoShowsTheVersionAndAccountItemsDoWhatTheirHandlersDo() {
    LeerkrachtActivity main = mainScreen("Groep 4a");
    tapText(main, "Meer");
    settle();
    tapText(main, "Info");
    settle();
    assertTrue(shows(main, "Leerkracht 1.2.10 (36)"));
    main.onBackPressed();
    settle();
    tapText(main, "Account");
    settle();
    tapText(main, "j.devries@delinde.example");
    Intent mail = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:j.devries@delinde.example", mail.getDataString());
    tapText(main, "Lindelaan 12\n5611AB Eindhoven");
    assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    tapText(main, "06-12345678");
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.bellen, 0);
    Intent dial = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:06-12345678", dial.getDataString());
  }

  @Test
  public void afterGoogleSignInMeerLeavesOutSupport() {
    LoginActivity login = next(splash());
    typeAndSignIn(login, "psys!", "");
    // Clicking the item at LOKAAL's ordinal picks the local environment, as long as the dialog
    // lists environments in enum order.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Environment.LOKAAL.ordinal());
    login.findViewById(R.id.login_google).performClick();
    waitUntil("the custom tab opens", () -> shadowOf(login).peekNextStartedActivity() != null);
    // The browser tab's URL gets the login form posted to it, and the Location header of the reply
    // carries the code back.
    String code = http(shadowOf(login).getNextStartedActivity().getDataString() + "&aanmelden=x", "gebruikersnaam=jdevries&wachtwoord=welkom01").getHeaderField("Location");
    // A new LoginActivity started with a VIEW intent on that redirect receives the code, as when
    // the browser hands it back, and moves on to the splash screen.
    Activity splash = next(Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(code))).setup().get());
    Activity groepen = next(splash);
    waitUntil("the groups show", () -> shows(groepen, "Groep 4a"));
    tapText(groepen, "Groep 4a");
    tapText(groepen, "Verder");
    waitUntil("the group choice closes", groepen::isFinishing);
    // The splash screen is resumed once the group choice has closed; after that it opens the main
    // screen.
    ShadowInstrumentation.getInstrumentation().callActivityOnResume(splash);
    LeerkrachtActivity main = next(splash);
    tapText(main, "Meer");
    settle();
    // After this sign-in the Meer list has no Support item.
    assertEquals(List.of("Meer", "Verjaardagen", "Account", "Info"), screen((NavigationController) main.getMenuController().getController(Features.MEER)));
  }

  /**
   * Returns the texts of the fragment that the tab's navigation controller currently shows.
   */
  private static List<String> screen(NavigationController tab) {
    return texts(tab.getCurrent().getFragment().getView());
  }

  /** Lets screen transitions finish, as a user waits for them. */
  private static void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }
}
