/*
 * Tests the servicedesk under Meer and Support: the request list with statuses, a request with its
 * comments, a new request and a reply. Everything runs against the help-centre fixtures in data.
 * Created requests and comments are read back from those fixtures under a lock on data.
 * servicedesk opens the screen with a given current group and waits until a known request shows;
 * open and type come from CommunityTest.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static nl.brabezo.parnassys.leerkracht.view.controller.CommunityTest.open;
import static nl.brabezo.parnassys.leerkracht.view.controller.CommunityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.zendesk.request.RZDPostRequest;

/** Job 17: Support -> Servicedesk, a request with its comments, new requests and replies. */
public class ServicedeskTest extends AppTest {
  @Test
  public void listsTheOpenRequestsByStatusAndOpensOne() {
    // A page size of 1 makes the list come in page by page, so showing both listed requests takes
    // more than one page.
    data.getAsJsonObject("settings").addProperty("zendeskPageSize", 1);
    // A closed request is added; the expected list below leaves it out.
    zendesk("requests").add(JsonParser.parseString("{id:6003,subject:'Oude vraag',status:'closed',requester_id:9001,"
        + "created_at:'2024-12-01T08:00:00Z',updated_at:'2024-12-02T08:00:00Z'}"));
    Activity main = servicedesk("Groep 4a");
    List<String> list = texts(main.getWindow().getDecorView());
    // From the first title to the end, each request shows its title, date and status, with the
    // later request first.
    assertEquals(List.of("Groep niet zichtbaar", "9 januari 2025", "Open", "Wachtwoord vergeten", "3 januari 2025", "Opgelost"),
        list.subList(list.indexOf("Groep niet zichtbaar"), list.size()));

    open(main, "Groep niet zichtbaar");
    waitUntil("the comments show", () -> shows(main, "We kijken ernaar."));
    list = texts(main.getWindow().getDecorView());
    assertTrue(list.toString(), list.containsAll(List.of("Jan", "Ik zie groep 5b niet.", "Support", "Medewerker", "Reageren")));
    // The requester's comment must come before the answer.
    assertTrue(list.indexOf("Ik zie groep 5b niet.") < list.indexOf("We kijken ernaar."));
  }

  @Test
  public void aNewRequestCarriesModuleBrinCategoryAndTheDevice() {
    Activity main = servicedesk("Groep 1/2");
    open(main, R.id.fab);
    type(main, R.id.titel, "Printen lukt niet");
    type(main, R.id.bericht, "De lijst print leeg.");
    tapText(main, "Verstuur");
    waitUntil("the list shows the new request", () -> !shows(main, "Verstuur") && shows(main, "Printen lukt niet"));
    assertTrue(shows(main, "Nieuw"));
    JsonObject request;
    synchronized (data) {
      // The request just created is expected as the third entry of the fixture array.
      request = zendesk("requests").get(2).getAsJsonObject();
    }
    // Three custom fields with ids 300 to 302 carry the module, school code and category values,
    // in that order.
    assertEquals(JsonParser.parseString("[{id:300,value:'leerkracht_app'},{id:301,value:'34CD'},{id:302,value:'app'}]"), request.get("custom_fields"));
    String body = request.get("description").getAsString();
    // The description is the typed message and the separator, followed by device lines: the device
    // first, then the operating system and app version at the end.
    assertTrue(body, body.startsWith("De lijst print leeg." + RZDPostRequest.SEPARATOR + "\nApparaat (app): "));
    assertTrue(body, body.endsWith("\nBesturingssysteem (app): Android " + Build.VERSION.RELEASE + "\nVersie (app): 1.2.10 (36)"));
  }

  @Test
  public void aReplyNeedsAMessageAndAppearsUnderTheRequest() {
    Activity main = servicedesk("Groep 4a");
    open(main, "Groep niet zichtbaar");
    waitUntil("the comments show", () -> shows(main, "We kijken ernaar."));
    open(main, "Reageren");
    TextView onderwerp = main.findViewById(R.id.modal).findViewById(R.id.titel);
    assertEquals("Groep niet zichtbaar", onderwerp.getText().toString());
    // The subject is filled in from the opened request and cannot be edited.
    assertFalse(onderwerp.isEnabled());
    View verstuur = shownText(main.getWindow().getDecorView(), "Verstuur");
    // Sending stays blocked until a message has been typed.
    assertFalse(verstuur.isClickable());

    type(main, R.id.bericht, "Nog steeds niet.");
    assertTrue(verstuur.isClickable());
    tapText(main, "Verstuur");
    waitUntil("the reply shows under the request", () -> !shows(main, "Verstuur") && shows(main, "Nog steeds niet."));
    synchronized (data) {
      // The reply is stored as the fifth comment and points at request 6001, the one opened.
      JsonObject comment = zendesk("request_comments").get(4).getAsJsonObject();
      assertEquals(6001, comment.get("request_id").getAsInt());
      assertEquals("Nog steeds niet.", comment.get("body").getAsString());
    }
  }

  /** Signs in with the group as the current one and opens Meer -> Support -> Servicedesk; waits for the requests. */
  private Activity servicedesk(String groep) {
    Activity main = mainScreen(groep);
    open(main, "Meer");
    open(main, "Support");
    open(main, "Servicedesk");
    waitUntil("the requests show", () -> shows(main, "Wachtwoord vergeten"));
    return main;
  }

  /**
   * Returns a help-centre fixture array by key, such as requests or request_comments.
   */
  private JsonArray zendesk(String key) {
    return data.getAsJsonObject("zendesk").getAsJsonArray(key);
  }
}
