/*
 * Covers the community part of support. It checks listing posts, opening one with its comments,
 * voting, new posts and replies, when sending is allowed and a refused reply. community signs in
 * and walks Meer, Support and Community. open taps and waits for pushed screens to settle, type
 * fills a field in the modal, and shown lists the trimmed visible texts. Effects on the server are
 * read from the shared data under its lock: last takes the newest record of a kind, and voted
 * looks for user 9001's vote on post 5001.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.RZDPostStatus;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBerichten;

/** Job 16: Support -> Community, a post with its comments, votes, new posts and replies. */
public class CommunityTest extends AppTest {
  @Test
  public void listsTheTopicsPostsAndOpensOne() {
    Activity main = community();
    List<String> list = shown(main);
    // Posts are listed in a set order: the first title must come before the second.
    assertTrue(list.toString(), list.indexOf("Donkere modus") < list.indexOf("Absenties per week tonen"));
    // The last post in the list is checked by its last five texts: title, date, the comment label
    // and two numbers.
    assertEquals(List.of("Absenties per week tonen", "8 januari 2025", "Reacties:", "1", "2"), list.subList(list.size() - 5, list.size()));
    // The second post in the model is the one with the given title; its status, author and vote
    // state are read from the model directly.
    VZDBericht bericht = new VZDBerichten().getBerichten().get(1);
    assertEquals(RZDPostStatus.PLANNED, bericht.getStatus());
    assertEquals("Karin Smit", bericht.getAuteur().getRoepOfVoornaam());
    assertTrue(bericht.isOpGestemd());

    open(main, "Absenties per week tonen");
    waitUntil("the comments show", () -> shown(main).contains("Dit staat op de planning."));
    List<String> post = shown(main);
    assertTrue(post.toString(), post.containsAll(List.of("Karin Smit", "Kan het weekoverzicht ook per maand?", "Support", "Medewerker", "Reageren")));
    assertTrue(post.indexOf("Karin Smit") < post.indexOf("Support"));
  }

  @Test
  public void votingAndTakingTheVoteBackChangeTheCount() {
    Activity main = community();
    open(main, "Absenties per week tonen");
    TextView stemmen = main.findViewById(R.id.bericht_stemmen);
    // The count starts at 2 with the teacher's vote already in, so the first tap takes the vote
    // back.
    assertEquals("2", stemmen.getText().toString());
    tapText(main, "Stem");
    waitUntil("the vote is taken back", () -> stemmen.getText().toString().equals("1"));
    assertFalse(voted());
    tapText(main, "Stem");
    waitUntil("the vote counts again", () -> stemmen.getText().toString().equals("2"));
    assertTrue(voted());
  }

  @Test
  public void aNewPostAppearsInTheListAndOnTheServer() {
    data.getAsJsonObject("settings").addProperty("communityTopic", 999); // a post without topic_id would land there
    Activity main = community();
    // The floating button opens the form for a new post.
    open(main, R.id.fab);
    type(main, R.id.titel, "Nieuw idee");
    type(main, R.id.bericht, "Graag export naar Excel.");
    // touch is used instead of tapText so the button's clickable state counts.
    touch(shownText(main.getWindow().getDecorView(), "Verstuur"));
    waitUntil("the list shows the new post", () -> !shows(main, "Verstuur") && shows(main, "Nieuw idee"));
    JsonObject post = last("posts");
    // The post goes to topic 200, not the default 999 set above.
    assertEquals(200, post.get("topic_id").getAsInt());
    // 9001 is the same user id that voted() matches for the teacher.
    assertEquals(9001, post.get("author_id").getAsInt());
    assertEquals("Graag export naar Excel.", post.get("details").getAsString());
  }

  @Test
  public void aReplyAppearsUnderThePostAndOnTheServer() {
    Activity main = community();
    open(main, "Absenties per week tonen");
    open(main, "Reageren");
    type(main, R.id.bericht, "Ik ook!");
    tapText(main, "Verstuur");
    waitUntil("the reply shows under the post", () -> !shows(main, "Verstuur") && shown(main).contains("Ik ook!"));
    JsonObject comment = last("post_comments");
    // The reply goes to post 5001, the post that was opened.
    assertEquals(5001, comment.get("post_id").getAsInt());
    assertEquals("Ik ook!", comment.get("body").getAsString());
  }

  @Test
  public void sendingNeedsASubjectAndAMessage() {
    Activity main = community();
    open(main, R.id.fab);
    View verstuur = shownText(main.getWindow().getDecorView(), "Verstuur");
    type(main, R.id.titel, "Alleen een onderwerp");
    // Sending stays off until both subject and message are filled.
    assertFalse(verstuur.isClickable());
    type(main, R.id.titel, "");
    type(main, R.id.bericht, "Alleen een bericht");
    assertFalse(verstuur.isClickable());
    type(main, R.id.titel, "Onderwerp");
    assertTrue(verstuur.isClickable());
  }

  @Test
  public void aRefusedReplyKeepsTheFormAndSaysSo() {
    // Closing the first post makes the server refuse comments on it.
    data.getAsJsonObject("zendesk").getAsJsonArray("posts").get(0).getAsJsonObject().addProperty("closed", true);
    Activity main = community();
    open(main, "Absenties per week tonen");
    open(main, "Reageren");
    type(main, R.id.bericht, "Ik ook!");
    tapText(main, "Verstuur");
    // The refusal shows the generic error text, and the form keeps its text.
    waitUntil("the refusal shows", () -> main.getString(R.string.onbekende_fout_opgetreden).equals(snackbar(main)));
    assertTrue(shows(main, "Verstuur"));
    assertTrue(shows(main, "Ik ook!"));
  }

  /** Signs in with a group and opens Meer -> Support -> Community; waits for the posts. */
  private Activity community() {
    Activity main = mainScreen("Groep 4a");
    open(main, "Meer");
    open(main, "Support");
    open(main, "Community");
    waitUntil("the posts show", () -> shows(main, "Absenties per week tonen"));
    return main;
  }

  /** Taps and lets the pushed screen settle (a push while the last one still animates is dropped). */
  static void open(Activity a, Object what) {
    if (what instanceof String) tapText(a, (String) what);
    else a.findViewById((Integer) what).performClick();
    // One second of main-looper time lets the push animation finish; a push during it would be
    // dropped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Looks the field up inside the modal, so the field of the open form is the one found.
   */
  static void type(Activity a, int field, String text) {
    ((TextView) a.findViewById(R.id.modal).findViewById(field)).setText(text);
  }

  /** A finger's tap, which (unlike performClick) a view that is not clickable ignores. */
  static void touch(View v) {
    // Down and up share one timestamp at point (1, 1) with no meta state, a tap dispatched
    // straight to the view.
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  static List<String> shown(Activity a) {
    // Texts are trimmed so padding spaces do not break equality checks.
    return texts(a.getWindow().getDecorView()).stream().map(String::trim).collect(Collectors.toList());
  }

  private JsonArray zendesk(String key) {
    return data.getAsJsonObject("zendesk").getAsJsonArray(key);
  }

  private JsonObject last(String key) {
    synchronized (data) {
      // Takes the last element; an empty array makes the index -1 and fails.
      return zendesk(key).get(zendesk(key).size() - 1).getAsJsonObject();
    }
  }

  private boolean voted() {
    synchronized (data) {
      for (int i = 0; i < zendesk("votes").size(); i++) {
        JsonObject v = zendesk("votes").get(i).getAsJsonObject();
        // A vote counts only when it is by user 9001 on post 5001.
        if (v.get("item_id").getAsInt() == 5001 && v.get("user_id").getAsInt() == 9001) return true;
      }
      return false;
    }
  }
}
