package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDUserMeFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDGebruiker;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDVraag;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.submitter.zendesk.ZDPostCommentSubmitter;
import nl.brabezo.parnassys.leerkracht.submitter.zendesk.ZDPostSubmitter;
import nl.brabezo.parnassys.leerkracht.submitter.zendesk.ZDRequestCommentSubmitter;
import nl.brabezo.parnassys.leerkracht.submitter.zendesk.ZDRequestSubmitter;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.fragment.SupportReactieFragment;

/**
 * Controller Klasse welke verantwoordelijk is om het formulier bouwen op te starten en de connectie met Zendesk op te zetten om het request and/of een
 * request comment aan te kunnen maken.
 */
public class SupportReactieController extends Controller<SupportReactieFragment> implements PerformerObserver {

    private Modus                 modus;
    private VZDVraag              vraag;
    private VZDBericht            bericht;
    private SubmitBerichtDelegate delegate;
    /**
     * Read at construction and again in every reload, because the Zendesk user may only be known
     * after the fetch started in the constructor completes.
     */
    private VZDGebruiker          gebruiker = AppContext.shared().getZendeskGebruiker();

    private Consumer<PerformerResult> consumer = new Consumer<PerformerResult>() {
        @Override
        public void accept(final PerformerResult value) {
            // The result may arrive on a background thread, so all fragment and view work is
            // posted to the main looper.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SupportReactieFragment fragment = getFragment();
                    if (value.isSuccess()) {
                        if (delegate != null) {
                            delegate.setGeupdate(true);
                        }
                        // On success the form closes itself through back navigation; the delegate
                        // is flagged first so the caller sees the update when it regains focus.
                        fragment.getActivity().onBackPressed();
                    } else {
                        SnackbarUtil.show(fragment.getContainer(), value.getMessage());
                        // On failure the form stays open with the typed text intact and the
                        // progress indicator is switched off so the user can retry.
                        fragment.updateProgress(false);
                    }
                }
            });
        }
    };

    /**
     * Constructor welke de standaard functionaliteiten uitvoerd en bijhoudt welke modus aangeroepen is en welke onderdelen van de mededeling
     * getoond/ingevoerd moeten worden.
     * 
     * @param modus
     *            {@link Modus}
     * @param vraag
     *            {@link VZDVraag}
     * @param bericht
     *            {@link VZDBericht}
     * @param delegate
     *            {@link SubmitBerichtDelegate}
     */
    private SupportReactieController(final Modus modus, final VZDVraag vraag, final VZDBericht bericht, final SubmitBerichtDelegate delegate) {
        this.modus = modus;
        this.vraag = vraag;
        this.bericht = bericht;
        this.delegate = delegate;
        // Registers as observer before suggesting the fetch, so a finished user fetch triggers
        // performerFinished and thus a reload of avatar and name.
        ZDUserMeFetcher.shared().addObserver(this).suggest();
    }

    /*
     * Constructors voor alle mogelijkheden die verwerkt worden.
     */

    private SupportReactieController(final Modus modus) {
        this(modus, null, null, null);
    }

    private SupportReactieController(final Modus modus, final VZDVraag vraag) {
        this(modus, vraag, null, null);
    }

    private SupportReactieController(final Modus modus, final VZDBericht bericht) {
        // Routes through the three-argument constructor, leaving vraag and delegate null; only
        // setup and verstuurBericht dereference them, per modus.
        this(modus, null, bericht);
    }

    private SupportReactieController(final Modus modus, final VZDVraag vraag, final VZDBericht bericht) {
        this(modus, vraag, bericht, null);
    }

    private SupportReactieController(final Modus modus, final VZDBericht bericht, final SubmitBerichtDelegate delegate) {
        this(modus, null, bericht, delegate);
    }

    /*
     * Methoden welke volgens de correcte modus en/of data worden getoond/opgeroepen.
     */

    /**
     * Methode welke een controller aanmaakt waarmee een nieuw request toegevoegd kan worden.
     * 
     * @return SupportReactieController
     */
    public static SupportReactieController nieuweVraag() {
        return new SupportReactieController(Modus.VRAAG_NIEUW);
    }

    /**
     * Methode welke een controller aanmaakt waarmee een nieuw bericht in de community toegevoegd kan worden.
     * 
     * @return SupportReactieController
     */
    public static SupportReactieController nieuwBericht() {
        return new SupportReactieController(Modus.BERICHT_NIEUW);
    }

    /**
     * Methode welke een controller aanmaakt waarmee je door kunt gaan in de discussie van een request.
     * 
     * @param vraag
     *            - {@link VZDVraag}
     * @return SupportReactieController
     */
    public static SupportReactieController vraagReactie(final VZDVraag vraag) {
        // VRAAG_REACTIE requires a non-null vraag: setup reads its onderwerp and verstuurBericht
        // its identifier.
        return new SupportReactieController(Modus.VRAAG_REACTIE, vraag);
    }

    /**
     * Methode welke een controller aanmaakt waarmee je door kunt gaan in de discussie van een bericht.
     * 
     * @param bericht
     *            - {@link VZDBericht}
     * @param delegate
     *            - {@link SubmitBerichtDelegate}
     * @return SupportReactieController
     */
    public static SupportReactieController berichtReactie(final VZDBericht bericht, final SubmitBerichtDelegate delegate) {
        // BERICHT_REACTIE requires a non-null bericht; the delegate may be null, since the
        // consumer checks it before use.
        return new SupportReactieController(Modus.BERICHT_REACTIE, bericht, delegate);
    }

    /**
     * Methode welke de modus teruggeeft.
     * 
     * @return Modus
     */
    public Modus getModus() {
        return modus;
    }

    /**
     * Methode welke bepaalt welke connecties aangeroepen moeten worden voor het versturen van het request of request comment
     */
    public void verstuurBericht() {
        SupportReactieFragment fragment = getFragment();
        String onderwerp = fragment.getOnderwerp().getText().toString();
        // This local shadows the bericht field; below, this.bericht is the post being answered and
        // bericht is the typed text.
        String bericht = fragment.getBericht().getText().toString();
        // Keyboard is hidden and progress shown before submitting; only the failure path turns
        // progress off again.
        App.get().hideKeyboard();
        fragment.updateProgress(true);

        // Each modus picks its own submitter; all share the same consumer, so success and failure
        // handling is identical across modes.
        switch (modus) {
            case VRAAG_NIEUW:
                /* Aanmaken van een nieuw request en toevoegen in Zendesk */
                ZDRequestSubmitter.create(onderwerp, bericht).suggest(consumer);
                break;
            case VRAAG_REACTIE:
                /* Toevoegen van een reactie aan een request */
                ZDRequestCommentSubmitter.create(bericht, vraag.getIdentifier()).suggest(consumer);
                break;
            case BERICHT_NIEUW:
                /* Aanmaken van een nieuw request in de community */
                ZDPostSubmitter.create(onderwerp, bericht).suggest(consumer);
                break;
            case BERICHT_REACTIE:
                /* Toevoegen van een reactie aan een request binnen de community */
                ZDPostCommentSubmitter.create(this.bericht, bericht).suggest(consumer);
                break;
        }
    }

    @Override
    public void performerStarted(Performer performer) {

    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // Any completion, including the user fetch started in the constructor, refreshes the view
        // with the result.
        reload(result);
    }

    @Override
    protected void setup() {
        super.setup();
        SupportReactieFragment fragment = getFragment();
        /* Bepaling van welke informatie in de fragment getoond moet worden. */
        switch (modus) {
            // In reply modes the subject comes from the existing item and is locked, so only the
            // message text is user input.
            case BERICHT_REACTIE:
                disableOnderwerp(bericht.getTitel());
                break;
            case VRAAG_REACTIE:
                disableOnderwerp(vraag.getOnderwerp());
                break;
            case VRAAG_NIEUW:
            case BERICHT_NIEUW:
                break;
        }
        // The hint depends only on modus, so it is set once here rather than on every reload.
        fragment.getBericht().setHint(getHint());

        reload();
    }

    @Override
    protected void reload() {
        super.reload();

        // Re-read on each reload so the avatar and name follow the latest Zendesk user held by
        // AppContext.
        gebruiker = AppContext.shared().getZendeskGebruiker();

        if (gebruiker == null) {
            return;
        }

        SupportReactieFragment fragment = getFragment();
        /* Aanpassen waarden van Avatar en naam in view. */
        fragment.getPortretView().setIdentiteit(gebruiker);
        fragment.getAlias().setText(gebruiker.getRoepOfVoornaam());
    }

    @Override
    protected SupportReactieFragment createFragment() {
        return new SupportReactieFragment();
    }

    /**
     * Methode welke het onderwerp invult en het wijzigen ervan in het formulier onmogelijk maakt.
     * 
     * @param onderwerp
     *            het te tonen onderwerp
     */
    private void disableOnderwerp(String onderwerp) {
        EditText onderwerpVeld = getFragment().getOnderwerp();
        onderwerpVeld.setText(onderwerp);
        // Removing the key listener as well as disabling blocks text input even if the field is
        // re-enabled elsewhere.
        onderwerpVeld.setKeyListener(null);
        onderwerpVeld.setEnabled(false);
    }

    /**
     * Methode welke de titel van de velden inhoudt waarin berichten ingevoerd kunnen worden.
     * 
     * @return String
     */
    private String getHint() {
        switch (modus) {
            case BERICHT_NIEUW:
                return StringUtil.get(R.string.bericht).toLowerCase();
            case VRAAG_NIEUW:
                return StringUtil.get(R.string.vraag);
            case BERICHT_REACTIE:
                return StringUtil.get(R.string.reageren).toLowerCase();
            case VRAAG_REACTIE:
                return StringUtil.get(R.string.reactie);
        }
        // Reached only if a modus has no case above; every current constant returns earlier.
        return StringUtil.get(R.string.onbekend);
    }

    /* Modus welke bepaald of de toevoeging van een reactie of het aanmaken van een nieuw bericht verwerkt moet worden. */
    public enum Modus {
        VRAAG_NIEUW,
        VRAAG_REACTIE,
        BERICHT_NIEUW,
        BERICHT_REACTIE;

        public String getTitel() {
            switch (this) {
                case BERICHT_NIEUW:
                    return StringUtil.get(R.string.nieuw_bericht);
                case VRAAG_NIEUW:
                    return StringUtil.get(R.string.nieuwe_vraag);
                case VRAAG_REACTIE:
                case BERICHT_REACTIE:
                    return StringUtil.get(R.string.reageren);
                default:
                    return StringUtil.get(R.string.onbekend);
            }
        }
    }

}
