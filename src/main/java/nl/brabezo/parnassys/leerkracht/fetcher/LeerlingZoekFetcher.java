/*
 * Runs pupil searches against "/leerling/zoek/" plus the encoded term, through one shared fetcher.
 * zoek must be called on the main thread. It cancels the running work, stores the new term for
 * getSuffix, starts suggest and posts each result back to the main thread for the caller. The
 * fetcher always runs at ALWAYS priority and depends on every group-scoped LeerlingFetcher
 * registered at that moment.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformerMap;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.remote.RLeerlingPrimer;
import nl.brabezo.parnassys.leerkracht.operator.LeerlingPrimerMapper;

public class LeerlingZoekFetcher extends EntiteitFetcher<RLeerlingPrimer, PLeerling> {
    /**
     * Search term read by getSuffix; only zoek changes it.
     */
    private String zoekterm = "";

    public LeerlingZoekFetcher(ScopedPerformerScope scope) {
        super(scope, RLeerlingPrimer.class);
    }

    public static LeerlingZoekFetcher shared() {
        return get(ScopedPerformerScope.shared());
    }

    public void zoek(String zoekterm, final Consumer<PerformerResult> consumer) {
        // Zoeksuggesties moeten op de main thread worden georganiseerd.

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Calls from any other thread fail at once, before any state is changed.
            throw new RuntimeException("Current thread is not the main thread");
        }

        // Cancelling before the term is replaced and suggest is called keeps only the newest
        // search running.
        cancel();
        this.zoekterm = zoekterm;
        suggest(new Consumer<PerformerResult>() {
            @Override
            public void accept(final PerformerResult result) {
                // The result callback can arrive on any thread, so it is handed to the main looper
                // before the caller's consumer runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        consumer.accept(result);
                    }
                });
            }
        });
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return ScheduledPerformerPriority.ALWAYS;
    }

    @Override
    protected String getSuffix() {
        // Encoding keeps spaces, slashes and other reserved characters in the term from changing
        // the path.
        return "/leerling/zoek/" + URLComponents.encode(zoekterm);
    }

    @Override
    protected Mapper<RLeerlingPrimer, PLeerling> getMapper() {
        return new LeerlingPrimerMapper<>();
    }

    @Override
    protected Set<Performer> getDependencies() {
        Set<Performer> deps = super.getDependencies();

        // The registered fetchers are read each time dependencies are built, so group fetchers
        // created later are picked up on the next search.
        for (LeerlingFetcher fetcher : ScopedPerformerMap.all(LeerlingFetcher.class)) {
            if (fetcher.getScope().isEnsemble())
                deps.add(fetcher);
        }

        return deps;
    }
}
