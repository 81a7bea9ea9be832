/*
 * Exercises switching the current group. An absence is added to the fixtures so that the absence
 * tab shows a pupil of the first group. The toolbar badge then opens the switch list, a tap makes
 * another group current, and the absence and pupil tabs follow it. The same list leads to the
 * group choice, where a third group is added. An observer on that group's absence fetcher checks
 * that loading does not end before that group's absences are fetched, and the current group must
 * not change through the choice.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.activity.GroepenActivity;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;

/** Job 7: the toolbar's badge opens the switch list; a tap makes that group current and the tabs follow it. */
public class GroepWisselTest extends AppTest {
  @Test
  public void wisseltDeHuidigeGroepEnWijzigtDeGroepen() {
    JsonObject a = new JsonObject();
    // The absence runs from 08:30 to 12:00 on the Monday of the current week, so it falls in this
    // week whatever day the test runs.
    String maandag = LocalDate.now().with(DayOfWeek.MONDAY).toString();
    a.addProperty("id", 990);
    a.addProperty("leerling", 200);
    a.addProperty("reden", 50);
    a.addProperty("beginDatumTijd", maandag + "T08:30:00.000");
    a.addProperty("eindDatumTijd", maandag + "T12:00:00.000");
    data.getAsJsonArray("absentiemeldingen").add(a);
    LeerkrachtActivity main = mainScreen("Groep 1/2", "Groep 4a");
    waitUntil("the absences of Groep 1/2 show", () -> shows(main, "Finn Mulder"));
    assertFalse(shows(main, "Emma Jansen"));

    // The badge reads 1 here and 4 after the switch, as the later wait expects; tapping it opens
    // the switch list.
    tapText(main, "1");
    waitUntil("the switch list opens", () -> shows(main, "Groepen wijzigen"));
    assertTrue(shows(main, "Kindcentrum Het Anker") && shows(main, "Basisschool De Linde"));
    tapText(main, "Groep 4a");
    // The switch list is a modal, so it counts as closed once the activity has no modal
    // controller.
    waitUntil("the switch list closes", () -> main.getModalController() == null);
    assertEquals(10, AppContext.shared().getHuidigeGroep().getGroep().getIdentifier());
    waitUntil("the absences of Groep 4a show", () -> shows(main, "Emma Jansen") && !shows(main, "Finn Mulder") && shows(main, "4"));
    tapText(main, "Leerlingen");
    waitUntil("the pupils of Groep 4a show", () -> shows(main, "Daan van Dijk") && !shows(main, "Finn Mulder"));

    tapText(main, "4");
    waitUntil("the switch list opens", () -> shows(main, "Groepen wijzigen"));
    tapText(main, "Groepen wijzigen");
    Activity groepen = next(main);
    assertTrue(groepen instanceof GroepenActivity);
    waitUntil("the groups show", () -> shows(groepen, "Groep 5b"));
    tapText(groepen, "Groep 5b");
    // Groep 1/2 and 4a are fresh and answer at once: loading may only end once 5b has loaded too.
    boolean[] klaarTeVroeg = {false};
    PerformerObserver observer = new PerformerObserver() {
      public void performerStarted(Performer performer) {
      }

      public void performerFinished(Performer performer, PerformerResult result) {
        // The flag is ORed over every finished fetch, so a single early Klaar stays recorded even
        // if later checks no longer find it.
        klaarTeVroeg[0] |= shows(groepen, "Klaar");
      }
    };
    // The observer is registered before Verder is tapped, so no finish of the group 11 fetch is
    // missed.
    AbsentiemeldingFetcher.groep(EntityIdentifier.of(11L)).addObserver(observer);
    tapText(groepen, "Verder");
    // The new group's id 11 is appended after 12 and 10, and the earlier order is kept.
    assertEquals(List.of(12L, 10L, 11L), AppContext.shared().getHuidigeGroepIdentifiers());
    waitUntil("the group choice closes", groepen::isFinishing);
    assertFalse("loading ended before Groep 5b was loaded", klaarTeVroeg[0]);
    assertEquals(10, AppContext.shared().getHuidigeGroep().getGroep().getIdentifier());
    assertTrue(shows(main, "Groep 5b"));
  }
}
