/*
 * Checks the splash screen's version check. The app info is fetched from the test server. With no
 * newer supported version the app goes straight on to login. With a newer supported version it
 * first shows an update dialog, and that dialog's negative button continues to login.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.brabezo.lemon.requester.AppInfo;
import nl.brabezo.parnassys.leerkracht.AppTest;
import nl.brabezo.parnassys.leerkracht.R;

public class SplashTest extends AppTest {
  @Test
  public void checksTheVersionAndGoesToLogin() {
    SplashActivity splash = splash();
    waitUntil("the app info is fetched", () -> AppInfo.shared().getApp() != null);
    // The latest supported version in the default test data is 1.2.10.
    assertEquals("1.2.10", AppInfo.shared().getApp().getLatestSupportedVersion().getName());
    assertTrue(next(splash) instanceof LoginActivity);
  }

  @Test
  public void newerSupportedVersionOffersTheUpdateAndAnnuleerGoesOnToLogin() {
    JsonObject version = new JsonObject();
    version.addProperty("build", 37);
    version.addProperty("isSupported", true);
    version.addProperty("name", "1.3.0");
    // Appends a supported 1.3.0 with build 37 to the versions of the first platform of the first
    // app entry, making it newer than the running app.
    data.getAsJsonArray("appinfo").get(0).getAsJsonObject().getAsJsonArray("platforms").get(0).getAsJsonObject().getAsJsonArray("versions").add(version);
    SplashActivity splash = splash();
    waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(splash.getString(R.string.nieuwe_versie_omschrijving, "1.3.0"), shadowOf(dialog).getMessage().toString());
    // Nothing is started while the update dialog is open.
    assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
    // The negative button is the cancel (Annuleer) choice that goes on without updating.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    assertTrue(next(splash) instanceof LoginActivity);
  }
}
