/*
 * Shows the splash layout and, on each resume, routes to the next screen after a delay of 1500 ms
 * the first time and 500 ms after that. With network available it first asks AppInfo for version
 * information and, when a newer supported version with a store URL exists, shows an update dialog
 * instead of routing straight away. Cancelling or dismissing that dialog routes on. Pressing
 * update opens the store and leaves the splash in place, so the check runs again on the next
 * resume. isInitial and isUpdating are shared between the resume path, the dialog listeners and
 * performFinish.
 */
package nl.brabezo.parnassys.leerkracht.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.model.info.RAIApp;
import nl.brabezo.lemon.model.info.RAIVersion;
import nl.brabezo.lemon.requester.AppInfo;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class SplashActivity extends AppCompatActivity
{
    /**
     * Intent extra key; when the extra is absent, onCreate treats the launch as initial and uses
     * the longer delay.
     */
    public static final String IS_INITIAL =  "is_initial";
    /**
     * Delays in milliseconds for Handler.postDelayed; the first is used while isInitial is true,
     * the second on every later resume.
     */
    private static int SPLASH_TIME_OUT = 1500;
    private static int ANIMATIE_TIME_OUT = 500;
    /**
     * Cleared by performFinish, so returning to this activity after routing (for example back from
     * LoginActivity or GroepenActivity) waits only the shorter delay.
     */
    private boolean isInitial;
    /**
     * Marks that the update button caused the dialog to close, so the dismiss listener skips
     * routing; it is reset after every dismiss.
     */
    private boolean isUpdating;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        isInitial = getIntent().getBooleanExtra(IS_INITIAL, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Captured as final so the anonymous callbacks below can read it.
        final long timeout = isInitial ? SPLASH_TIME_OUT : ANIMATIE_TIME_OUT;

        // Posting through the main looper runs the dialog and navigation work on the UI thread,
        // whatever thread the AppInfo callback arrives on.
        final Handler main = new Handler(Looper.getMainLooper());

        if (App.get().isNetworkAvailable())
        {
            AppInfo.shared().check(new Consumer<RAIApp>()
            {
                @Override
                public void accept(RAIApp app)
                {
                    final RAIVersion latestVersion = app.getLatestSupportedVersion();

                    // Routing goes ahead without a dialog when there is no supported version, the
                    // app reports itself as that version, or no store URL is known.
                    if (latestVersion == null || app.isCurrentLatestSupportedVersion() || app.getStoreURL() == null)
                    {
                        main.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                performFinish();
                            }
                        }, timeout);
                    }
                    else
                    {
                        // Posted without delay because the dialog itself holds the user on the
                        // splash.
                        main.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                                        .setTitle(StringUtil.get(R.string.nieuwe_versie))
                                        .setMessage(StringUtil.get(R.string.nieuwe_versie_omschrijving, latestVersion.getName()))
                                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                AppInfo.shared().openStore();
                                                // Set after openStore; the dialog still dismisses on
                                                // this click, and the flag makes onDismiss skip
                                                // performFinish.
                                                isUpdating = true;
                                            }
                                        })
                                        .setNegativeButton(R.string.annuleer, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // Dismissing fires the dismiss listener, which
                                                // routes on because isUpdating is false.
                                                dialog.dismiss();
                                            }
                                        })
                                        .setOnDismissListener(new DialogInterface.OnDismissListener()
                                        {
                                            @Override
                                            public void onDismiss(DialogInterface dialog)
                                            {
                                                // Only continue when the dialog was dismissed
                                                // without pressing update.
                                                if (!isUpdating)
                                                {
                                                    performFinish();
                                                }

                                                // Reset so a later dialog from the next resume
                                                // starts clean.
                                                isUpdating = false;
                                            }
                                        })
                                        .show();

                                // getButton only returns the buttons once show() has run, so the
                                // colours are applied after it.
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                        .setTextColor(ContextCompat.getColor(SplashActivity.this.getBaseContext(), R.color.accent_two_medium));
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                        .setTextColor(ContextCompat.getColor(SplashActivity.this.getBaseContext(), R.color.accent_two_medium));
                            }
                        });
                    }
                }
            });
        }
        else
        {
            main.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    performFinish();
                }
            }, timeout);
        }
    }

    private void performFinish()
    {
        // Later resumes, such as returning from the started activity, use the short delay.
        isInitial = false;
        
        if (AppContext.shared().isAuthorized())
        {
            // The groups screen and the login screen are started without finishing the splash, so
            // it stays on the back stack; only LeerkrachtActivity finishes it.
            if (AppContext.shared().isGroepenInladen() || AppContext.shared().isGroepenSelectie())
            {
                performActivity(GroepenActivity.class);
            }
            else
            {
                performActivity(LeerkrachtActivity.class);
                finish();
            }
        }
        else
        {
            performActivity(LoginActivity.class);
        }
    }

    private void performActivity(Class<? extends Activity> activity)
    {
        startActivity(new Intent(this, activity));

        // The groups screen slides up over a light fade; every other target uses a plain
        // cross-fade.
        if (activity.equals(GroepenActivity.class))
        {
            overridePendingTransition(R.anim.slide_in_to_top, R.anim.light_fade_out);
        }
        else
        {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
