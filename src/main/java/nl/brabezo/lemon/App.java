/*
 * Application subclass that stores itself in a static field from its constructor, so that static
 * helpers such as color, drawable and px can reach resources without a Context. Once onCreate
 * registers the lifecycle callbacks, it tracks the most recently started activity. hideKeyboard
 * and the Google Play services dialogs use that activity. Each activity start also tries to update
 * the security provider through ProviderInstaller, until one attempt succeeds.
 */
package nl.brabezo.lemon;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.File;

import nl.brabezo.lemon.resource.FileSize;
import nl.brabezo.lemon.util.StringUtil;

public class App extends Application implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Assigned in the constructor, so it is non-null once the platform has created the application
	 * instance; get() relies on that.
	 */
	private static App application;
	/**
	 * Most recently started activity; cleared on stop only if it is still this one, so with A
	 * started, then B started, then A stopped, the value stays B.
	 */
	private Activity currentActivity;
	/**
	 * Set only after installIfNeeded returns without throwing, so any failure leaves it false and
	 * the next activity start retries.
	 */
	private boolean isSecurityUpgraded;

	public App()
	{
		application = this;
	}

	public static App get()
	{
		if (application == null)
			throw new IllegalStateException(
				"No application found, the application should be a subclass of 'nl.brabezo.lemon.App'");
		return application;
	}

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public static int color(@ColorRes int color)
	{
		return ContextCompat.getColor(App.get(), color);
	}

	public static int color(@ColorRes int color, double opacity)
	{
		int baseColor = color(color);
		// The base colour's own alpha is replaced and the product is truncated, e.g. opacity 0.5
		// gives alpha (int) 127.5 = 127.
		return Color.argb((int) (255 * opacity), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
	}

	public static Drawable drawable(@DrawableRes int drawable)
	{
		return ContextCompat.getDrawable(App.get(), drawable);
	}

	public static int px(int dp)
	{
		return px((float) dp);
	}

	public static int px(float dp)
	{
		// applyDimension scales by screen density and the cast truncates, e.g. 3dp at density 1.5
		// gives 4.5, returned as 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.get().getResources().getDisplayMetrics());
	}

	public int getBuildNumber()
	{
		PackageInfo info = getPackageInfo();
		// Falls back to 0 here and to an empty string in getVersionName when the package lookup
		// failed.
		return info != null ? info.versionCode : 0;
	}

	public String getVersionName()
	{
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionName : "";
	}

	public String getName()
	{
		// Resolves to the package name, or an empty string when the context or the name is null;
		// it is the base name of the preference files below.
		String name = "";
		Context context = getApplicationContext();
		if (context != null)
		{
			String pkgName = context.getPackageName();
			if (pkgName != null)
			{
				name = pkgName;
			}
		}
		return name;
	}

	public SharedPreferences getSharedPreferences()
	{
		return getSharedPreferences("");
	}

	public SharedPreferences getSharedPreferences(String prefix)
	{
		// With package name "a.b", the prefix "cache" opens file "a.b.cache", while a null or
		// blank prefix opens "a.b" itself.
		return getSharedPreferences(StringUtil.isNullOrBlank(prefix) ? getName() : getName() + "." + prefix, Context.MODE_PRIVATE);
	}

	public SharedPreferences getSharedPreferences(Class<?> clazz)
	{
		// The fully qualified class name becomes the prefix, giving each class its own preference
		// file.
		return getSharedPreferences(clazz.getName());
	}

	public boolean isNetworkAvailable()
	{
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network means no default network; networks that are still connecting count
		// as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Request focus for the keyboard (keyboard will show up)
	 */
	public void showKeyboard(View view)
	{
		if (view != null)
		{
			InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (keyboard != null)
			{
				keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	/**
	 * Give focus to the root window temporary
	 */
	public void hideKeyboard()
	{
		Activity activity = getCurrentActivity();
		if (activity != null)
		{
			Window window = activity.getWindow();
			if (window != null)
			{
				View view = window.getDecorView();
				// The decor view takes focus first so the focused input field loses it; its window
				// token then identifies the window whose keyboard is hidden.
				view.requestFocus();
				InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (keyboard != null)
				{
					keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
	}

	public File getExternalFile(String... path)
	{
		// getExternalFilesDir can return null, and then null is returned; null segments are
		// skipped, so ("a", null, "b") yields <dir>/a/b.
		File file = getExternalFilesDir(null);
		if (file != null && path != null)
		{
			for (String p : path)
			{
				if (p != null)
				{
					file = new File(file, p);
				}
			}
		}
		return file;
	}

	public FileSize getAvailableExternalSize()
	{
		FileSize available = null;
		// Returns null unless the app's external files directory resolves and the storage state is
		// mounted.
		if (getExternalFile() != null && isExternalMounted())
		{
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Casting to long before multiplying keeps large sizes intact, e.g. 4096-byte blocks
			// times 1,000,000 is 4,096,000,000, beyond the int range.
			available = FileSize.bytes((long) stat.getBlockSize() * stat.getAvailableBlocks());
		}
		return available;
	}

	public boolean isExternalMounted()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public boolean assertGooglePlayServicesUpdated()
	{
		return assertGooglePlayServicesUpdated(null);
	}

	public boolean assertGooglePlayServicesUpdated(DialogInterface.OnCancelListener dismissListener)
	{
		Dialog dialog = null;
		Activity currentActivity = getCurrentActivity();
		if (currentActivity != null)
		{
			int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(currentActivity);
			// getErrorDialog yields null for a success code, so a dialog appears only when
			// services need attention.
			dialog = GoogleApiAvailability.getInstance().getErrorDialog(currentActivity, resultCode, 0, dismissListener);

			if (dialog != null)
			{
				dialog.show();
			}
		}
		// True whenever no dialog was shown, including when no activity is started and no check
		// runs.
		return dialog == null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Registered here so that currentActivity is tracked from the first activity on.
		registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{

	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		// The activity is recorded at start, not at resume.
		this.currentActivity = activity;

		upgradeSecurityProvider();
	}

	@Override
	public void onActivityResumed(Activity activity)
	{

	}

	@Override
	public void onActivityPaused(Activity activity)
	{

	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		if (currentActivity == activity)
			currentActivity = null;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{

	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{

	}

	private PackageInfo getPackageInfo()
	{
		PackageInfo info = null;
		try
		{
			// Any exception is swallowed and leaves info null, which the two version getters turn
			// into defaults.
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (Exception e)
		{
		}
		return info;
	}

	private void upgradeSecurityProvider()
	{
		Activity activity = getCurrentActivity();
		if (!isSecurityUpgraded && activity != null)
		{
			try
			{
				ProviderInstaller.installIfNeeded(activity);
				isSecurityUpgraded = true;
			}
			catch (GooglePlayServicesRepairableException e)
			{
				// A repairable failure shows the Play services resolution dialog on the current
				// activity; both failure cases leave the flag false.
				GoogleApiAvailability.getInstance()
					.getErrorDialog(activity, e.getConnectionStatusCode(), 0)
					.show();
			}
			catch (GooglePlayServicesNotAvailableException e)
			{
				Log.w(getClass().getSimpleName(), "Security upgrade not possible");
			}
		}
	}
}
