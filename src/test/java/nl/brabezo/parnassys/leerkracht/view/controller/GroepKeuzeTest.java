/*
 * Checks the group choice that follows a sign-in without current groups. The test first sets the
 * server's page size to 1 and seeds an absence this Monday for pupil 203. It signs in, expects
 * GroepenActivity with every school and group listed, picks Groep 5b and confirms. It then checks
 * that the choice is stored, that the group's absences were fetched, and that the closed screen
 * leaves no observer on GroepFetcher. Finally it expects the main screen with the absences feature
 * selected.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.Features;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.GroepFetcher;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.activity.GroepenActivity;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;

/** Job 6: after sign-in without current groups, the year's groups (every page) are offered per school; the choice is loaded and leads to the absences. */
public class GroepKeuzeTest extends AppTest {
  @Test
  public void kiestEenGroepEnGaatNaarDeAbsenties() {
    // With one item per page, all three groups can only appear if several pages are fetched.
    data.getAsJsonObject("settings").addProperty("pageSize", 1);
    JsonObject a = new JsonObject();
    String maandag = LocalDate.now().with(DayOfWeek.MONDAY).toString();
    a.addProperty("id", 990);
    a.addProperty("leerling", 203);
    a.addProperty("reden", 51);
    a.addProperty("beginDatumTijd", maandag + "T08:30:00.000");
    a.addProperty("eindDatumTijd", maandag + "T10:00:00.000");
    data.getAsJsonArray("absentiemeldingen").add(a);
    Activity login = next(splash());
    typeAndSignIn(login, "lok?jdevries", "welkom01");
    browse(login, null, null, () -> shadowOf(login).peekNextStartedActivity() != null);
    // A snapshot taken before the group screen exists, so only observers that the group screen
    // adds are checked after it is destroyed.
    List<PerformerObserver> before = GroepFetcher.shared().getObservers();
    Activity splash = next(login), groepen = next(splash);
    assertTrue(groepen instanceof GroepenActivity);
    waitUntil("the groups show", () -> shows(groepen, "Groep 1/2"));
    // The exact list fixes the order: each school heading, then each group's number before its
    // name, then the "Verder" button.
    assertEquals(List.of("Groepen", "Basisschool De Linde", "4", "Groep 4a", "5", "Groep 5b", "Kindcentrum Het Anker", "1", "Groep 1/2", "Verder"),
        texts(groepen.getWindow().getDecorView()));

    tapText(groepen, "Groep 5b");
    tapText(groepen, "Verder");
    // 11 is the identifier of Groep 5b, stored as the only current group.
    assertEquals(List.of(11L), AppContext.shared().getHuidigeGroepIdentifiers());
    waitUntil("the groups are loaded", () -> shows(groepen, "Klaar"));
    // A set last-performed time shows that the group's absences were fetched as part of loading
    // the choice.
    assertNotNull(AbsentiemeldingFetcher.groep(EntityIdentifier.of(11L)).getLastPerformedAt());
    waitUntil("the group choice closes", groepen::isFinishing);
    destroy(groepen);
    assertTrue("the closed group choice stops following the group fetcher",
        GroepFetcher.shared().getObservers().stream().filter(o -> o instanceof GroepSelectieController).allMatch(before::contains));
    // Pausing and resuming the splash screen is what the test relies on to move it on to the main
    // screen.
    new Instrumentation().callActivityOnPause(splash);
    new Instrumentation().callActivityOnResume(splash);
    LeerkrachtActivity main = next(splash);
    // The absence seeded at the start appears under the chosen group, shown by its pupil's name
    // and the "5".
    waitUntil("the absences of Groep 5b show", () -> shows(main, "Sem Visser") && shows(main, "5"));
    assertEquals(Features.ABSENTIES, main.getMenuController().getSelected());
  }
}
