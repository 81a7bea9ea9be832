/*
 * Tests the knowledge base reached through Meer, Support and Kennisportaal. An article must open
 * in a WebView loaded from the article's local file. Inline images in an article's body must be
 * rewritten to point at cached attachment files. A relative link to another article must be
 * handled by the app and open that article. The helpers share one rhythm: click settles before
 * tapping, article waits until a WebView exists and has loaded a URL, and read turns that file URL
 * back into the file's text.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDArticleAttachmentFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDArticleFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikel;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikelBijlage;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDArticleQuery;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;

public class KennisportaalTest extends AppTest {
  @Test
  public void supportLeadsToTheKnowledgeBaseAndItsArticles() throws Exception {
    Activity a = kennisportaal();
    WebView web = article(a, "Inloggen in de app");
    String url = shadowOf(web).getLastLoadedUrl();
    // The loaded URL must be the file URI of article 4001, so the page comes from the local copy
    // and not from the network.
    assertEquals(new VZDArtikel(new ZDArticleQuery().select(4001L)).getFile(), new File(URI.create(url)));
    assertTrue(read(url).contains("Log in met je schoolaccount."));
    // Reporting the page as finished must not bring up the could-not-load message.
    shadowOf(web).getWebViewClient().onPageFinished(web, url);
    assertFalse(shows(a, a.getString(R.string.kon_artikel_niet_laden)));
  }

  @Test
  public void inlineImagesAreReplacedByTheirCachedFiles() throws Exception {
    JsonObject zendesk = data.getAsJsonObject("zendesk");
    // The first article's body gets two inline images pointing at attachments 4501 and 4502; only
    // the first has width and height attributes.
    zendesk.getAsJsonArray("articles").get(0).getAsJsonObject().addProperty("body", "<p>Log in met je schoolaccount.</p><p><img src=\"/hc/article_attachments/4501/"
        + "logo.png\" width=\"320\" height=\"240\" alt=\"logo\"><img src=\"/hc/article_attachments/4502/pasfoto.png\" alt=\"foto\"></p>");
    // Attachment 4502 is added to the fixtures for article 4001, so both images have an attachment
    // to resolve to.
    zendesk.getAsJsonArray("article_attachments").add(JsonParser.parseString("{id:4502,article_id:4001,file:1}"));
    signIn("jdevries", "welkom01");
    PerformerResult[] result = {null};
    // The articles are fetched first so that article 4001 can be selected from the local store for
    // the attachment fetch. The one-slot array receives the callback's result.
    ZDArticleFetcher.shared().suggest(r -> result[0] = r);
    waitUntil("articles fetched", () -> result[0] != null);
    // The slot is cleared so the next wait ends only on the attachment fetch's own result.
    result[0] = null;
    ZDArticleAttachmentFetcher.article(new VZDArtikel(new ZDArticleQuery().select(4001L))).suggest(r -> result[0] = r);
    waitUntil("attachments fetched", () -> result[0] != null);
    assertTrue(result[0].isSuccess());

    VZDArtikel artikel = new VZDArtikel(new ZDArticleQuery().select(4001L));
    String html = new String(Files.readAllBytes(artikel.getFile().toPath()));
    String key = key(artikel, "logo.png");
    // Each image's src becomes its attachment key followed by the file name, relative to the
    // article file, and the width and height attributes are dropped.
    assertTrue(html, html.contains("<img src=\"" + key + "/logo.png\" alt=\"logo\"><img src=\"" + key(artikel, "pasfoto.png") + "/pasfoto.png\" alt=\"foto\">"));
    byte[] png = Base64.getDecoder().decode(data.getAsJsonArray("bestanden").get(1).getAsJsonObject().get("inhoud").getAsString());
    // The cached logo lies next to the article file under key/logo.png and holds the
    // base64-decoded bytes of the second fixture file.
    assertArrayEquals(png, Files.readAllBytes(new File(artikel.getFile().getParentFile(), key + "/logo.png").toPath()));
    assertTrue(artikel.isAvailable());
  }

  /**
   * Finds the article's attachment whose last path component equals the name and returns its key
   * string; the test fails if no attachment matches.
   */
  private static String key(VZDArtikel artikel, String naam) {
    for (VZDArtikelBijlage bijlage : artikel.getBijlages()) {
      if (naam.equals(bijlage.getLastPathComponent())) return bijlage.getKey().getKey();
    }
    throw new AssertionError("no attachment " + naam);
  }

  @Test
  public void linkToAnotherArticleOpensItInTheApp() throws Exception {
    Activity a = kennisportaal();
    WebView web = article(a, "Een absentie melden");
    String url = shadowOf(web).getLastLoadedUrl();
    // The article holds a relative link, which resolves against the article file's URL.
    assertTrue(read(url).contains("<a href=\"article/4001\">"));
    // The screen settles first, so the article's push has finished before the link is followed.
    settle();
    // Returning true means the app takes over the navigation from the WebView; the app then shows
    // article 4001 in place of the current article.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URI.create(url).resolve("article/4001").toString()));
    waitUntil("the linked article shows", () -> shows(a, "Inloggen in de app") && !shows(a, "Een absentie melden"));
  }

  /** Signs in with a current group and opens Meer -> Support -> Kennisportaal. */
  private Activity kennisportaal() {
    // Each step waits for its list to appear before the next click, and click itself settles
    // first.
    LeerkrachtActivity a = mainScreen("Groep 4a");
    click(a, a.getString(R.string.meer));
    waitUntil("more listed", () -> shows(a, a.getString(R.string.support)));
    click(a, a.getString(R.string.support));
    waitUntil("support listed", () -> shows(a, "Kennisportaal"));
    click(a, "Kennisportaal");
    waitUntil("sections listed", () -> shows(a, "Aan de slag") && shows(a, "Absenties") && shows(a, "Inloggen in de app") && shows(a, "Een absentie melden"));
    return a;
  }

  /** Taps the article and waits until its screen loads the article file. */
  private static WebView article(Activity a, String titel) {
    click(a, titel);
    WebView[] web = {null};
    // The lookup is repeated on each check, because the WebView may not exist yet; the array
    // carries it out of the lambda.
    waitUntil("the article loads", () -> (web[0] = find(a.getWindow().getDecorView(), WebView.class)) != null && shadowOf(web[0]).getLastLoadedUrl() != null);
    assertTrue(shows(a, titel));
    return web[0];
  }

  private static String read(String url) throws Exception {
    return new String(Files.readAllBytes(new File(URI.create(url)).toPath()));
  }

  /** Lets the screen settle: a push ignores taps while it animates. */
  private static void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** Taps the text once the screen has settled. */
  private static void click(Activity a, String text) {
    settle();
    tapText(a, text);
  }
}
