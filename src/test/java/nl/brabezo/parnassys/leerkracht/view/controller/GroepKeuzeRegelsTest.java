/*
 * Checks the group-choice limits end to end against the fixture data. The first test adds nine
 * groups so that, with the two groups already there, more than ten can be picked. It then walks
 * the choice screen through an empty pick, ten picks and a refused eleventh. The second test
 * empties the group list and expects the account to be signed out and the screen to close.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

/** The rules of group choice: at least one group, at most ten; an account without groups is signed out. */
@Config(qualifiers = "h1200dp")
public class GroepKeuzeRegelsTest extends AppTest {
  @Test
  public void minimaalEenEnHoogstensTienGroepen() {
    // The nine extra groups get ids 20 to 28 and names ending in a to i, since 'a' + i for i =
    // 0..8 runs from a to i.
    JsonArray groepen = data.getAsJsonArray("groepen");
    for (int i = 0; i < 9; i++) {
      JsonObject g = new JsonObject();
      g.addProperty("id", 20 + i);
      g.addProperty("organisatie", 1);
      g.addProperty("naam", "Groep 8" + (char) ('a' + i));
      groepen.add(g);
    }
    Activity keuze = signIn("jdevries", "welkom01");
    waitUntil("the groups show", () -> shows(keuze, "Groep 1/2"));
    tapText(keuze, "Verder");
    waitUntil("at least one is asked for", () -> shows(keuze, "Selecteer minimaal één groep."));
    // Continuing with nothing picked must leave the stored selection empty and keep the choice
    // screen open.
    assertTrue(AppContext.shared().getHuidigeGroepIdentifiers().isEmpty());
    assertFalse(keuze.isFinishing());

    for (int i = 0; i < 9; i++) tapText(keuze, "Groep 8" + (char) ('a' + i));
    tapText(keuze, "Groep 4a");
    // Nine new groups plus Groep 4a make ten, so this eleventh tap is refused: the assertions
    // below expect exactly ten ids, none of them 12.
    tapText(keuze, "Groep 1/2");
    waitUntil("the maximum is told", () -> shows(keuze, "Het maximum aantal groepen is bereikt."));
    tapText(keuze, "Verder");
    assertEquals(10, AppContext.shared().getHuidigeGroepIdentifiers().size());
    assertFalse(AppContext.shared().getHuidigeGroepIdentifiers().contains(12L));
  }

  @Test
  public void zonderGroepenWordtUitgelogd() {
    // Replacing the groups array with an empty one leaves the signed-in account with no groups at
    // all.
    data.add("groepen", new JsonArray());
    Activity keuze = signIn("jdevries", "welkom01");
    waitUntil("no groups are told", () -> shows(keuze, "Er zijn geen groepen gevonden."));
    waitUntil("the account is signed out", keuze::isFinishing);
    assertNull(AppContext.shared().getAuthorization());
  }
}
