/*
 * Covers the colleagues tab. It checks how colleagues are grouped under organisation headers, how
 * search narrows the list and what a colleague's card shows. One colleague can appear under each
 * organisation they belong to. Search hides non-matching names and organisations left empty. A
 * secret number is labelled but not shown. Only the signed-in teacher's own card shows a user
 * name.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;

public class CollegasTest extends AppTest {

  @Test
  public void listsColleaguesPerOrganisationSearchesAndOpensACard() {
    Activity main = mainScreen("Groep 4a");
    tapText(main, "Collega's");
    waitUntil("the colleagues show", () -> shows(main, "Ahmed El Amrani"));
    // The signed-in teacher belongs to both organisations and so is listed under each of them.
    assertEquals(List.of("Basisschool De Linde", "Petra Bakker", "Karin Smit", "Jan de Vries", "Kindcentrum Het Anker", "Ahmed El Amrani", "Jan de Vries"),
        texts(main.findViewById(R.id.tableview_identiteit)).stream().filter(t -> t.length() > 2).toList());
    EditText zoek = main.findViewById(R.id.search_bar);
    // The field gets focus before the text is set.
    zoek.requestFocus();
    zoek.setText("smit");
    waitUntil("only the match shows", () -> !shows(main, "Petra Bakker"));
    assertFalse(shows(main, "Kindcentrum Het Anker"));
    tapText(main, "Karin Smit");
    waitUntil("the card shows", () -> shows(main, "k.smit@delinde.example"));
    // A secret number shows only its label, and the number itself stays hidden.
    assertTrue(shows(main, "Geheim nummer"));
    assertFalse(shows(main, "06-23456789"));
    // The options menu is hidden on another colleague's card.
    assertEquals(View.GONE, main.findViewById(R.id.optie_menu).getVisibility());
  }

  @Test
  public void onlyTheTeachersOwnCardShowsTheUserName() {
    Activity main = mainScreen("Groep 4a");
    tapText(main, "Collega's");
    waitUntil("the colleagues show", () -> shows(main, "Jan de Vries"));
    tapText(main, "Jan de Vries");
    waitUntil("the card shows", () -> shows(main, "j.devries@delinde.example"));
    assertTrue(texts(main.getWindow().getDecorView()).containsAll(List.of("jdevries", "Lindelaan 12\n5611AB Eindhoven", "werk", "040-1234567", "mobiel", "06-12345678")));
    // Waits until the card covers the list, so back returns to a settled list.
    waitUntil("the list is covered", () -> !shows(main, "Petra Bakker"));
    main.findViewById(R.id.back_button).performClick();
    // Lets the back transition finish before the next tap, so the tap reaches the list.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    tapText(main, "Petra Bakker");
    waitUntil("her card shows", () -> shows(main, "p.bakker@delinde.example"));
    // Another colleague's card shows no user name.
    assertFalse(shows(main, "pbakker"));
  }
}
