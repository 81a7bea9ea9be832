/*
 * Fetches a JSON description of one app from a configurable base URL and stores the first parsed
 * entry as JSON in the shared preferences. check runs the request through suggest and then gives
 * the stored entry, if there is one, to the caller. openStore builds on check to open that entry's
 * store URL. finish writes the entry before it passes the result on, so getApp already returns the
 * new entry while super.finish runs.
 */
package nl.brabezo.lemon.requester;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.model.info.RAIApp;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.operator.JSONParser;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformer;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformer;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.StringUtil;

/**
 * Description: AppInfo fetches the metadata of an app and caches it in the shared preferences.
 */
public class AppInfo extends Requester implements ScopedPerformer, ScheduledPerformer {

    private static URLComponents URL;

    static {
        // The lemon.appinfo system property overrides the base URL; without it the default is
        // used.
        URL = new URLComponents(System.getProperty("lemon.appinfo", "https://library.example/appinfo/"));
    }

    /**
     * The key does not include the scope identifier, so all AppInfo instances read and write the
     * same preference entry.
     */
    private static String KEY = "LemonAppInfo";

    private ScopedPerformerScope scope;

    private AppInfo(ScopedPerformerScope scope) {
        // A scope whose identifier string is "com.example" requests "com.example.json" under the
        // base URL.
        super(new URLComponents(URL).appendPathComponent(StringUtil.concatenate(scope.getIdentifier()
                .getString(), ".json")));
        this.scope = scope;
    }

    public static AppInfo shared() {
        return app(App.get()
                .getPackageName());
    }

    public static AppInfo app(String app) {
        return (AppInfo) get(ScopedPerformerScope.instance(EntityIdentifier.of(app)));
    }

    public RAIApp getApp() {
        String string = App.get()
                .getSharedPreferences()
                .getString(KEY, null);

        // Returns null until something has been stored; otherwise each call decodes the stored
        // JSON into a new RAIApp.
        return string != null ? new Gson().fromJson(string, RAIApp.class) : null;
    }

    public void check(final Consumer<RAIApp> consumer) {
        suggest(new Consumer<PerformerResult>() {

            @Override
            public void accept(PerformerResult value) {
                // The cache is read whatever the result was, so a failed request still delivers an
                // entry stored earlier. The consumer is skipped only when nothing was ever stored.
                RAIApp app = getApp();

                if (app != null) {
                    consumer.accept(app);
                }
            }

        });
    }

    public void openStore() {
        check(new Consumer<RAIApp>() {

            @Override
            public void accept(RAIApp value) {
                final URLComponents url = value.getStoreURL();

                if (url != null) {
                    // Posted to the main looper so the activity starts on the main thread,
                    // whichever thread runs the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            App.get()
                                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                    });
                }
            }

        });
    }

    @Override
    public ScopedPerformerScope getScope() {
        return scope;
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return ScheduledPerformerPriority.DAILY;
    }

    @Override
    public boolean needsPerforming() {
        // Forces a request while the preference entry is missing, regardless of what the base
        // check decides.
        return !App.get()
                .getSharedPreferences()
                .contains(KEY) || super.needsPerforming();
    }

    @Override
    public boolean isAutomaticallyScheduled() {
        return false;
    }

    @Override
    protected void finish(PerformerResult result) {
        HTTPResponse response = result.getHTTPResponse();

        if (response != null) {
            try {
                // Only the first parsed entry is kept; when none comes back, the stored value
                // stays as it was.
                RAIApp app = ListUtil.getFirst(new JSONParser<>(RAIApp.class).parse(response.getBody()));

                if (app != null) {
                    App.get()
                            .getSharedPreferences()
                            .edit()
                            .putString(KEY, new Gson().toJson(app))
                            .apply();
                }
            } catch (Exception e) {
                // A parse failure replaces the incoming result, so observers get ERROR carrying
                // the exception.
                result = PerformerResult.ERROR.withInfo(e);
            }
        }

        super.finish(result);
    }

}
