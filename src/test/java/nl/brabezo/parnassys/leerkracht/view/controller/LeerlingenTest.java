/*
 * Tests the pupil tab of Groep 4a. The first test checks that the tab lists the group's pupils and
 * that a search term filters them. A longer term brings in a pupil of another group from the
 * server's search, and that pupil's card then fetches the pupil in full. The second test removes
 * that pupil from the fixtures before the card opens and expects an error message. It then goes
 * back to the search and leaves it, and expects the found pupil to be gone from the local store.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;

public class LeerlingenTest extends AppTest {

  @Test
  public void listsTheGroupsPupilsSearchesAllPupilsAndOpensAFoundPupilsCard() {
    Activity main = pupils();
    assertTrue(texts(main.getWindow().getDecorView()).containsAll(List.of("Daan van Dijk", "Emma Jansen", "Noor Bakker")));
    assertFalse(shows(main, "Sem Visser"));
    search(main, "Vi");
    // A two-letter term matches nobody in the group and yields the empty-result message.
    waitUntil("a short term finds nobody in the group", () -> shows(main, "Geen leerlingen gevonden"));
    search(main, "Visser");
    waitUntil("the server's search finds a pupil of another group", () -> shows(main, "Sem Visser"));
    // The school name shows next to the found pupil because the pupil belongs to another group.
    assertTrue(shows(main, "Basisschool De Linde"));
    assertFalse(shows(main, "Emma Jansen"));
    tapText(main, "Sem Visser");
    waitUntil("the card fetches the pupil in full", () -> shows(main, "Lotte Visser"));
    assertTrue(texts(main.getWindow().getDecorView()).containsAll(List.of("9 januari 2016", "Moeder", "06-99990000")));
  }

  @Test
  public void aCardWhosePupilCannotBeFetchedSaysSoAndLeavingTheSearchDropsItsPupils() {
    Activity main = pupils();
    search(main, "Visser");
    waitUntil("the search finds the pupil", () -> shows(main, "Sem Visser"));
    // The fixtures are changed under a lock on data, so the change does not race with other code
    // that uses the fixtures under the same lock.
    synchronized (data) {
      // Removes the fourth pupil, the one the search found, so fetching that pupil in full fails.
      data.getAsJsonArray("leerlingen").remove(3);
    }
    tapText(main, "Sem Visser");
    waitUntil("a message", () -> snackbar(main) != null);
    assertEquals(main.getString(R.string.kon_leerling_niet_opvragen), snackbar(main));
    waitUntil("the card covers the list", () -> !shows(main, "Basisschool De Linde"));
    main.findViewById(R.id.back_button).performClick();
    // Back from the card restores the search, with both the term and its result still shown.
    waitUntil("the search shows again", () -> shows(main, "Sem Visser") && shows(main, "Visser"));
    main.onBackPressed();
    waitUntil("the group's pupils show again", () -> shows(main, "Emma Jansen") && !shows(main, "Sem Visser"));
    // After the search is left, no pupil with id 203 remains in the local store.
    assertNull(new LeerlingQuery().select(203L));
  }

  private Activity pupils() {
    Activity main = mainScreen("Groep 4a");
    tapText(main, "Leerlingen");
    waitUntil("the group's pupils show", () -> shows(main, "Noor Bakker"));
    return main;
  }

  /**
   * Focuses the search bar before setting the text, as typing by a user would.
   */
  private static void search(Activity main, String term) {
    EditText zoek = main.findViewById(R.id.search_bar);
    zoek.requestFocus();
    zoek.setText(term);
  }
}
