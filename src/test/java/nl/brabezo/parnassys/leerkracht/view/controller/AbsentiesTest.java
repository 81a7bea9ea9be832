/*
 * Drives the current group's absences tab against the test server's JSON data. Each test first
 * seeds "absentiemeldingen" and, where needed, the employee's right, then signs in through
 * absenties(...). It then acts through the tab, the option menu and the modal entry and edit
 * screens. It checks both the texts shown and the server's stored record through opServer. The
 * modal helpers (tap, reden, tijd, picker, invoeren) all read from main, so absenties must run
 * before any of them.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.view.TimePicker;

/** Jobs 8-10: the current group's absences by day, entering them, changing and deleting them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbsentiesTest extends AppTest {
  /** Monday of this week; it and the eleven days after it lie in the app's window (Monday of last week .. Saturday of next week). */
  private static final LocalDate MAANDAG = LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY), DINSDAG = MAANDAG.plusDays(8);
  /**
   * Set by absenties; every helper that finds views reads from it.
   */
  private Activity main;

  /** Adds an absence to the server's data (before it starts); no tot = open end. */
  private void absentie(long id, long leerling, long reden, LocalDate dag, String van, String vanDeel, String tot, String totDeel, String opmerking) {
    // The keys are unquoted, and the values use single quotes or none (dagdeel codes such as o, t,
    // m), which Gson's lenient JsonParser accepts. A remark gets id + 1, so tandarts() gives
    // absence 910 a remark 911. With tot null, both eindDatumTijd and eindDagdeel are left out.
    data.getAsJsonArray("absentiemeldingen").add(JsonParser.parseString(String.format("{id:%d,leerling:%d,reden:%d,beginDatumTijd:'%sT%s:00.000',beginDagdeel:%s,"
        + "gemeldDoor:'Petra Bakker'%s%s}", id, leerling, reden, dag, van, vanDeel, tot == null ? "" : ",eindDatumTijd:'" + dag + "T" + tot + ":00.000',eindDagdeel:" + totDeel,
        opmerking == null ? "" : ",opmerking:{id:" + (id + 1) + ",tekst:'" + opmerking + "'}")));
  }

  /** Daan van Dijk at the dentist on Tuesday of next week, 10:00-11:15, with a remark. */
  private void tandarts() {
    // Both ends carry dagdeel "t", and the list shows it as " (vanaf 10:00 tot 11:15)".
    absentie(910, 201, 51, DINSDAG, "10:00", "t", "11:15", "t", "Controle bij de tandarts");
  }

  /** Gives jdevries (medewerker 100) the right to change absences, or takes it away. */
  private void recht(boolean recht) {
    // Locked like every other access to data made after sign-in in this class, because recht(true)
    // is also called while the app runs.
    synchronized (data) {
      data.getAsJsonArray("medewerkers").get(0).getAsJsonObject().addProperty("absentieRecht", recht);
    }
  }

  /** Signs in with Groep 4a as current group and waits until its absences tab shows the text. */
  private void absenties(String text) {
    main = mainScreen("Groep 4a");
    waitUntil("the absences tab shows " + text, () -> shows(main, text));
  }

  /** Opens the pupil's row (their absence, or their card on the pupils tab) and picks the item of its option menu. */
  private void menu(String leerling, int item) {
    tapText(main, leerling);
    // The option-menu button appearing is the only sign used that the absence or card screen has
    // opened.
    waitUntil("the absence opens", () -> main.findViewById(R.id.optie_menu) != null);
    main.findViewById(R.id.optie_menu).performClick();
    // The latest popup is the one the click above just opened.
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
  }

  /** Opens entering absences, picks the date and enters the pupil's reason and time of day. */
  private void invoeren(LocalDate datum, String leerling, String reden, String tijd) {
    main.findViewById(R.id.fab).performClick();
    waitUntil("the pupils show", () -> modal(leerling) != null);
    modal().findViewById(R.id.datum_container).performClick();
    waitUntil("the dates show", () -> modal(dag(datum)) != null);
    tap(dag(datum));
    // Both conditions are needed: "Datum" gone means the date list has closed, and the day still
    // showing means it became the draft's date.
    waitUntil("the date is chosen", () -> modal("Datum") == null && modal(dag(datum)) != null);
    tap(leerling);
    waitUntil("the reasons show", () -> modal(reden) != null);
    tap(reden);
    waitUntil("the times of day show", () -> modal(tijd) != null);
    tap(tijd);
  }

  private View modal() {
    // This id comes from the lemon library's R, not the app's.
    return main.findViewById(nl.brabezo.lemon.lemon.R.id.modal);
  }

  private View modal(String text) {
    return shownText(modal(), text);
  }

  /** Taps the text in the open choice list, else on the modal screen (entering, editing), which lies over the tab. */
  private void tap(String text) {
    // The open choice list is searched first, so a text shown both in the list and on the screen
    // beneath it resolves to the list entry.
    View lijst = modal().findViewById(R.id.tableview_dialog), v = lijst != null ? shownText(lijst, text) : null;
    if (v == null) v = modal(text);
    if (v == null) fail("Not shown: " + text + " in " + texts(modal()));
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
  }

  private static String dag(LocalDate datum) {
    // Gives the full Dutch day name, then the day number and the full month name, as the date rows
    // show them.
    return datum.toString("EEEE d MMMM", new Locale("nl"));
  }

  private String string(int id) {
    return main.getString(id);
  }

  /** The pupil's absence on the server as "begin beginDagdeel eind eindDagdeel reden gemeldDoor", or null. */
  private String opServer(long leerling) {
    synchronized (data) {
      for (JsonElement e : data.getAsJsonArray("absentiemeldingen")) {
        JsonObject a = e.getAsJsonObject();
        // Only the first absence of the pupil counts. After tandarts() this gives
        // "<DINSDAG>T10:00:00.000 t <DINSDAG>T11:15:00.000 t 51 Petra Bakker". The pupil's absence
        // must have an end, because eindDatumTijd and eindDagdeel are read directly.
        if (a.get("leerling").getAsLong() == leerling) return String.join(" ", a.get("beginDatumTijd").getAsString(), a.get("beginDagdeel").getAsString(),
            a.get("eindDatumTijd").getAsString(), a.get("eindDagdeel").getAsString(), a.get("reden").getAsString(), a.get("gemeldDoor").getAsString());
      }
    }
    return null;
  }

  /** The texts show in this order (others may lie between). */
  private void assertShown(String... expected) {
    // The texts are collected from the whole window, so the modal and the tab below it both count.
    List<String> texts = texts(main.getWindow().getDecorView());
    int i = 0;
    for (String e : expected) {
      while (i < texts.size() && !texts.get(i).equals(e)) i++;
      // i++ moves past the match, so the next expected text must come after it. A text listed
      // twice, such as "Emma Jansen", needs two occurrences. If a text is missing, i reaches the
      // list's size and the assertion fails.
      assertTrue("'" + e + "' in order in " + texts, i++ < texts.size());
    }
  }

  @Test
  public void lijstPerDag() {
    tandarts();
    // Emma Jansen (200), open-ended from DINSDAG+2, shows as " (ochtend en middag)" on that day
    // and the next.
    absentie(920, 200, 50, DINSDAG.plusDays(2), "08:30", "o", null, null, null);
    // Pupil 203 belongs to another group, which the assertFalse below checks by name.
    absentie(930, 203, 50, DINSDAG, "08:30", "o", "12:00", "o", null);
    // Added as raw JSON because it spans two days, and absentie() gives both ends the same day. It
    // shows on DINSDAG+1 as "ochtend en middag" and on DINSDAG+2 as " (ochtend)", ending at 12:00.
    data.getAsJsonArray("absentiemeldingen").add(JsonParser.parseString(String.format("{id:940,leerling:201,reden:50,beginDatumTijd:'%sT08:30:00.000',"
        + "beginDagdeel:o,eindDatumTijd:'%sT12:00:00.000',eindDagdeel:o,gemeldDoor:'Petra Bakker'}", DINSDAG.plusDays(1), DINSDAG.plusDays(2))));
    absenties("Daan van Dijk");
    assertShown(dag(DINSDAG), "Daan van Dijk", "Tandarts", " (vanaf 10:00 tot 11:15)", dag(DINSDAG.plusDays(2)), "Emma Jansen", "Ziek", " (ochtend en middag)",
        dag(DINSDAG.plusDays(3)), "Emma Jansen", "Ziek", " (ochtend en middag)");
    // Kept as a second call, so neither call depends on how Emma's and Daan's rows under DINSDAG+2
    // are ordered against each other.
    assertShown(dag(DINSDAG.plusDays(1)), "Daan van Dijk", "Ziek", " (ochtend en middag)", dag(DINSDAG.plusDays(2)), "Daan van Dijk", "Ziek", " (ochtend)");
    assertFalse("a pupil of another group", shows(main, "Sem Visser"));

    tapText(main, "Daan van Dijk");
    waitUntil("the absence shows with its remark", () -> shows(main, "Controle bij de tandarts"));
    assertShown("Absentie", "Daan van Dijk", "reden", "Tandarts", "vanaf", DINSDAG.toString("d MMMM", new Locale("nl")), "10:00", "tot", "11:15", "Opmerking", "Controle bij de tandarts");
  }

  @Test
  public void invoeren() {
    absenties("Er zijn geen absenties.");
    LocalDate maandag = MAANDAG.plusWeeks(1);
    invoeren(maandag, "Noor Bakker", "Tandarts", "middag");
    waitUntil("the draft shows", () -> modal("(middag)") != null);
    tap("Opslaan");
    waitUntil("the new absence is listed", () -> modal("Opslaan") == null && shows(main, "Noor Bakker"));
    assertShown(dag(maandag), "Noor Bakker", "Tandarts", " (middag)");
    // "middag" is stored as 13:00 to 16:00 with dagdeel m at both ends, with reason 51 (Tandarts)
    // and the app's user as reporter.
    assertEquals(maandag + "T13:00:00.000 m " + maandag + "T16:00:00.000 m 51 Jan de Vries (via app)", opServer(202));
  }

  @Test
  public void bewerken() {
    tandarts();
    absenties("Daan van Dijk");
    menu("Daan van Dijk", R.id.bewerk);
    waitUntil("the edit screen shows", () -> modal("Annuleer") != null);
    View opslaan = modal().findViewById(R.id.optie_rechts);
    // The save button only becomes clickable once something on the edit screen differs.
    assertFalse("nothing changed yet", opslaan.isClickable());
    reden("Tandarts", "Ziek");
    tijd("vanaf", DINSDAG, "ochtend");
    assertTrue(opslaan.isClickable());
    tap("Opslaan");
    waitUntil("the edit screen closes", () -> modal("Annuleer") == null);
    waitUntil("the absence shows the change", () -> shows(main, "Ziek") && shows(main, "ochtend"));
    // Moving the start to "ochtend" gives 08:30 with dagdeel o, while the end keeps 11:15 t;
    // reason Ziek is 50.
    assertEquals(DINSDAG + "T08:30:00.000 o " + DINSDAG + "T11:15:00.000 t 50 Jan de Vries (via app)", opServer(201));
  }

  @Test
  public void verwijderen() {
    tandarts();
    absenties("Daan van Dijk");
    menu("Daan van Dijk", R.id.verwijder);
    waitUntil("the list is empty", () -> shows(main, "Er zijn geen absenties.") && !shows(main, "Daan van Dijk"));
    assertNull(opServer(201));
  }

  @Test
  public void invoerenGeweigerd() {
    recht(false);
    LocalDate maandag = MAANDAG.plusWeeks(1);
    // This existing absence covers next Monday from 08:30 to 16:00, so the later "middag" draft
    // for Noor overlaps it.
    absentie(940, 202, 50, maandag, "08:30", "o", "16:00", "m", null);
    absenties("Noor Bakker");
    invoeren(maandag, "Noor Bakker", "Tandarts", "middag");
    waitUntil("the draft shows", () -> modal("(middag)") != null);
    tap("Opslaan");
    waitUntil("the no-right message shows", () -> shows(main, string(R.string.geen_rechten_absentie_invoeren)));
    // With the right restored, the same draft is saved again; it is then refused because of the
    // overlap, not the right.
    recht(true);
    tap("Opslaan");
    waitUntil("the already-exists message shows", () -> shows(main, string(R.string.absentie_bestaat_al)));
    assertNotNull("the draft stays", modal("(middag)"));
    synchronized (data) {
      // The size taken after seeding shows that neither refused save stored a record.
      assertEquals(4, data.getAsJsonArray("absentiemeldingen").size());
    }
  }

  @Test
  public void bewerkenEnVerwijderenGeweigerd() {
    recht(false);
    tandarts();
    absenties("Daan van Dijk");
    menu("Daan van Dijk", R.id.bewerk);
    waitUntil("the edit screen shows", () -> modal("Tandarts") != null);
    reden("Tandarts", "Ziek");
    tap("Opslaan");
    waitUntil("the no-right message shows", () -> shows(main, string(R.string.geen_rechten_absentie_bewerken)));
    tap("Annuleer");
    waitUntil("the edit screen closes", () -> modal("Annuleer") == null);
    // Cancel only closed the edit screen, so the absence's option menu is still there to open.
    main.findViewById(R.id.optie_menu).performClick();
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.verwijder, 0);
    waitUntil("the absence closes", () -> main.findViewById(R.id.optie_menu) == null);
    // Nothing on screen marks the server's refusal, so a fixed three seconds passes before the
    // stored data is checked.
    long answered = System.currentTimeMillis() + 3000;
    waitUntil("the refused delete is answered", () -> System.currentTimeMillis() > answered);
    // The local entity 910 must survive too, not only the server's record.
    assertFalse("the refused delete keeps the absence here too", new EntityQuery<>(PAbsentiemelding.class, 910L).isEmpty());
    assertEquals(DINSDAG + "T10:00:00.000 t " + DINSDAG + "T11:15:00.000 t 51 Petra Bakker", opServer(201));
  }

  @Test
  public void invoerRegels() {
    absenties("Er zijn geen absenties.");
    main.findViewById(R.id.fab).performClick();
    waitUntil("the pupils show", () -> modal("Emma Jansen") != null);
    View opslaan = modal().findViewById(R.id.optie_rechts);
    // The save button has no click listener at all until a draft exists.
    assertFalse("nothing to save yet", opslaan.hasOnClickListeners());
    tap("Emma Jansen");
    waitUntil("the reasons show", () -> modal("Ziek") != null);
    tap("Ziek");
    waitUntil("the times of day show", () -> modal("aangepast") != null);
    tap("aangepast");
    waitUntil("the time pickers show", () -> modal("Aangepast") != null);
    TimePicker vanaf = picker(0), tot = picker(1);
    View bevestig = modal().findViewById(R.id.right_button_container);
    // The second argument is true for both pickers here but false in bewerkTijdRegels; the
    // assertions do not depend on it.
    vanaf.setTime(new LocalTime(11, 0), true);
    tot.setTime(new LocalTime(10, 0), true);
    // A "to" of 10:00 before a "from" of 11:00 keeps the confirm button unclickable; 12:30 makes
    // it clickable.
    assertFalse("to before from", bevestig.isClickable());
    tot.setTime(new LocalTime(12, 30), true);
    assertTrue(bevestig.isClickable());
    bevestig.performClick();
    waitUntil("the draft shows", () -> modal("(vanaf 11:00 tot 12:30)") != null);
    assertTrue(opslaan.hasOnClickListeners());
    tap("Emma Jansen");
    waitUntil("the draft's reasons show", () -> modal("Ongeoorloofd") != null);
    // Confirming on the draft's reason list without picking a reason removes the draft, as the
    // wait below and the unset save listener show.
    modal().findViewById(R.id.right_button_container).performClick();
    waitUntil("the draft is gone", () -> modal("Ongeoorloofd") == null && modal("(vanaf 11:00 tot 12:30)") == null);
    assertFalse(opslaan.hasOnClickListeners());
  }

  @Test
  public void bewerkTijdRegels() {
    tandarts();
    absenties("Daan van Dijk");
    menu("Daan van Dijk", R.id.bewerk);
    waitUntil("the edit screen shows", () -> modal("Annuleer") != null);
    View opslaan = modal().findViewById(R.id.optie_rechts);
    // Passing no dagdeel stops after the date, leaving the time-of-day list open.
    tijd("tot", DINSDAG, null);
    waitUntil("the time of day shows", () -> modal("Tijd") != null);
    // Going back from the time-of-day list returns to the date list, where the same day is picked
    // again.
    modal().findViewById(R.id.back_button_container).performClick();
    waitUntil("back to the dates", () -> modal("Datum") != null);
    tap(dag(DINSDAG));
    waitUntil("the times of day show", () -> modal("aangepast") != null);
    tap("aangepast");
    waitUntil("the time picker shows", () -> modal("Aangepast") != null);
    // 10:00 on DINSDAG equals the absence's start, which must not count as a valid end.
    picker(0).setTime(new LocalTime(10, 0), false);
    modal().findViewById(R.id.save_button_container).performClick();
    waitUntil("the end is chosen", () -> modal("Aangepast") == null);
    assertFalse("end equal to start", opslaan.isClickable());
    // Monday of next week lies before the start on DINSDAG, so the save button stays unclickable.
    tijd("tot", MAANDAG.plusWeeks(1), "middag");
    assertFalse("end before start", opslaan.isClickable());
    tijd("tot", DINSDAG, "middag");
    assertTrue(opslaan.isClickable());
  }

  /** On the edit screen: opens the reason row (showing the text) and picks the reason. */
  private void reden(String row, String reden) {
    tap(row);
    waitUntil("the reasons show", () -> modal("Ongeoorloofd") != null);
    tap(reden);
    waitUntil("the reason is chosen", () -> modal("Ongeoorloofd") == null);
  }

  /** The time picker in the row of the choice list, once it shows. */
  private TimePicker picker(int row) {
    ViewGroup tabel = modal().findViewById(R.id.tableview_dialog);
    // The rows of the list may appear after the list itself, so the wait covers both the row count
    // and the picker inside it.
    waitUntil("the time pickers show", () -> tabel.getChildCount() > row && find(tabel.getChildAt(row), TimePicker.class) != null);
    return find(tabel.getChildAt(row), TimePicker.class);
  }

  /** On the edit screen: opens the row's time choice, picks the date and (if given) the time of day. */
  private void tijd(String row, LocalDate datum, String dagdeel) {
    tap(row);
    waitUntil("the dates show", () -> modal(dag(datum)) != null);
    tap(dag(datum));
    // A null dagdeel returns right after the date is tapped, without waiting for the date list to
    // close.
    if (dagdeel == null) return;
    waitUntil("the times of day show", () -> modal("aangepast") != null);
    tap(dagdeel);
    waitUntil("the time is chosen", () -> modal("aangepast") == null);
  }

  @Test
  public void invoerenVanafLeerlingkaart() {
    absenties("Er zijn geen absenties.");
    tapText(main, "Leerlingen");
    waitUntil("the pupils show", () -> shows(main, "Noor Bakker"));
    menu("Noor Bakker", R.id.absentie_invoeren);
    waitUntil("the new absence's screen shows", () -> modal("Annuleer") != null);
    // A new absence from the pupil's card has no reason yet, so saving stays off until one is
    // picked.
    assertFalse("no reason yet", modal().findViewById(R.id.optie_rechts).isClickable());
    // Without a reason, the reason row shows the app's voer_reden_in text, so that text is the row
    // to tap.
    reden(string(R.string.voer_reden_in), "Ziek");
    LocalDate maandag = MAANDAG.plusWeeks(1);
    tijd("vanaf", maandag, "ochtend");
    tijd("tot", maandag, "middag");
    tap("Opslaan");
    waitUntil("the absences tab shows the new absence", () -> modal("Annuleer") == null && shows(main, "Ziek"));
    assertShown("Absentie", "Noor Bakker", "Ziek", "vanaf", maandag.toString("d MMMM", new Locale("nl")), "ochtend", "tot", "middag");
    // "ochtend" as start and "middag" as end give 08:30 o to 16:00 m, with reason 50 (Ziek).
    assertEquals(maandag + "T08:30:00.000 o " + maandag + "T16:00:00.000 m 50 Jan de Vries (via app)", opServer(202));
  }
}
