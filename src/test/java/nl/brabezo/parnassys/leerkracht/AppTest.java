package nl.brabezo.parnassys.leerkracht;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import nl.brabezo.parnassys.leerkracht.view.activity.SplashActivity;
import stubserver.StubServer;

/** Base of the app tests: the stand-in server on sample data, the app pointed at it, and the browser's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * The port is fixed once per JVM, before the static block, so the properties and the later
   * server use the same port.
   */
  private static final int PORT = freePort();
  protected static final String URL = "http://127.0.0.1:" + PORT;

  static {
    // These are set when this class initialises, ahead of any test in it starting the app.
    System.setProperty("leerkracht.server", URL);
    System.setProperty("lemon.appinfo", URL + "/appinfo/");
  }

  /** The server's data: change it before the server starts (first splash()/server() call); later under synchronized (data). */
  protected JsonObject data;
  private StubServer server;
  private final Map<String, String> cookies = new LinkedHashMap<>();
  private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
  private static final Pattern FIELD = Pattern.compile("getElementsByName\\('(\\w+)'\\)\\[0\\]\\.value = (\"(?:[^\"\\\\]|\\\\.)*\")");
  /** The last page the browser loaded (HTML), null while a navigation runs. */
  protected String page;
  private String seen, pageUrl, script;

  @Before
  public void loadData() throws IOException {
    // Each test gets a fresh copy, so one test's changes to data never reach the next. The path is
    // relative to the working directory.
    data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
  }

  @After
  public void stopServer() {
    // Only a server that this test started gets stopped.
    if (server != null) server.stop();
  }

  protected StubServer server() {
    // Later calls in the same test return this same server.
    if (server == null) server = StubServer.start(PORT, data);
    return server;
  }

  /** Idles the main looper (advancing its clock), sleeps a little, repeats until the condition holds; fails after 20 s. */
  protected static void waitUntil(String what, BooleanSupplier condition) {
    // The real clock bounds the wait, because idleFor advances only the looper's clock.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("Timed out waiting until " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        // The sleep gives the server and background threads real time to progress.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** Starts the app at its launcher activity. */
  protected SplashActivity splash() {
    server();
    return start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
  }

  /** Builds the activity the intent names (created, started, resumed). */
  @SuppressWarnings("unchecked")
  protected <A extends Activity> A start(Intent intent) {
    try {
      // setup() takes the activity through create, start, postCreate, resume and visible.
      ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
      // The controller is kept so next, back and destroy can drive the lifecycle later.
      controllers.put(c.get(), c);
      return (A) c.get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Waits until the activity starts another one; stops it (unless finishing), then starts and returns that one. */
  protected <A extends Activity> A next(Activity from) {
    Intent[] intent = {null};
    // The one-element array lets the lambda hand the intent out. getNextStartedActivity consumes
    // it, so each start is returned once.
    waitUntil(from.getClass().getSimpleName() + " starts an activity", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
    // A finishing activity is left for destroy. An activity that start did not build is skipped.
    if (!from.isFinishing() && controllers.containsKey(from)) controllers.get(from).pause().stop();
    return start(intent[0]);
  }

  /** Destroys a finished activity, as the system does. */
  protected void destroy(Activity activity) {
    // The activity must come from start or next. It is dropped from controllers here.
    controllers.remove(activity).pause().stop().destroy();
  }

  /** Returns to an activity that next() stopped, as when the one above it finishes. */
  protected void back(Activity to) {
    // Restart then resume, as a stopped activity does when it returns to the front.
    controllers.get(to).restart().resume();
  }

  /** Types into the login screen's fields and presses its sign-in button. */
  protected static void typeAndSignIn(Activity login, String user, String password) {
    ((EditText) login.findViewById(R.id.gebruikersnaam)).setText(user);
    ((EditText) login.findViewById(R.id.wachtwoord)).setText(password);
    login.findViewById(R.id.in_loggen).performClick();
  }

  /** Picks the environment in the login screen's hidden dialog ("psys!" with an empty password). */
  protected static void chooseEnvironment(Activity login, Environment environment) {
    typeAndSignIn(login, "psys!", "");
    // Dialog items follow Environment's declaration order, so reordering the enum changes which
    // item is clicked.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(environment.ordinal());
  }

  /** Signs in on LOKAAL ("lok?user") from the app's start, playing the browser; returns the screen reached after the splash. */
  protected <A extends Activity> A signIn(String user, String password) {
    // The login signs in, then starts a splash, and that splash starts the screen returned.
    Activity login = next(splash());
    typeAndSignIn(login, "lok?" + user, password);
    // peek, not get, so that next() below still finds the started intent.
    browse(login, null, null, () -> shadowOf(login).peekNextStartedActivity() != null);
    return next(next(login));
  }

  /**
   * Plays the browser for the web view in the activity until done holds: loads what the app loads, follows redirects by hand
   * with cookies, tells the app's WebViewClient; does what the app's injected scripts ask (fill in and send the login form,
   * approve the help-center form); a login form the app leaves alone gets user/password if given (the user's typing).
   */
  protected void browse(Activity activity, String user, String password, BooleanSupplier done) {
    waitUntil("the browser is done", () -> {
      WebView view = find(activity.getWindow().getDecorView(), WebView.class);
      // With no WebView there is nothing to drive, and the result is whatever done reports.
      if (done.getAsBoolean() || view == null) return done.getAsBoolean();
      // Scripts are answered only once no new load is pending and a page has loaded.
      if (!follow(view) && page != null) {
        // This is an identity compare with the script stored at page load, so only a script
        // evaluated since counts as injected.
        String js = shadowOf(view).getLastEvaluatedJavascript(), injected = js != script && js != null ? js : "";
        Matcher m = FIELD.matcher(injected);
        String form = "";
        while (m.find()) form += "&" + m.group(1) + "=" + enc(JsonParser.parseString(m.group(2)).getAsString());
        // An approve request posts the current page again with an empty body.
        if (injected.contains("'approve'")) navigate(view, pageUrl, "");
        else if (page.contains("id=\"loginForm\"") && !pageUrl.contains("aanmelden=x") && (!form.isEmpty() || user != null))
          navigate(view, pageUrl + "&aanmelden=x", form.isEmpty() ? "gebruikersnaam=" + enc(user) + "&wachtwoord=" + enc(password) : form.substring(1));
      }
      return done.getAsBoolean();
    });
  }

  /** Navigates to what the app loaded last, if new (and on, while loading it makes the app load another); false if nothing new. */
  private boolean follow(WebView view) {
    boolean any = false;
    // This loops because handling a load can make the app load another URL. seen stops the same
    // URL being loaded twice in a row.
    for (String url; (url = shadowOf(view).getLastLoadedUrl()) != null && !url.equals(seen); any = true) navigate(view, seen = url, null);
    return any;
  }

  /** One navigation: each URL reached goes to onPageStarted (the app may cancel it), the last page to onPageFinished. */
  protected void navigate(WebView view, String url, String post) {
    ShadowWebView shadow = shadowOf(view);
    WebViewClient client = shadow.getWebViewClient();
    String loaded = shadow.getLastLoadedUrl();
    HttpURLConnection c;
    // null marks a running navigation, and browse waits while page is null.
    page = null;
    for (;;) {
      client.onPageStarted(view, url, null);
      // onPageStarted made the app load another URL, and that load replaces this navigation.
      if (!Objects.equals(loaded, shadow.getLastLoadedUrl())) {
        follow(view);
        return;
      }
      // Non-HTTP URLs are never fetched. Only about:blank is reported as finished.
      if (!url.startsWith("http")) {
        if (url.equals("about:blank")) client.onPageFinished(view, url);
        return;
      }
      c = http(url, post);
      // Only the first request posts. Redirects are followed with a GET.
      post = null;
      String location = c.getHeaderField("Location");
      // Any response with a Location header counts as a redirect, whatever its status.
      if (location == null) break;
      url = location;
    }
    try {
      int status = c.getResponseCode();
      // getErrorStream may be null, and the page is then empty.
      InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
      page = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
      pageUrl = url;
      // The script is stored before onPageFinished, so scripts that the app injects there count as
      // new.
      script = shadow.getLastEvaluatedJavascript();
      shadow.pushEntryToHistory(url);
      if (status >= 400) client.onReceivedHttpError(view, request(url), new WebResourceResponse("text/html", "utf-8", status, "Error", Map.of(), new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8))));
      client.onPageFinished(view, url);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** A request to the server as a browser sends it: no redirects followed, cookies kept; post != null makes it a form POST. */
  protected HttpURLConnection http(String url, String post) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
      // Redirects are left to navigate, so each hop reaches onPageStarted and has its cookies
      // stored.
      c.setInstanceFollowRedirects(false);
      // Every stored cookie is sent to every URL.
      if (!cookies.isEmpty()) c.setRequestProperty("Cookie", String.join("; ", cookies.values()));
      if (post != null) {
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
          out.write(post.getBytes(StandardCharsets.UTF_8));
        }
      }
      // This sends the request, so the response headers can be read.
      c.getResponseCode();
      List<String> set = c.getHeaderFields().get("Set-Cookie");
      if (set != null) for (String s : set) {
        // Only name=value is kept. A later cookie with the same name replaces the earlier one.
        String cookie = s.split(";")[0];
        cookies.put(cookie.substring(0, cookie.indexOf('=')), cookie);
      }
      return c;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static WebResourceRequest request(String url) {
    // A minimal request for onReceivedHttpError: always the main frame and GET.
    return new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return false; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return Map.of(); }
    };
  }

  protected static String enc(String s) {
    // Form encoding, in which "a b" becomes "a+b".
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  /** The first view of the type in the tree, or null. */
  protected static <V extends View> V find(View root, Class<V> type) {
    // The search is depth-first and pre-order, and the root itself counts.
    if (type.isInstance(root)) return type.cast(root);
    if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
      V v = find(((ViewGroup) root).getChildAt(i), type);
      if (v != null) return v;
    }
    return null;
  }

  /** The texts of the shown TextViews (and buttons, fields) in the tree, in order. */
  protected static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    // A hidden view hides its whole subtree.
    if (root.getVisibility() != View.VISIBLE) return texts;
    if (root instanceof TextView && ((TextView) root).getText().length() > 0) texts.add(((TextView) root).getText().toString());
    if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
    return texts;
  }

  /** Whether the activity's window shows the text (e.g. a snackbar message). */
  protected static boolean shows(Activity activity, String text) {
    return texts(activity.getWindow().getDecorView()).contains(text);
  }

  /** The text of the snackbar the activity shows, or null. */
  protected static String snackbar(Activity activity) {
    // findViewById returns the first match, so with several snackbars the first one wins.
    TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
    return text != null ? text.getText().toString() : null;
  }

  private static int freePort() {
    // The socket closes at once, leaving the port free for the server.
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Signs in as jdevries, picks the groups as the app offers them, and returns the main screen the splash goes on to. */
  protected <A extends Activity> A mainScreen(String... groep) {
    Activity login = next(splash());
    typeAndSignIn(login, "lok?jdevries", "welkom01");
    browse(login, null, null, () -> shadowOf(login).peekNextStartedActivity() != null);
    Activity splash = next(login), groepen = next(splash);
    // At least one group name is required, and the wait is on the first only.
    waitUntil("the groups show", () -> shows(groepen, groep[0]));
    for (String g : groep) tapText(groepen, g);
    tapText(groepen, "Verder");
    waitUntil("the group choice closes", groepen::isFinishing);
    // Pausing and resuming the splash makes it go on to the main screen.
    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(splash);
    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(splash);
    return next(splash);
  }

  /** Taps the shown view with the text: its nearest ancestor that handles clicks. */
  protected static void tapText(Activity activity, String text) {
    View v = shownText(activity.getWindow().getDecorView(), text);
    if (v == null) fail("Not shown: " + text);
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
  }

  /** The first shown TextView with the text, or null. */
  protected static View shownText(View root, String text) {
    if (root.getVisibility() != View.VISIBLE) return null;
    // The whole text must match exactly.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
    if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
      View v = shownText(((ViewGroup) root).getChildAt(i), text);
      if (v != null) return v;
    }
    return null;
  }
}
