/*
 * Tests a pupil's card in the pupil tab of Groep 4a. The first test checks the card's details and
 * that tapping a phone number, mail address or home address starts the matching dial, mail or map
 * intent. It also checks copying and a confirmed anonymous call from the number's popup menu, and
 * that the option menu opens absence entry for that pupil. The second test marks a pupil's phone
 * number secret and checks that the number and address stay hidden until tapped. The revealed
 * number must be hidden again after the clock is advanced, and a pupil without a doctor must show
 * no doctor section.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;

public class IdentiteitTest extends AppTest {

  @Test
  public void aPupilsCardCallsCopiesMailsShowsTheAddressAndEntersAnAbsence() {
    Activity main = card("Emma Jansen");
    assertTrue(texts(main.getWindow().getDecorView()).containsAll(List.of("14 maart 2017", "thuis", "040-2223344", "Oma Jansen", "06-33334444",
        "Anna Jansen", "Moeder", "06-11112222", "Peters", "Huisarts", "Huisartsenpraktijk Centrum", "werk", "040-9998877")));
    tapText(main, "040-2223344");
    choose(R.id.bellen);
    assertEquals("tel:040-2223344", started(main, Intent.ACTION_DIAL));
    choose(R.id.kopieren);
    assertEquals("040-2223344", ((ClipboardManager) main.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());
    assertEquals("Gekopieerd", ShadowToast.getTextOfLatestToast());
    choose(R.id.anoniem_bellen);
    // Anonymous calling asks for confirmation first, so the dial intent is only expected after the
    // positive button is clicked and the main looper is idled.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("tel:#31#040-2223344", started(main, Intent.ACTION_DIAL));
    tapText(main, "06-33334444");
    choose(R.id.bellen);
    assertEquals("tel:06-33334444", started(main, Intent.ACTION_DIAL));
    tapText(main, "anna.jansen@mail.example");
    assertEquals("mailto:anna.jansen@mail.example", started(main, Intent.ACTION_SENDTO));
    tapText(main, "Kerkstraat 5\n5611CD Eindhoven");
    assertEquals("geo:0,0?q=Kerkstraat 5\n5611CD Eindhoven", started(main, Intent.ACTION_VIEW));
    main.findViewById(R.id.optie_menu).performClick();
    choose(R.id.absentie_invoeren);
    waitUntil("the absence entry for the pupil", () -> texts(main.findViewById(R.id.modal)).containsAll(List.of("Opslaan", "Emma Jansen")));
  }

  @Test
  public void secretNumberAndAddressShowOnlyWhenTappedAndAPupilWithoutDoctorHasNoDoctorSection() {
    // The second pupil in the fixtures gets a phone number marked secret, so the card must show a
    // placeholder instead of the number.
    JsonObject adres = data.getAsJsonArray("leerlingen").get(1).getAsJsonObject().getAsJsonObject("adres");
    adres.add("telefoonnummer", JsonParser.parseString("{id: 7116, nummer: '040-5556677', type: 'STANDAARD', geheim: true}"));
    Activity main = card("Daan van Dijk");
    assertTrue(shows(main, "Geheim adres") && shows(main, "Geheim nummer") && shows(main, "Mark van Dijk"));
    assertFalse(shows(main, "040-5556677") || shows(main, "Huisarts"));
    tapText(main, "Geheim nummer");
    assertTrue(shows(main, "040-5556677"));
    // Revealing the number must not also open its popup menu; only the next tap on the number
    // does.
    assertNull(ShadowPopupMenu.getLatestPopupMenu());
    tapText(main, "040-5556677");
    choose(R.id.bellen);
    assertEquals("tel:040-5556677", started(main, Intent.ACTION_DIAL));
    // Advancing the clock five seconds lets the card hide the revealed number again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(shows(main, "Geheim nummer"));
    tapText(main, "Geheim adres");
    assertTrue(shows(main, "Stationsweg 21-B\n5612EF Eindhoven"));
  }

  /**
   * Opens the pupil tab of Groep 4a and taps the pupil; the card counts as open once the list's
   * search hint is no longer shown.
   */
  private Activity card(String leerling) {
    Activity main = mainScreen("Groep 4a");
    tapText(main, "Leerlingen");
    waitUntil("the group's pupils show", () -> shows(main, leerling));
    tapText(main, leerling);
    waitUntil("the card covers the list", () -> !shows(main, "Zoek in alle leerlingen"));
    return main;
  }

  /**
   * Performs the item on the most recently shown popup menu, and fails the test if the menu does
   * not handle that item.
   */
  private static void choose(int item) {
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    assertTrue(menu.getMenu().performIdentifierAction(item, 0));
  }

  /**
   * Takes the next started intent off the shadow's queue and checks its action. It returns the
   * data with %23, %20 and %0A turned back into #, a space and a newline, so an encoded map query
   * compares equal to the two-line address text.
   */
  private static String started(Activity main, String action) {
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(action, intent.getAction());
    return intent.getData().toString().replace("%23", "#").replace("%20", " ").replace("%0A", "\n");
  }
}
