/*
 * Checks the daily birthday reminder from start to finish. Pupils' birth dates in the shared test
 * data are rewritten relative to today, and the main screen is opened for two groups. The test
 * then inspects the scheduled alarm and fires it. It checks the notification's title and text, and
 * replays its content intent through reopen as a tap would. That must land on the birthdays tab
 * and clear the notification, and the tab must still be chosen after a plain resume and after
 * switching tabs through Meer.
 */
package nl.brabezo.parnassys.leerkracht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;

public class VerjaardagNotificatieTest extends AppTest {
  @Test
  public void notifiesTodaysBirthdaysDailyAndOpensTheBirthdaysTab() {
    LocalDate today = LocalDate.now();
    for (JsonElement e : data.getAsJsonArray("leerlingen")) {
      JsonObject l = e.getAsJsonObject();
      int id = l.get("id").getAsInt();
      // Id 200 turns 8 today and id 203 turns 4 today. Every other id is moved by id minus 200
      // days, so id 201 falls tomorrow and id 202 the day after; only 200 and 203 land on today.
      LocalDate d = id == 200 ? today.minusYears(8) : id == 203 ? today.minusYears(4) : today.plusDays(id - 200).minusYears(8);
      l.addProperty("geboortedatum", d.toString());
    }
    LeerkrachtActivity leerkracht = mainScreen("Groep 4a", "Groep 5b");
    ShadowAlarmManager alarms = shadowOf((AlarmManager) leerkracht.getSystemService(Context.ALARM_SERVICE));
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    // The alarm is set for the 8 o'clock hour, and the next check pins it to some moment within
    // the coming day.
    assertEquals(8, new DateTime(alarm.getTriggerAtMs()).getHourOfDay());
    assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() && alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

    alarms.fireAlarm(alarm);
    Supplier<List<Notification>> shown = shadowOf((NotificationManager) leerkracht.getSystemService(Context.NOTIFICATION_SERVICE))::getAllNotifications;
    waitUntil("the notification shows", () -> !shown.get().isEmpty());
    assertEquals("Verjaardagen", shown.get().get(0).extras.getString(Notification.EXTRA_TITLE));
    // The text joins today's birthdays with the age each pupil turns, matching the two ids set to
    // today above.
    assertEquals("Emma Jansen (8 jaar), Sem Visser (4 jaar)", shown.get().get(0).extras.getString(Notification.EXTRA_TEXT));

    // The saved intent behind the notification's pending intent is delivered as a new intent, as a
    // tap on the notification would deliver it.
    reopen(leerkracht, shadowOf(shown.get().get(0).contentIntent).getSavedIntent());
    waitUntil("the birthdays show", () -> shows(leerkracht, "Sem Visser"));
    // Arriving on the birthdays tab from the notification clears it.
    assertTrue(shown.get().isEmpty());
    // A resume without a new intent must keep the birthdays tab instead of resetting it.
    reopen(leerkracht, null);
    // Lets pending main-looper work such as tab animations finish before the check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(shows(leerkracht, "Sem Visser"));

    tapText(leerkracht, "Meer");
    waitUntil("the more list shows", () -> shows(leerkracht, "Info"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    tapText(leerkracht, "Verjaardagen");
    waitUntil("the birthdays show", () -> shows(leerkracht, "4 jaar"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    tapText(leerkracht, "Leerlingen");
    waitUntil("the pupils show", () -> !shows(leerkracht, "4 jaar"));
    // The alarm repeats daily, so peekNextScheduledAlarm still returns it. Firing it again while
    // the pupils tab is shown checks that the notification switches back to birthdays.
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    waitUntil("the notification shows", () -> !shown.get().isEmpty());
    reopen(leerkracht, shadowOf(shown.get().get(0).contentIntent).getSavedIntent());
    waitUntil("the birthdays show", () -> shows(leerkracht, "4 jaar"));
  }

  /** The app comes back to the front as the system brings it (pause, the new intent if any, resume). */
  private static void reopen(Activity activity, Intent intent) {
    ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
    if (intent != null) ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(activity, intent);
    // The resume runs through Activity's performResume by reflection, with a false flag and a
    // reason string, so it follows onNewIntent in the order the system uses.
    ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume", from(boolean.class, false), from(String.class, "reopen"));
  }
}
