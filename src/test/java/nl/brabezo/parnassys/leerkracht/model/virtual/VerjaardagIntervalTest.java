/*
 * Checks which birthdays the birthday overview lists, how they group into day sections and which
 * section opens first. It also checks that the daily alarm posts nothing when no pupil has a
 * birthday today. Birth dates are set per pupil id just before the main screen opens, so the
 * overview and alarm read them.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;

public class VerjaardagIntervalTest extends AppTest {
  @Test
  public void intervalRunsFromMondayLastWeekToSaturdayNextWeekAndWithoutBirthdaysTodayOpensAtTheLastDay() {
    LocalDate today = LocalDate.now();
    // The window runs from Monday of last week to Saturday of next week. On a Wednesday the 15th,
    // begin is Monday the 6th and end is Saturday the 25th.
    LocalDate begin = today.minusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY), end = today.plusWeeks(1).withDayOfWeek(DateTimeConstants.SATURDAY);
    // The array is indexed by id minus 200. Entries 0 and 1 sit on the window's edges, 2 and 3
    // fall one day outside it, and 4 is tomorrow. None falls on today.
    LocalDate[] born = {begin.minusYears(8), end.minusYears(4), begin.minusDays(1).minusYears(8), end.plusDays(1).minusYears(8), today.plusDays(1).minusYears(12), end.minusYears(4)};
    for (JsonElement e : data.getAsJsonArray("leerlingen")) {
      JsonObject l = e.getAsJsonObject();
      // Any pupil id outside 200 to 205 would fall outside this array and fail the test.
      l.addProperty("geboortedatum", born[l.get("id").getAsInt() - 200].toString());
    }
    LeerkrachtActivity leerkracht = mainScreen("Groep 4a", "Groep 5b");

    VVerjaardagSecties secties = new VVerjaardagSecties();
    List<String> shown = new ArrayList<>();
    for (VVerjaardagSectie sectie : secties.getSecties()) {
      shown.add(sectie.getSectie());
      for (VVerjaardagItem item : sectie.getItems()) shown.add(item.getLeerling().getVolledigeNaam() + " " + item.getLeerling().getVerjaardagLeeftijd());
    }
    // The two dates just outside the window are dropped. Sections come in date order, each headed
    // by its day() text and followed by its pupils with the age they turn.
    assertEquals(List.of(day(begin), "Emma Jansen 8", day(today.plusDays(1)), "Julia de Boer 12", day(end), "Daan van Dijk 4"), shown);
    // With no birthday today, the overview opens at the last section; of the three sections here,
    // that is index 2.
    assertEquals(2, secties.getInitieleSectie());

    ShadowAlarmManager alarms = shadowOf((AlarmManager) leerkracht.getSystemService(Context.ALARM_SERVICE));
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    shadowOf(Looper.getMainLooper()).idle();
    // No birthday falls on today, so firing the alarm posts nothing.
    assertTrue(shadowOf((NotificationManager) leerkracht.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
  }

  private static String day(LocalDate date) {
    // Formats the day and the full Dutch month name, for example "6 januari", as the section
    // headers show them.
    return date.toString("d MMMM", new Locale("nl"));
  }
}
