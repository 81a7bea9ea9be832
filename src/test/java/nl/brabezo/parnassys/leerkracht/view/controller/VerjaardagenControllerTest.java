/*
 * Checks the Verjaardagen list. It rewrites the birth dates in the shared test data relative to
 * today, opens the list through the Meer tab, and compares the table's texts, minus initials, and
 * which date headings are underlined.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.junit.Test;

import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;

public class VerjaardagenControllerTest extends AppTest {
  @Test
  public void listsTheCurrentGroupsBirthdaysByDayWithTheirAge() {
    LocalDate today = LocalDate.now();
    for (JsonElement e : data.getAsJsonArray("leerlingen")) {
      JsonObject l = e.getAsJsonObject();
      int id = l.get("id").getAsInt();
      // Dates are set relative to today: id 200 turns 8 today, 201 turned 12 five days ago and 203
      // turns 4 in three days. Any other id lands 20 days per step from 200 (202 at 40 days), and
      // none of those appear in the expected rows.
      LocalDate d = id == 200 ? today.minusYears(8) : id == 201 ? today.minusDays(5).minusYears(12) : id == 203 ? today.plusDays(3).minusYears(4) : today.plusDays(20 * (id - 200)).minusYears(8);
      l.addProperty("geboortedatum", d.toString());
    }
    LeerkrachtActivity leerkracht = mainScreen("Groep 4a", "Groep 5b");
    tapText(leerkracht, "Meer");
    waitUntil("the more tab shows", () -> shows(leerkracht, "Verjaardagen"));
    tapText(leerkracht, "Verjaardagen");
    waitUntil("the birthdays show", () -> shows(leerkracht, "Sem Visser"));

    View table = shownText(leerkracht.getWindow().getDecorView(), "Sem Visser");
    while (!(table instanceof TableView)) table = (View) table.getParent();
    List<String> rows = texts(table);
    rows.removeIf(s -> s.matches("\\p{Lu}{2}")); // portrait initials
    assertEquals(Arrays.asList(day(-5), "Daan van Dijk", "Groep 4a", "12 jaar", day(0), "Emma Jansen", "Groep 4a", "8 jaar",
        day(3), "Sem Visser", "Groep 5b", "4 jaar"), rows);
    // Only today's heading is underlined; the & keeps just that bit and ignores the other paint
    // flags.
    assertEquals(Paint.UNDERLINE_TEXT_FLAG, ((TextView) shownText(table, day(0))).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    assertEquals(0, ((TextView) shownText(table, day(3))).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
  }

  private static String day(int plus) {
    // Formats dates as the headings show them: the day without a leading zero, then the full Dutch
    // month name.
    return LocalDate.now().plusDays(plus).toString("d MMMM", new Locale("nl"));
  }
}
