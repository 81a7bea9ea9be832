/*
 * Runs the app by hand against a local server. main starts StubServer on the JSON data file named
 * by the first argument, points the leerkracht.server and lemon.appinfo system properties at it,
 * then runs Screen through JUnit. Screen launches SplashActivity under Robolectric, steps the main
 * looper until the splash starts another activity or a dialog appears, and prints the screen
 * reached, its texts and any open dialog. The exit code is 0 only when the run passed.
 */
package nl.brabezo.parnassys.leerkracht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.brabezo.parnassys.leerkracht.view.activity.SplashActivity;
import stubserver.StubServer;

/** Starts the stand-in server on a data file, then the app under Robolectric pointed at it, and prints the screen reached. */
public class Launcher {
  public static void main(String[] args) throws Exception {
    StubServer server = StubServer.start(0, JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject());
    System.out.println("Stand-in server at " + server.url());
    System.setProperty("leerkracht.server", server.url());
    System.setProperty("lemon.appinfo", server.url() + "/appinfo/");
    // The properties are set before this run, so they are in place when Screen starts the app.
    Result result = JUnitCore.runClasses(Screen.class);
    result.getFailures().forEach(f -> System.out.println(f.getTrace()));
    server.stop();
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The host's part: launches SplashActivity, runs the main looper until the app shows its next screen or a dialog. */
  @RunWith(RobolectricTestRunner.class)
  public static class Screen {
    @Test
    public void launch() throws Exception {
      Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
      // Runs for at most 20 s of wall time: each round idles 50 ms of looper time, then sleeps 10
      // ms.
      for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
          // Only the first started activity is followed; it gets 500 ms of looper time before the
          // loop stops.
          activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
          break;
        }
        if (ShadowAlertDialog.getLatestAlertDialog() != null) break;
      }
      System.out.println("Screen: " + activity.getClass().getName());
      System.out.println("Texts: " + texts(activity.getWindow().getDecorView()));
      // A dialog that was dismissed is not printed.
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      if (dialog != null && dialog.isShowing()) System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
      List<String> texts = new ArrayList<>();
      if (view.getVisibility() != View.VISIBLE) return texts;
      // An empty TextView contributes its hint instead, so blank input fields still show up.
      CharSequence text = view instanceof TextView ? ((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint() : null;
      if (text != null && text.length() > 0) texts.add(text.toString());
      if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      return texts;
    }
  }
}
